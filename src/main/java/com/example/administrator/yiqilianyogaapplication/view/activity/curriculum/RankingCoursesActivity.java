/*
 * Receives the fourteen poster settings as string extras named by KEYS and lists the chosen course
 * types as draggable rows. On 下载 it posts coursePhoto_oneCreateCoursePoster, sending the rows'
 * current order as course_type. A 200 reply gives the poster URL. Once storage permission is
 * granted, ImageDownloadUtils saves the poster under DCIM/Camera and reports back through the
 * DownloadFileListener callbacks; success opens ShareCurriculumTableActivity with the local Uri
 * and the URL. mTableUrl carries the URL from the reply to that callback.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageDownloadUtils;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程排序: the course types picked for the timetable poster, dragged into the order the poster
 * shows them; 下载 asks for the poster with that order (the same settings the poster screen
 * had) and saves it to the gallery, then opens the share screen.
 */
public class RankingCoursesActivity extends BaseActivity implements ImageDownloadUtils.DownloadFileListener {

    /**
     * The extra names and the request field names are the same strings, so start and
     * downloadCurriculumPic both index this array. The values array in start must follow the same
     * order.
     */
    private static final String[] KEYS = {"stime", "etime", "course_type", "sdate", "title", "content", "is_image",
            "room_show", "hard_show", "course_type_show", "coach_show", "date_show", "bgcolor_show", "bgimage_id"};
    private RecyclerView rankingCoursesRecycler;
    private RankingAdapter rankingAdapter;
    private CustomDialog customDialog;
    private ImageDownloadUtils downloadUtils;
    /**
     * Poster URL from the last 200 reply, read again when the download finishes.
     */
    private String mTableUrl;

    public static void start(Activity activity, String startTime, String endTime, String courseType, String selectDate,
                             String title, String content, String isImage, String roomShow, String hardShow,
                             String courseTypeShow, String coachShow, String dateShow, String bgcolorShow, String bgimageId) {
        // values[i] is stored under KEYS[i], so startTime is stored as stime and bgimageId as
        // bgimage_id.
        String[] values = {startTime, endTime, courseType, selectDate, title, content, isImage, roomShow, hardShow,
                courseTypeShow, coachShow, dateShow, bgcolorShow, bgimageId};
        Intent intent = new Intent(activity, RankingCoursesActivity.class);
        for (int i = 0; i < KEYS.length; i++) {
            intent.putExtra(KEYS[i], values[i]);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ranking_courses;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("课程排序");
        rankingCoursesRecycler = findViewById(R.id.ranking_courses_recycler);
        customDialog = new CustomDialog(this, "下载中...");
        downloadUtils = new ImageDownloadUtils(this);

        // The picked type ids in the poster screen's order, shown with their alias names.
        List<CourseAliasBean> types = new ArrayList<>();
        List<CourseAliasBean> aliases = AnotherCourseTypeNameUtils.getInstance().getList();
        // The outer loop runs over the ids, so rows keep the incoming order: "7,3" lists the alias
        // for 7 above the alias for 3. An id with no alias is dropped, and an id that matches
        // several aliases adds each one.
        for (String id : getString("course_type").split(",")) {
            for (CourseAliasBean alias : aliases) {
                if (id.equals(alias.getCourse_id())) {
                    types.add(alias);
                }
            }
        }
        rankingAdapter = new RankingAdapter(types);
        rankingCoursesRecycler.setLayoutManager(new LinearLayoutManager(this));
        rankingCoursesRecycler.setAdapter(rankingAdapter);
        // Dragging reorders the adapter's data, and downloadCurriculumPic reads that data.
        rankingAdapter.getDraggableModule().setDragEnabled(true);
        setOnClickListener(R.id.toolbar_general_back, R.id.ranking_courses_download);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.ranking_courses_download) {
            // Both request callbacks dismiss the dialog, so it covers only the poster request and
            // not the later file download.
            customDialog.show();
            downloadCurriculumPic();
        }
    }

    private void downloadCurriculumPic() {
        StringBuilder sb = new StringBuilder();
        for (CourseAliasBean bean : rankingAdapter.getData()) {
            // Joins ids with commas and no trailing comma, so rows 3, 7, 1 give "3,7,1".
            sb.append(sb.length() > 0 ? "," : "").append(bean.getCourse_id());
        }
        String courseType = sb.toString();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "coursePhoto_oneCreateCoursePoster");
        Map<String, Object> pdata = new HashMap<>();
        // Copies every setting from the extras; course_type is then overwritten with the dragged
        // order.
        for (String key : KEYS) {
            // is_image is left out when neither image option was picked, as on the poster screen.
            if (!"is_image".equals(key) || !StringUtil.isEmpty(getString(key))) {
                pdata.put(key, getString(key));
            }
        }
        pdata.put("course_type", courseType);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    customDialog.dismiss();
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The new order is saved to preferences under course_type only after
                            // the server accepts it.
                            PreferenceUtil.getInstance().saveData("course_type", courseType);
                            mTableUrl = GsonUtil.getJsonFromKey(response, "tdata");
                            PermissionX.init(this)
                                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                                            scope.showRequestReasonDialog(new PermissionPromptDialog(this, "保存图片需要您同意以下权限才能正常使用", deniedList)))
                                    .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList)))
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            // A random number from 0 to 99999 goes into the file
                                            // name, as in sdate_4821_IMG.jpg, so repeated
                                            // downloads for one date seldom share a name. The
                                            // folder is the relative path DCIM/Camera/.
                                            int i = (int) (Math.random() * 100000);
                                            downloadUtils.downloadFile(this, mTableUrl, Environment.DIRECTORY_DCIM + File.separator + "Camera" + "/", getString("sdate") + "_" + i + "_" + "IMG" + ".jpg");
                                        } else {
                                            toast("权限不足,无法保存图片");
                                        }
                                    });
                            break;
                        default:
                            // Any code other than 199 and 200 shows the server's msg; 199 shows
                            // nothing.
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> {
                    // A network or parse error closes the dialog and shows a general failure
                    // message.
                    customDialog.dismiss();
                    ToastUtil.showLong(_context, "下载失败");
                });
    }

    @Override
    public void downloadFileSuccess(Uri uri) {
        // Passes the saved file's Uri and the remote URL. This screen then closes, so back from
        // sharing skips the ordering step.
        Intent intent = new Intent(this, ShareCurriculumTableActivity.class);
        intent.putExtra("imageTablePath", uri);
        intent.putExtra("imageTableUrl", mTableUrl);
        startActivity(intent);
        finish();
    }

    @Override
    public void downloadFileError(String error) {
        // The error text from ImageDownloadUtils is not shown; the user sees the same message as
        // for a failed request.
        ToastUtil.showLong(_context, "下载失败");
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /** The course types, dragged into order. */
    private static class RankingAdapter extends BaseQuickAdapter<CourseAliasBean, BaseViewHolder> implements DraggableModule {

        RankingAdapter(List<CourseAliasBean> data) {
            super(R.layout.item_ranking_course, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseAliasBean item) {
            holder.setText(R.id.item_ranking_course_name, item.getCourse_name());
        }
    }
}
