/*
 * Lets the user choose, for each of five course types, one of three display modes, and sends that
 * choice to the server. On start it fetches the current setting, stores each type's mode code in a
 * String field and checks the matching radio button. It also relabels the five type headers with
 * names held by AnotherCourseTypeNameUtils. Radio clicks update both the field and the buttons,
 * and the save button posts all five fields back. The fields are shared between the load, click
 * and save paths, so whichever path ran last decides what is sent.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Screen for the course type display setting; it extends BaseActivity, which supplies the layout
 * id hook, initView, doActivityResult and the _context field used for token lookup.
 */
public class CourseTypeSettingActivity extends BaseActivity {



    /**
     * Each course type has a trio of radio buttons for the codes "1", "2" and "3", and
     * onViewClicked and the load callback keep one of each trio checked.
     */
    @BindView(R.id.group_course_show_ck)
    RadioButton groupCourseShowCk;
    @BindView(R.id.group_course_hide_ck)
    RadioButton groupCourseHideCk;
    @BindView(R.id.group_course_arranging_ck)
    RadioButton groupCourseArrangingCk;
    @BindView(R.id.personal_training_course_show_ck)
    RadioButton personalTrainingCourseShowCk;
    @BindView(R.id.personal_training_course_hide_ck)
    RadioButton personalTrainingCourseHideCk;
    @BindView(R.id.personal_training_course_arranging_ck)
    RadioButton personalTrainingCourseArrangingCk;
    @BindView(R.id.training_course_show_ck)
    RadioButton trainingCourseShowCk;
    @BindView(R.id.training_course_hide_ck)
    RadioButton trainingCourseHideCk;
    @BindView(R.id.training_course_arranging_ck)
    RadioButton trainingCourseArrangingCk;
    @BindView(R.id.small_class_course_show_ck)
    RadioButton smallClassCourseShowCk;
    @BindView(R.id.small_class_course_hide_ck)
    RadioButton smallClassCourseHideCk;
    @BindView(R.id.small_class_course_arranging_ck)
    RadioButton smallClassCourseArrangingCk;
    @BindView(R.id.boutique_course_show_ck)
    RadioButton boutiqueCourseShowCk;
    @BindView(R.id.boutique_course_hide_ck)
    RadioButton boutiqueCourseHideCk;
    @BindView(R.id.boutique_course_arranging_ck)
    RadioButton boutiqueCourseArrangingCk;
    @BindView(R.id.course_type_setting_save)
    Button courseTypeSettingSave;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Current mode code per course type, as sent under is_shows; each field stays null until the
     * load response or a click sets it.
     */
    private String boutiqueCourse;
    private String smallClassCourse;
    private String trainingCourse;
    private String personalTrainingCourse;
    private String groupCourse;

