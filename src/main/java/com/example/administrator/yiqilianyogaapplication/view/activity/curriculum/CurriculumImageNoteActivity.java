/*
 * Lets the user configure a course-timetable poster and then fetch it as an image. On start,
 * getNodes requests the saved poster settings from the server and fills the title, the notes,
 * three groups of checkboxes and the background name with them. The click handlers keep at least
 * one box checked in each group after every click. They enable the download button only when the
 * checked course types match the list saved in preferences under "course_type". Downloading posts
 * the current settings, saves the course types on success, asks for storage permissions and passes
 * the returned image URL to ImageDownloadUtils, whose callbacks either open the share screen or
 * report the failure.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumImageNoteBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageDownloadUtils;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

/**
 * Acts as the DownloadFileListener for its own ImageDownloadUtils, so the result of saving an
 * image comes back through downloadFileSuccess or downloadFileError below.
 */
public class CurriculumImageNoteActivity extends BaseActivity implements ImageDownloadUtils.DownloadFileListener{
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack,rightPic4;
    private TextView toolbarGeneralTitle,toolbarGeneralMenu,downloadTablePic,downloadTableSort;
    /**
     * selectDate comes from the launching intent and is sent as sdate and used in the saved file
     * name; startTime and endTime are only passed on to RankingCoursesActivity.
     */
    private String type,selectDate,startTime,endTime;
    /**
     * mTableUrl holds the image URL from the last successful poster request and is reused when
     * opening the share screen; bgimage_id starts from the server settings, can be replaced by the
     * background picker, and is sent with every poster or sort request.
     */
    private String mTableUrl,bgimage_id;

    private LinearLayout imageNoteTitle;
    private EditText curriculumTableImageTitle,curriculumTableImageNodes;

    private RelativeLayout curriculumTableBackground;

    /**
     * Three independent groups: five course types (codes 1 to 5), the pair of image options (QR
     * code and small program), and six display flags.
     */
    private CheckBox curriculumTableGroupCheck,curriculumTablePrivateCheck,curriculumTableSmallCheck,curriculumTableTeachCheck,
            curriculumTableGoodsCheck,curriculumTableCoachCheck,curriculumTableClassroomCheck,curriculumTableDifficultyCheck,
            curriculumTableTypeCheck,curriculumTableDateCheck,curriculumTableColorCheck,curriculumTableSmallProgramCheck,curriculumTableQrCodeCheck;

    private LinearLayoutCompat bottomLayout;

    private AppCompatTextView curriculumTableBackgroundName;

    /**
     * Progress dialog shown when the download button is pressed; it is dismissed on the first
     * server reply, on request failure, or in the download callbacks if it is still visible.
     */
    private CustomDialog customDialog;
    /**
     * Created with this activity as its listener, so completion is reported through
     * downloadFileSuccess and downloadFileError.
     */
    private ImageDownloadUtils downloadUtils;


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curriculum_image_note;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is what the token lookup and the toasts in the request callbacks use.
        _context = this;

        toolbarGeneralLayout       =  findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack         =  findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle        =  findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu         =  findViewById(R.id.toolbar_general_menu);

        imageNoteTitle             =  findViewById(R.id.image_note_title);
        curriculumTableImageTitle  =  findViewById(R.id.curriculum_table_image_title);
        curriculumTableImageNodes  =  findViewById(R.id.curriculum_table_image_nodes);

        curriculumTableBackground  =  findViewById(R.id.curriculum_table_background);
        curriculumTableBackgroundName = findViewById(R.id.curriculum_table_background_name);
        rightPic4                  = findViewById(R.id.right_pic4);