    /**
     * Starts this screen from any Context; no extras are passed, because everything is loaded from
     * the server in initView.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CourseTypeSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_type_setting;
    }

    /**
     * Sets the title, starts the async load, then looks up the five header TextViews and applies
     * alias names to them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before getCourseTypeData, because building the request reads the token through
        // _context.
        _context = this;
        toolbarGeneralTitle.setText("课程类型设置");
        // The request is asynchronous and its callback only touches the radio buttons, so the
        // header lookups below do not need to happen first.
        getCourseTypeData();
        mGroupCourse = findViewById(R.id.group_course);
        mPersonalTrainingCourse = findViewById(R.id.personal_training_course);
        mSmallClassCourse = findViewById(R.id.small_class_course);
        mTrainingCourse = findViewById(R.id.training_course);
        mBoutiqueCourse = findViewById(R.id.boutique_course);
        // Each alias entry maps a numeric course_id to a display name, and ids 1 to 5 use the same
        // numbering as the is_shows keys in setCourseType.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        for (int i = 0; i < list.size(); i++) {
            // course_id must parse as an int or parseInt throws; ids other than 1 to 5 fall
            // through the switch and leave the headers unchanged. With several entries for one id,
            // the last one wins.
            switch (Integer.parseInt(list.get(i).getCourse_id())) {
                case 1:
                    mGroupCourse.setText(list.get(i).getCourse_name());
                    break;
                case 2:
                    mPersonalTrainingCourse.setText(list.get(i).getCourse_name());
                    break;
                case 3:
                    mTrainingCourse.setText(list.get(i).getCourse_name());
                    break;
                case 4:
                    mSmallClassCourse.setText(list.get(i).getCourse_name());
                    break;
                case 5:
                    mBoutiqueCourse.setText(list.get(i).getCourse_name());
                    break;
            }
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * One handler serves all fifteen mode buttons, the save button and the toolbar back icon, and
     * the click ids must match the cases in the switch below.
     */
    @OnClick({R.id.group_course_show_ck, R.id.personal_training_course_show_ck, R.id.personal_training_course_hide_ck,
            R.id.personal_training_course_arranging_ck, R.id.training_course_show_ck, R.id.training_course_hide_ck,
            R.id.training_course_arranging_ck, R.id.small_class_course_show_ck, R.id.small_class_course_hide_ck,
            R.id.small_class_course_arranging_ck, R.id.boutique_course_show_ck, R.id.boutique_course_hide_ck,
            R.id.boutique_course_arranging_ck, R.id.course_type_setting_save, R.id.group_course_hide_ck,
            R.id.group_course_arranging_ck,R.id.toolbar_general_back})
    public void onViewClicked(View view) {
        // Each mode case stores its code and sets all three buttons of the trio explicitly. For
        // example, tapping boutique hide sets boutiqueCourse to "2", checks hide and unchecks show
        // and arranging.
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.group_course_show_ck:
                groupCourse = "1";
                groupCourseShowCk.setChecked(true);
                groupCourseHideCk.setChecked(false);
                groupCourseArrangingCk.setChecked(false);
                break;
            case R.id.group_course_hide_ck:
                groupCourse = "2";
                groupCourseShowCk.setChecked(false);
                groupCourseHideCk.setChecked(true);
                groupCourseArrangingCk.setChecked(false);
                break;
            case R.id.group_course_arranging_ck:
                groupCourse = "3";
                groupCourseShowCk.setChecked(false);
                groupCourseHideCk.setChecked(false);
                groupCourseArrangingCk.setChecked(true);
                break;
            case R.id.personal_training_course_show_ck:
                personalTrainingCourse = "1";
                personalTrainingCourseShowCk.setChecked(true);
                personalTrainingCourseHideCk.setChecked(false);
                personalTrainingCourseArrangingCk.setChecked(false);
                break;
            case R.id.personal_training_course_hide_ck:
                personalTrainingCourse = "2";
                personalTrainingCourseShowCk.setChecked(false);
                personalTrainingCourseHideCk.setChecked(true);
                personalTrainingCourseArrangingCk.setChecked(false);
                break;
            case R.id.personal_training_course_arranging_ck:
                personalTrainingCourse = "3";
                personalTrainingCourseShowCk.setChecked(false);
                personalTrainingCourseHideCk.setChecked(false);
                personalTrainingCourseArrangingCk.setChecked(true);
                break;
            case R.id.training_course_show_ck:
                trainingCourse = "1";
                trainingCourseShowCk.setChecked(true);
                trainingCourseHideCk.setChecked(false);
                trainingCourseArrangingCk.setChecked(false);
                break;
            case R.id.training_course_hide_ck:
                trainingCourse = "2";
                trainingCourseShowCk.setChecked(false);
                trainingCourseHideCk.setChecked(true);
                trainingCourseArrangingCk.setChecked(false);
                break;
            case R.id.training_course_arranging_ck:
                trainingCourse = "3";
                trainingCourseShowCk.setChecked(false);
                trainingCourseHideCk.setChecked(false);
                trainingCourseArrangingCk.setChecked(true);
                break;
            case R.id.small_class_course_show_ck:
                smallClassCourse = "1";
                smallClassCourseShowCk.setChecked(true);
                smallClassCourseHideCk.setChecked(false);
                smallClassCourseArrangingCk.setChecked(false);
                break;
            case R.id.small_class_course_hide_ck:
                smallClassCourse = "2";
                smallClassCourseShowCk.setChecked(false);
                smallClassCourseHideCk.setChecked(true);
                smallClassCourseArrangingCk.setChecked(false);
                break;
            case R.id.small_class_course_arranging_ck:
                smallClassCourse = "3";
                smallClassCourseShowCk.setChecked(false);
                smallClassCourseHideCk.setChecked(false);
                smallClassCourseArrangingCk.setChecked(true);
                break;
            case R.id.boutique_course_show_ck:
                boutiqueCourse = "1";
                boutiqueCourseShowCk.setChecked(true);
                boutiqueCourseHideCk.setChecked(false);
                boutiqueCourseArrangingCk.setChecked(false);
                break;
            case R.id.boutique_course_hide_ck:
                boutiqueCourse = "2";
                boutiqueCourseShowCk.setChecked(false);
                boutiqueCourseHideCk.setChecked(true);
                boutiqueCourseArrangingCk.setChecked(false);
                break;
            case R.id.boutique_course_arranging_ck:
                boutiqueCourse = "3";
                boutiqueCourseShowCk.setChecked(false);
                boutiqueCourseHideCk.setChecked(false);
                boutiqueCourseArrangingCk.setChecked(true);
                break;
            // Saving sends whatever the five fields hold right now, whether that is loaded values,
            // clicked values or null for a type never set.
            case R.id.course_type_setting_save:
                setCourseType();
                break;
        }
    }

    /**
     * Builds the save request and posts it. The outer map carries the platform flag, the session
     * token and the MCA action name, and the selections go nested under pdata.
     */
    private void setCourseType() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        // The token is read when save is pressed, not cached, so the current session token is
        // used.
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_wxCourseTypeSet");
        // Nested map for pdata; the server receives is_shows as a map inside it.
        Map<String, Object> map2 = new HashMap<>();
        // keyed by course type id; values: "1" show, "2" hide, "3" arranging
        Map<String, String> map3 = new HashMap<>();
        // Example: with group on show, personal training on arranging, and the rest on hide,
        // is_shows becomes {"1":"1","2":"3","3":"2","4":"2","5":"2"}. A field still null is put as
        // a null value.
        map3.put("1", groupCourse);
        map3.put("2", personalTrainingCourse);
        map3.put("3", trainingCourse);
        map3.put("4", smallClassCourse);
        map3.put("5", boutiqueCourse);
        map2.put("is_shows", map3);
        map.put("pdata", map2);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks can touch views and call finish.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code, msg and tdata are read by key from the raw response string; tdata is
                    // read but this callback does not use it.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    // A switch on a String compares with equals, so code must be non-null here or
                    // the switch throws inside the subscriber.
                    switch (code) {
                        case "200":
                            toast("保存成功");
                            finish();
                            break;
                        // Code "199" ends the callback with no toast and the screen stays open.
                        case "199":
                            break;
                        // For any other code the server's msg is shown, the screen stays open, and
                        // the fields keep the user's choices so save can be retried.
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("保存失败"));
    }

    /**
     * Loads the saved setting: it posts the system_getCourseTypeSetInfo action with the platform
     * flag and token, then on success copies show_set into the five fields and the radio buttons.
     */
    private void getCourseTypeData() {
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getCourseTypeSetInfo");
        // The same request shape as setCourseType but with no pdata, so the server identifies the
        // setting by token alone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    // "200" carries show_set and type, "199" carries only type, and any other code
                    // shows msg without changing the buttons.
                    switch (code) {
                        case "200":
                            // show_set is itself a keyed object, read a second time with keys "1"
                            // to "5" in the same numbering as is_shows.
                            String showSet = GsonUtil.getJsonFromKey(tdata, "show_set");
                            String type = GsonUtil.getJsonFromKey(tdata, "type");

                            // The fields are overwritten from the server, so a click made before
                            // the response arrives is replaced by the loaded value.
                            groupCourse = GsonUtil.getJsonFromKey(showSet, "1");
                            personalTrainingCourse = GsonUtil.getJsonFromKey(showSet, "2");
                            trainingCourse = GsonUtil.getJsonFromKey(showSet, "3");
                            smallClassCourse = GsonUtil.getJsonFromKey(showSet, "4");
                            boutiqueCourse = GsonUtil.getJsonFromKey(showSet, "5");

                            // Only the codes "1", "2" and "3" change the buttons, and any other or
                            // missing value leaves the trio as it was. Example: show_set {"1":"3"}
                            // sets groupCourse to "3" and checks only the group arranging button.
                            if("1".equals(groupCourse)){
                                groupCourseShowCk.setChecked(true);
                                groupCourseHideCk.setChecked(false);
                                groupCourseArrangingCk.setChecked(false);
                            }else if("2".equals(groupCourse)){
                                groupCourseHideCk.setChecked(true);
                                groupCourseShowCk.setChecked(false);
                                groupCourseArrangingCk.setChecked(false);
                            }else if("3".equals(groupCourse)){
                                groupCourseHideCk.setChecked(false);
                                groupCourseShowCk.setChecked(false);
                                groupCourseArrangingCk.setChecked(true);
                            }

                            // The same three-way mapping repeats for each remaining type, each one
                            // on its own field and its own trio.
                            if("1".equals(personalTrainingCourse)){
                                personalTrainingCourseShowCk.setChecked(true);
                                personalTrainingCourseHideCk.setChecked(false);
                                personalTrainingCourseArrangingCk.setChecked(false);
                            }else if("2".equals(personalTrainingCourse)){
                                personalTrainingCourseHideCk.setChecked(true);
                                personalTrainingCourseShowCk.setChecked(false);
                                personalTrainingCourseArrangingCk.setChecked(false);
                            }else if("3".equals(personalTrainingCourse)){
                                personalTrainingCourseHideCk.setChecked(false);
                                personalTrainingCourseShowCk.setChecked(false);
                                personalTrainingCourseArrangingCk.setChecked(true);
                            }

                            if("1".equals(trainingCourse)){
                                trainingCourseShowCk.setChecked(true);
                                trainingCourseHideCk.setChecked(false);
                                trainingCourseArrangingCk.setChecked(false);
                            }else if("2".equals(trainingCourse)){
                                trainingCourseShowCk.setChecked(false);
                                trainingCourseHideCk.setChecked(true);
                                trainingCourseArrangingCk.setChecked(false);
                            }else if("3".equals(trainingCourse)){
                                trainingCourseShowCk.setChecked(false);
                                trainingCourseHideCk.setChecked(false);
                                trainingCourseArrangingCk.setChecked(true);
                            }

                            if("1".equals(smallClassCourse)){
                                smallClassCourseShowCk.setChecked(true);
                                smallClassCourseHideCk.setChecked(false);
                                smallClassCourseArrangingCk.setChecked(false);
                            }else if("2".equals(smallClassCourse)){
                                smallClassCourseShowCk.setChecked(false);
                                smallClassCourseHideCk.setChecked(true);
                                smallClassCourseArrangingCk.setChecked(false);
                            }else if("3".equals(smallClassCourse)){
                                smallClassCourseShowCk.setChecked(false);
                                smallClassCourseHideCk.setChecked(false);
                                smallClassCourseArrangingCk.setChecked(true);
                            }

                            if("1".equals(boutiqueCourse)){
                                boutiqueCourseShowCk.setChecked(true);
                                boutiqueCourseHideCk.setChecked(false);
                                boutiqueCourseArrangingCk.setChecked(false);
                            }else if("2".equals(boutiqueCourse)){
                                boutiqueCourseShowCk.setChecked(false);
                                boutiqueCourseHideCk.setChecked(true);
                                boutiqueCourseArrangingCk.setChecked(false);
                            }else if("3".equals(boutiqueCourse)){
                                boutiqueCourseShowCk.setChecked(false);
                                boutiqueCourseHideCk.setChecked(false);
                                boutiqueCourseArrangingCk.setChecked(true);
                            }

                            // type controls only the personal training arranging button: "2"
                            // removes it from the layout with GONE, while "1" or any other value,
                            // including missing, shows it.
                            if ("1".equals(type)){
                                personalTrainingCourseArrangingCk.setVisibility(View.VISIBLE);
                            }else if ("2".equals(type)){
                                personalTrainingCourseArrangingCk.setVisibility(View.GONE);
                            }else {
                                personalTrainingCourseArrangingCk.setVisibility(View.VISIBLE);
                            }
                            break;
                        // With "199" the show_set part is not read, so the fields stay as they
                        // were and only the personal training arranging button's visibility is
                        // set, using the same rule as the "200" branch.
                        case "199":
                            String type1 = GsonUtil.getJsonFromKey(tdata, "type");
                            if ("1".equals(type1)){
                                personalTrainingCourseArrangingCk.setVisibility(View.VISIBLE);
                            }else if ("2".equals(type1)){
                                personalTrainingCourseArrangingCk.setVisibility(View.GONE);
                            }else {
                                personalTrainingCourseArrangingCk.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Unlike save, load failures go straight to ToastUtils.show, and the
                        // network error branch shows a fixed message.
                        default:
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> ToastUtils.show("加载失败"));

    }

    /**
     * Header labels for the five course types, found by id in initView and given their alias names
     * there. The numbering is group 1, personal training 2, training 3, small class 4 and boutique
     * 5.
     */
    private TextView mGroupCourse;
    private TextView mPersonalTrainingCourse;
    private TextView mSmallClassCourse;
    private TextView mTrainingCourse;
    private TextView mBoutiqueCourse;

}