        curriculumTableGroupCheck        =  findViewById(R.id.curriculum_table_group_check);
        curriculumTablePrivateCheck      =  findViewById(R.id.curriculum_table_private_check);
        curriculumTableSmallCheck        =  findViewById(R.id.     curriculum_table_small_check);
        curriculumTableTeachCheck        =  findViewById(R.id.curriculum_table_teach_check);
        curriculumTableGoodsCheck        =  findViewById(R.id.curriculum_table_goods_check);
        curriculumTableCoachCheck        =  findViewById(R.id.curriculum_table_coach_check);
        curriculumTableClassroomCheck        =  findViewById(R.id.curriculum_table_classroom_check);
        curriculumTableDifficultyCheck        =  findViewById(R.id.curriculum_table_difficulty_check);
        curriculumTableTypeCheck        =  findViewById(R.id.curriculum_table_type_check);
        curriculumTableDateCheck        =  findViewById(R.id.curriculum_table_date_check);
        curriculumTableColorCheck        =  findViewById(R.id.curriculum_table_color_check);
        curriculumTableSmallProgramCheck        =  findViewById(R.id.  curriculum_table_small_program_check);
        curriculumTableQrCodeCheck        =  findViewById(R.id.curriculum_table_qr_code_check);

        bottomLayout        =  findViewById(R.id.bottom_layout);

        downloadTableSort     = findViewById(R.id.download_table_sort);
        downloadTablePic     = findViewById(R.id.download_table_pic);

        toolbarGeneralTitle.setText("课程表下载");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Starts the asynchronous settings request; its reply later overwrites the text fields,
        // checkboxes and bgimage_id, on the main thread.
        getNodes();

        // getStringExtra applies no default, so selectDate is null when the caller passed none.
        selectDate = getIntent().getStringExtra("selectDate");

        type = getIntent().getStringExtra("type");

        // startTime and endTime are read through getString and are used only when opening
        // RankingCoursesActivity.
        startTime = getString("startTime");

        endTime = getString("endTime");


        customDialog = new CustomDialog(this, "下载中...");
        downloadUtils = new ImageDownloadUtils(this);

        // Replaces the built-in checkbox labels with the venue's own names for course types;
        // course_id 1 to 5 map to the same codes used in the comma-separated course_type lists
        // below, and any other id is ignored.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // For example, an alias with course_id "4" relabels curriculumTableSmallCheck,
                // whose code 4 is appended after 2 and before 3 when the lists are built.
                switch (Integer.parseInt(list.get(i).getCourse_id())){

                    case 1:
                        curriculumTableGroupCheck.setText(list.get(i).getCourse_name());
                        break;
                    case 2:
                        curriculumTablePrivateCheck.setText(list.get(i).getCourse_name());
                        break;
                    case 3:
                        curriculumTableTeachCheck.setText(list.get(i).getCourse_name());
                        break;
                    case 4:
                        curriculumTableSmallCheck.setText(list.get(i).getCourse_name());

                        break;
                    case 5:
                        curriculumTableGoodsCheck.setText(list.get(i).getCourse_name());

                        break;
                }
            }
        }


        // Routes clicks on every listed view to onClick; the two edit texts are not listed.
        setOnClickListener(new int[]{ R.id.toolbar_general_back,R.id.download_table_pic,R.id.curriculum_table_group_check,
                R.id.curriculum_table_private_check,R.id.curriculum_table_small_check,R.id.curriculum_table_teach_check,R.id.curriculum_table_goods_check,
                R.id.curriculum_table_small_program_check,R.id.curriculum_table_qr_code_check,R.id.curriculum_table_coach_check,R.id.curriculum_table_classroom_check,
                R.id.curriculum_table_difficulty_check,R.id.curriculum_table_type_check,R.id.curriculum_table_date_check,
                R.id.curriculum_table_color_check,R.id.curriculum_table_background,R.id.download_table_sort});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.toolbar_general_back:finish();break;

            // The dialog is shown before the request starts, so it covers the whole server round
            // trip.
            case R.id.download_table_pic:
                customDialog.show();
                downloadCurriculumPic(selectDate);
                break;

            // A CheckBox toggles itself before its click listener runs, so this box has just
            // changed; if that left none of the five course types checked, it is checked again,
            // which keeps at least one type selected. The download button state is then recomputed
            // against the saved types.
            case R.id.curriculum_table_group_check:
                if (!curriculumTableSmallCheck.isChecked() && !curriculumTablePrivateCheck.isChecked()
                        && !curriculumTableTeachCheck.isChecked() && !curriculumTableGoodsCheck.isChecked()){
                    curriculumTableGroupCheck.setChecked(true);
                }
                checkDownloadBtn();
                break;
            // Same rule as the group box: the private box cannot be cleared while the other four
            // are clear.
            case R.id.curriculum_table_private_check:
                if (!curriculumTableSmallCheck.isChecked() && !curriculumTableGroupCheck.isChecked()
                        && !curriculumTableTeachCheck.isChecked() && !curriculumTableGoodsCheck.isChecked()){
                    curriculumTablePrivateCheck.setChecked(true);
                }
                checkDownloadBtn();
                break;
            case R.id.curriculum_table_small_check:
                if (!curriculumTablePrivateCheck.isChecked() && !curriculumTableGroupCheck.isChecked()
                        && !curriculumTableTeachCheck.isChecked() && !curriculumTableGoodsCheck.isChecked()){
                    curriculumTableSmallCheck.setChecked(true);
                }
                checkDownloadBtn();
                break;
            case R.id.curriculum_table_teach_check:
                if (!curriculumTablePrivateCheck.isChecked() && !curriculumTableGroupCheck.isChecked()
                        && !curriculumTableSmallCheck.isChecked() && !curriculumTableGoodsCheck.isChecked()){
                    curriculumTableTeachCheck.setChecked(true);
                }
                checkDownloadBtn();
                break;
            case R.id.curriculum_table_goods_check:
                if (!curriculumTablePrivateCheck.isChecked() && !curriculumTableGroupCheck.isChecked()
                        && !curriculumTableSmallCheck.isChecked() && !curriculumTableTeachCheck.isChecked()){
                    curriculumTableGoodsCheck.setChecked(true);
                }
                checkDownloadBtn();
                break;
            // The image options follow the same rule with two boxes: unchecking one while the
            // other is off is undone, so at least one of the pair stays on. This group does not
            // affect the download button.
            case R.id.curriculum_table_small_program_check:
                if (!curriculumTableQrCodeCheck.isChecked()){
                    curriculumTableSmallProgramCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_qr_code_check:
                if (!curriculumTableSmallProgramCheck.isChecked()){
                    curriculumTableQrCodeCheck.setChecked(true);
                }
                break;
            // The six display flags share one rule: a box that was the last checked one is checked
            // again, so after any click at least one of coach, classroom, difficulty, type, date
            // and color stays on.
            case R.id.curriculum_table_coach_check:
                if (!curriculumTableClassroomCheck.isChecked() && !curriculumTableDifficultyCheck.isChecked()
                    && !curriculumTableTypeCheck.isChecked()&& !curriculumTableDateCheck.isChecked()&& !curriculumTableColorCheck.isChecked()){
                    curriculumTableCoachCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_classroom_check:
                if (!curriculumTableCoachCheck.isChecked() && !curriculumTableDifficultyCheck.isChecked()
                    && !curriculumTableTypeCheck.isChecked()&& !curriculumTableDateCheck.isChecked()&& !curriculumTableColorCheck.isChecked()){
                    curriculumTableClassroomCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_difficulty_check:
                if (!curriculumTableClassroomCheck.isChecked() && !curriculumTableCoachCheck.isChecked()
                    && !curriculumTableTypeCheck.isChecked()&& !curriculumTableDateCheck.isChecked()&& !curriculumTableColorCheck.isChecked()){
                    curriculumTableDifficultyCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_type_check:
                if (!curriculumTableClassroomCheck.isChecked() && !curriculumTableDifficultyCheck.isChecked()
                    && !curriculumTableCoachCheck.isChecked()&& !curriculumTableDateCheck.isChecked()&& !curriculumTableColorCheck.isChecked()){
                    curriculumTableTypeCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_date_check:
                if (!curriculumTableClassroomCheck.isChecked() && !curriculumTableDifficultyCheck.isChecked()
                    && !curriculumTableTypeCheck.isChecked()&& !curriculumTableCoachCheck.isChecked()&& !curriculumTableColorCheck.isChecked()){
                    curriculumTableDateCheck.setChecked(true);
                }
                break;
            case R.id.curriculum_table_color_check:
                if (!curriculumTableClassroomCheck.isChecked() && !curriculumTableDifficultyCheck.isChecked()
                    && !curriculumTableTypeCheck.isChecked()&& !curriculumTableCoachCheck.isChecked()&& !curriculumTableDateCheck.isChecked()){
                    curriculumTableColorCheck.setChecked(true);
                }
                break;
            // Opens the background picker with the current id; only a RESULT_OK reply that carries
            // data replaces bgimage_id and the shown name, so cancelling keeps the previous
            // choice.
            case R.id.curriculum_table_background:
                Intent intent = new Intent(this, CurriculumSelectBackgroundActivity.class);
                intent.putExtra("bgimage_id",bgimage_id);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if ((resultCode == RESULT_OK) && (data != null)) {
                            bgimage_id = data.getStringExtra("bgimage_id");
                            String bgimage_name = data.getStringExtra("bgimage_name");
                            curriculumTableBackgroundName.setText(bgimage_name);
                        }
                    }
                });
                break;
            // Builds the same parameters as downloadCurriculumPic but passes them to
            // RankingCoursesActivity instead of requesting the image.
            case R.id.download_table_sort:
                // Codes are appended in the order 1, 2, 4, 3, 5, each followed by a comma; with
                // group, small and teach checked the builder holds "1,4,3,".
                StringBuilder sb = new StringBuilder();
                if (curriculumTableGroupCheck.isChecked()) {
                    sb.append("1");
                    sb.append(",");
                }
                if (curriculumTablePrivateCheck.isChecked()) {
                    sb.append("2");
                    sb.append(",");
                }
                if (curriculumTableSmallCheck.isChecked()) {
                    sb.append("4");
                    sb.append(",");
                }
                if (curriculumTableTeachCheck.isChecked()) {
                    sb.append("3");
                    sb.append(",");
                }
                if (curriculumTableGoodsCheck.isChecked()) {
                    sb.append("5");
                    sb.append(",");
                }

                // Drops the trailing comma, so "1,4,3," becomes "1,4,3".
                String course_type =sb.toString().substring(0,sb.toString().length()-1);

                // Both image boxes checked give "11". Otherwise the last checked box wins: QR code
                // alone gives "1", small program alone gives "10", and neither leaves an empty
                // string.
                String is_image;
                if (curriculumTableQrCodeCheck.isChecked() && curriculumTableSmallProgramCheck.isChecked()) {
                    is_image = "11";
                }else {
                    is_image = "";
                    if (curriculumTableQrCodeCheck.isChecked()){
                        is_image = "1";
                    }
                    if (curriculumTableSmallProgramCheck.isChecked()){
                        is_image = "10";
                    }
                }
                // Each display flag becomes "1" when its box is checked and "0" otherwise.
                String room_show;
                if (curriculumTableClassroomCheck.isChecked()){
                    room_show = "1";
                }else {
                    room_show = "0";
                }

                String hard_show;
                if (curriculumTableDifficultyCheck.isChecked()){
                    hard_show = "1";
                }else {
                    hard_show = "0";
                }

                String course_type_show;
                if (curriculumTableTypeCheck.isChecked()){
                    course_type_show = "1";
                }else {
                    course_type_show = "0";
                }

                String coach_show;
                if (curriculumTableCoachCheck.isChecked()){
                    coach_show = "1";
                }else {
                    coach_show = "0";
                }

                String date_show;
                if (curriculumTableDateCheck.isChecked()){
                    date_show = "1";
                }else {
                    date_show = "0";
                }

                String bgcolor_show;
                if (curriculumTableColorCheck.isChecked()){
                    bgcolor_show = "1";
                }else {
                    bgcolor_show = "0";
                }
                // The title and notes are read from the edit texts at click time, so any edits are
                // passed on even though nothing has been saved.
                RankingCoursesActivity.start(this,startTime,endTime,course_type,selectDate,
                        curriculumTableImageTitle.getText().toString(),curriculumTableImageNodes.getText().toString(),is_image,room_show
                        ,hard_show,course_type_show,coach_show,date_show,bgcolor_show,bgimage_id);
                break;
        }
    }

    // Download is only enabled when the selected course types match the saved ones
    private void checkDownloadBtn(){

        // The saved list is what the last successful download sent, or the server default that
        // getNodes stores when nothing was saved yet. It is read as a string with an empty
        // default.
        String data = PreferenceUtil.getInstance().getData("course_type", "").toString();
        StringBuilder sb = new StringBuilder();
        if (curriculumTableGroupCheck.isChecked()) {
            sb.append("1");
            sb.append(",");
        }
        if (curriculumTablePrivateCheck.isChecked()) {
            sb.append("2");
            sb.append(",");
        }
        if (curriculumTableSmallCheck.isChecked()) {
            sb.append("4");
            sb.append(",");
        }
        if (curriculumTableTeachCheck.isChecked()) {
            sb.append("3");
            sb.append(",");
        }
        if (curriculumTableGoodsCheck.isChecked()) {
            sb.append("5");
            sb.append(",");
        }
        // Same trailing-comma removal as in the sort and download paths, giving for example "1,2".
        String course_type =sb.toString().substring(0,sb.toString().length()-1);

        String[] str1 = data.split(",");

        String[] str = course_type.split(",");

        // Lists of different length never match. With equal length, every pair of equal codes adds
        // one to count. Each code appears at most once in the built list, so when the saved list
        // has no repeats, count reaches its length only if both lists hold the same codes in any
        // order. Saved "1,4,3" against built "1,4,3" gives 3 of 3 and enables the button; saved
        // "1,2" against built "1,4" gives 1 of 2 and disables it.
        if (str1.length == str.length){
            int count = 0;
            for (String s : str) {
                for (String s1 : str1) {
                    if (s.equals(s1)) {
                        count++;
                    }
                }
            }
            if (count == str1.length){
                // An enabled button is drawn red, a disabled one color_666666.
                downloadTablePic.setEnabled(true);
                downloadTablePic.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.red));
            }else {
                downloadTablePic.setEnabled(false);
                downloadTablePic.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_666666));
            }


        }else {
            downloadTablePic.setEnabled(false);
            downloadTablePic.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_666666));
        }



    }

    /**
     * Posts the poster settings as an encrypted form. The outer map carries the Android flag, the
     * login token and the MCA action name; the nested pdata map carries the poster options.
     */
    private void downloadCurriculumPic(String selectDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "coursePhoto_oneCreateCoursePoster");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", selectDate);
        // The title and notes go in exactly as typed, empty strings included.
        pdata.put("title",curriculumTableImageTitle.getText().toString());
        pdata.put("content",curriculumTableImageNodes.getText().toString());

        StringBuilder sb = new StringBuilder();
        if (curriculumTableGroupCheck.isChecked()) {
            sb.append("1");
            sb.append(",");
        }
        if (curriculumTablePrivateCheck.isChecked()) {
            sb.append("2");
            sb.append(",");
        }
        if (curriculumTableSmallCheck.isChecked()) {
            sb.append("4");
            sb.append(",");
        }
        if (curriculumTableTeachCheck.isChecked()) {
            sb.append("3");
            sb.append(",");
        }
        if (curriculumTableGoodsCheck.isChecked()) {
            sb.append("5");
            sb.append(",");
        }

       // Removes the trailing comma exactly as the sort path does, so both send the same
       // course_type string.
       String course_type =sb.toString().substring(0,sb.toString().length()-1);

        pdata.put("course_type",course_type);

        // Unlike the sort path, is_image is left out of pdata when neither image box is checked;
        // otherwise the same "11", "1", "10" mapping applies.
        if (curriculumTableQrCodeCheck.isChecked() && curriculumTableSmallProgramCheck.isChecked()) {
            pdata.put("is_image", "11");
        }else {
            if (curriculumTableQrCodeCheck.isChecked()){
               pdata.put("is_image", "1");
            }
            if (curriculumTableSmallProgramCheck.isChecked()){
                pdata.put("is_image", "10");
            }
        }

        if (curriculumTableClassroomCheck.isChecked()){
            pdata.put("room_show", "1");
        }else {
            pdata.put("room_show", "0");
        }

        if (curriculumTableDifficultyCheck.isChecked()){
            pdata.put("hard_show", "1");
        }else {
            pdata.put("hard_show", "0");
        }

        if (curriculumTableTypeCheck.isChecked()){
            pdata.put("course_type_show", "1");
        }else {
            pdata.put("course_type_show", "0");
        }

        if (curriculumTableCoachCheck.isChecked()){
            pdata.put("coach_show", "1");
        }else {
            pdata.put("coach_show", "0");
        }
        if (curriculumTableDateCheck.isChecked()){
            pdata.put("date_show", "1");
        }else {
            pdata.put("date_show", "0");
        }
        if (curriculumTableColorCheck.isChecked()){
            pdata.put("bgcolor_show", "1");
        }else {
            pdata.put("bgcolor_show", "0");
        }
        // bgimage_id is sent as held, whether it came from getNodes or from the background picker.
        pdata.put("bgimage_id", bgimage_id);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, which is what lets the callbacks update views directly.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // The dialog is closed as soon as any reply arrives, before the code is
                    // examined.
                    if (customDialog != null){
                        customDialog.dismiss();
                    }

                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    // Code "199" is ignored without a message, "200" goes on to save and download,
                    // and any other code shows the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // Saving the course types that were just sent makes them the reference
                            // for checkDownloadBtn from now on.
                            PreferenceUtil.getInstance().saveData("course_type",course_type);
                            // tdata holds the image URL; it is kept in mTableUrl so
                            // downloadFileSuccess can pass it to the share screen.
                            mTableUrl = GsonUtil.getJsonFromKey(response, "tdata");

                            // Storage permissions are requested before saving. Denied permissions
                            // get an explanation dialog, and permanently denied ones a prompt to
                            // open the system settings.
                            PermissionX.init(this)
                                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                                            scope.showRequestReasonDialog(new PermissionPromptDialog(this,"保存图片需要您同意以下权限才能正常使用", deniedList)))
                                    .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(this,"您需要去设置中手动开启以下权限", deniedList))).request((allGranted, grantedList, deniedList) -> {

                                // The download starts only when every requested permission is
                                // granted; any denial shows a toast and nothing is saved.
                                if (allGranted) {
                                    // A random number from 0 to 99999 makes repeated downloads for
                                    // the same date unlikely to share a name. For example,
                                    // selectDate "D" and i 4217 give "D_4217_IMG.jpg" under
                                    // DCIM/Camera/.
                                    int i = (int) (Math.random() * 100000);
                                    downloadUtils.downloadFile(this, mTableUrl, Environment.DIRECTORY_DCIM + File.separator + "Camera" + "/", selectDate+"_"+i + "_" + "IMG" + ".jpg");

                                } else {
                                    toast("权限不足,无法保存图片");
                                }
                            });

                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> {
                    // Network or parse errors are logged, the dialog is closed if it is still
                    // showing, and a generic failure toast is shown.
                    Timber.e(throwable);
                    if (customDialog != null && customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                    ToastUtil.showLong(_context,"下载失败");
                });
    }

    /**
     * Loads the saved poster settings and copies them into the form; it is called once, from
     * initView.
     */
    private void getNodes(){
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCoursePhotoTitle");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    // Uses the same code handling as the poster request: "199" is ignored, "200"
                    // fills the form, and other codes show the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The whole reply is parsed into the bean, and its tdata carries every
                            // setting read below.
                            CurriculumImageNoteBean bean = GsonUtils.fromJson(response,CurriculumImageNoteBean.class);
                            String title = bean.getTdata().getTitle();
                            String content = bean.getTdata().getContent();
                            String course_type = bean.getTdata().getCourse_type();
                            String is_image = bean.getTdata().getIs_image();

                            // The server's course types are stored only when nothing is saved yet,
                            // so a list saved by an earlier successful download stays the
                            // reference for the download button.
                            String data = PreferenceUtil.getInstance().getData("course_type", "").toString();
                            if (StringUtils.isEmpty(data)){
                                PreferenceUtil.getInstance().saveData("course_type",course_type);
                            }

                            // An empty saved title falls back to the venue name held by
                            // MainApplication.
                            if (!StringUtils.isEmpty(title)){
                                curriculumTableImageTitle.setText(title);
                            }else {
                                String venuename = MainApplication.getVenuename(CurriculumImageNoteActivity.this);
                                curriculumTableImageTitle.setText(venuename);
                            }
                            curriculumTableImageNodes.setText(content);
                            // Each type is matched as a substring of the list, so "1,2,4" checks
                            // group, private and small and unchecks teach and goods.
                            if (course_type.contains("1")){
                                curriculumTableGroupCheck.setChecked(true);
                            }else {
                                curriculumTableGroupCheck.setChecked(false);
                            }

                            if (course_type.contains("2")){
                                curriculumTablePrivateCheck.setChecked(true);
                            }else {
                                curriculumTablePrivateCheck.setChecked(false);
                            }
                            if (course_type.contains("3")){
                                curriculumTableTeachCheck.setChecked(true);
                            }else {
                                curriculumTableTeachCheck.setChecked(false);
                            }
                            if (course_type.contains("4")){
                                curriculumTableSmallCheck.setChecked(true);
                            }else {
                                curriculumTableSmallCheck.setChecked(false);
                            }
                            if (course_type.contains("5")){
                                curriculumTableGoodsCheck.setChecked(true);
                            }else {
                                curriculumTableGoodsCheck.setChecked(false);
                            }

                            // Any is_image other than "11", "1" or "10" leaves both image boxes as
                            // they were.
                            if ("11".equals(is_image)){
                                curriculumTableQrCodeCheck.setChecked(true);
                                curriculumTableSmallProgramCheck.setChecked(true);
                            }else if ("1".equals(is_image)){
                                curriculumTableQrCodeCheck.setChecked(true);
                                curriculumTableSmallProgramCheck.setChecked(false);
                            }else if ("10".equals(is_image)){
                                curriculumTableQrCodeCheck.setChecked(false);
                                curriculumTableSmallProgramCheck.setChecked(true);
                            }

                            // A display flag is checked only for the exact string "1"; any other
                            // value, null included, leaves its box unchecked.
                            if ("1".equals(bean.getTdata().getRoom_show())){
                                curriculumTableClassroomCheck.setChecked(true);
                            }else {
                                curriculumTableClassroomCheck.setChecked(false);
                            }

                            if ("1".equals(bean.getTdata().getHard_show())){
                                curriculumTableDifficultyCheck.setChecked(true);
                            }else {
                                curriculumTableDifficultyCheck.setChecked(false);
                            }

                            if ("1".equals(bean.getTdata().getCourse_type_show())){
                                curriculumTableTypeCheck.setChecked(true);
                            }else {
                                curriculumTableTypeCheck.setChecked(false);
                            }

                            if ("1".equals(bean.getTdata().getCoach_show())){
                                curriculumTableCoachCheck.setChecked(true);
                            }else {
                                curriculumTableCoachCheck.setChecked(false);
                            }

                            if ("1".equals(bean.getTdata().getDate_show())){
                                curriculumTableDateCheck.setChecked(true);
                            }else {
                                curriculumTableDateCheck.setChecked(false);
                            }

                            if ("1".equals(bean.getTdata().getBgcolor_show())){
                                curriculumTableColorCheck.setChecked(true);
                            }else {
                                curriculumTableColorCheck.setChecked(false);
                            }

                            // Sets the starting background and shows its name; the picker can
                            // replace both later.
                            bgimage_id = bean.getTdata().getBgimage_id();
                            curriculumTableBackgroundName.setText(bean.getTdata().getBgimage_name());
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });

    }

    @Override
    public void downloadFileSuccess(Uri uri) {
        // The share screen receives both the local Uri of the saved image and the remote URL it
        // came from.
        Intent intent = new Intent(this, ShareCurriculumTableActivity.class);
        intent.putExtra("imageTablePath",uri);
        intent.putExtra("imageTableUrl",mTableUrl);
        startActivity(intent);
        // The server reply has normally closed the dialog already, so it is dismissed only if
        // still visible. The activity then finishes, leaving the share screen on top.
        if(customDialog.isShowing()){
            customDialog.dismiss();
        }
        finish();
    }

    @Override
    public void downloadFileError(String errorMsg) {
        // A failure leaves this screen open with its settings intact, so the user can press
        // download again.
        Timber.e("message》》" + errorMsg);
        if(customDialog.isShowing()) {
            customDialog.dismiss();
        }
        ToastUtil.showLong(_context,"下载失败");
    }
}
