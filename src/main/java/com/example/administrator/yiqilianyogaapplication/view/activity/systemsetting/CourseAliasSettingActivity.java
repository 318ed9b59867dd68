/*
 * Lets the user view and edit a full display name and a short name for each of five course types,
 * keyed by the type ids 1 to 5. When the screen opens, initData calls getData, which posts the
 * system_getCourseTypeAlias action and fills the ten edit fields from the alias and alias_short
 * lists in the reply. Tapping save runs isNotEmpty and then setData, which posts both name maps
 * under pdata with the system_setCourseTypeAlias action. On a 200 reply it copies the new full
 * names into the shared course alias list, stores that list as JSON under the course_alias
 * preference, and closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasNameBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//Course alias settings screen
    public class CourseAliasSettingActivity extends AppActivity {
        /**
         * Full-name field for course type 1; the next four fields map to types 2 to 5 in the order
         * private, training, small, good, and the same id mapping is used in every switch below.
         */
        private AutoRightEditText mGroupCourseName;
        private AutoRightEditText mPrivateClassCourseName;
        private AutoRightEditText mTrainingCourseName;
        private AutoRightEditText mSmallCourseName;
        private AutoRightEditText mGoodCourseName;
        /**
         * Save button; onClick compares the clicked view against this reference.
         */
        private AppCompatTextView mCourseNameSave;
        /**
         * Short-name fields, using the same type-id order as the full-name fields above.
         */
        private AutoRightEditText mGroupCourseShortName;
        private AutoRightEditText mPrivateClassCourseShortName;
        private AutoRightEditText mTrainingCourseShortName;
        private AutoRightEditText mSmallCourseShortName;
        private AutoRightEditText mGoodCourseShortName;
        /**
         * Opens the screen with no extras, because all current values come from the server in
         * getData.
         */
        public static void start(Context context) {
            Intent intent = new Intent(context, CourseAliasSettingActivity.class);
            context.startActivity(intent);
        }
        @Override
        protected int getLayoutId() {
            return R.layout.activity_course_alias_setting;
        }

        @Override
        protected void initView() {
            // Every field must be bound here, since both request handlers write to or read from
            // these references.
            mGroupCourseName = findViewById(R.id.group_course_name);
            mPrivateClassCourseName = findViewById(R.id.private_class_course_name);
            mSmallCourseName = findViewById(R.id.small_course_name);
            mTrainingCourseName = findViewById(R.id.training_course_name);
            mGoodCourseName = findViewById(R.id.good_course_name);
            mCourseNameSave = findViewById(R.id.course_name_save);
            // Routes save taps to onClick below.
            setOnClickListener(mCourseNameSave);
            mGroupCourseShortName = findViewById(R.id.group_course_short_name);
            mPrivateClassCourseShortName = findViewById(R.id.private_class_course_short_name);
            mSmallCourseShortName = findViewById(R.id.small_course_short_name);
            mTrainingCourseShortName = findViewById(R.id.training_course_short_name);
            mGoodCourseShortName = findViewById(R.id.good_course_short_name);
        }

        @Override
        protected void initData() {
            getData();
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Only the save button is handled, and nothing is sent unless every field passes
            // isNotEmpty.
            if (view==mCourseNameSave){
                if (isNotEmpty())setData();
            }

        }
        //Checks that every alias and short name field is filled in
        private boolean isNotEmpty(){
            // Fields are checked in a fixed order, full names 1 to 5 and then short names 1 to 5;
            // the first blank one shows its own toast and returns, so at most one message appears
            // per tap. Trimming makes a field holding only spaces count as blank.
            if (StringUtil.isEmpty(mGroupCourseName.getText().toString().trim())){
                toast("请填写团课课程别名");
                return false;
            }else if (StringUtil.isEmpty(mPrivateClassCourseName.getText().toString().trim())){
                toast("请填写私教课课程别名");
                return false;
            }else if (StringUtil.isEmpty(mTrainingCourseName.getText().toString().trim())){
                toast("请填写教培课课程别名");
                return false;
            }else if (StringUtil.isEmpty(mSmallCourseName.getText().toString().trim())){
                toast("请填写小班课课程别名");
                return false;
            }else if (StringUtil.isEmpty(mGoodCourseName.getText().toString().trim())){
                toast("请填写精品课课程别名");
                return false;
            }else if (StringUtil.isEmpty(mGroupCourseShortName.getText().toString().trim())){
                toast("请填写团课缩略名称");
                return false;
            }else if (StringUtil.isEmpty(mPrivateClassCourseShortName.getText().toString().trim())){
                toast("请填写私教课缩略名称");
                return false;
            }else if (StringUtil.isEmpty(mTrainingCourseShortName.getText().toString().trim())){
                toast("请填写教培课缩略名称");
                return false;
            }else if (StringUtil.isEmpty(mSmallCourseShortName.getText().toString().trim())){
                toast("请填写小班课缩略名称");
                return false;
            }else if (StringUtil.isEmpty(mGoodCourseShortName.getText().toString().trim())){
                toast("请填写精品课缩略名称");
                return false;
            }
            return true;
        }
        //Saves the aliases and short names
        private void setData() {
            // Request envelope shared with getData: the Android flag, the session token and the
            // MCA action name that selects the server operation.
            Map<String, Object> map = new HashMap<>();
            map.put("Android", "Y");
            map.put("_token", MainApplication.getTOKEN(getActivity()));
            map.put("MCA", "system_setCourseTypeAlias");
            Map<String, Object> pData = new HashMap<>();
            // Maps the type id as a string, "1" to "5", to the trimmed full name.
            Map<String, String> alias=new HashMap<>();
            // A blank field gets the type's default name written both into the field and into the
            // map, so the success handler, which reads the fields back, caches the same name that
            // was sent.
            if (StringUtil.isEmpty(mGroupCourseName.getText().toString().trim())){
                mGroupCourseName.setText("团课");
                alias.put("1","团课");
            }else {
                alias.put("1",mGroupCourseName.getText().toString().trim());
            }
            if (StringUtil.isEmpty(mPrivateClassCourseName.getText().toString().trim())) {
                mPrivateClassCourseName.setText("私教课");
                alias.put("2","私教课");
            }else {
                alias.put("2",mPrivateClassCourseName.getText().toString().trim());
            }
            if ( StringUtil.isEmpty(mTrainingCourseName.getText().toString().trim())) {
                mTrainingCourseName.setText("教培课");
                alias.put("3","教培课");
            }else {
                alias.put("3",mTrainingCourseName.getText().toString().trim());
            }
            if (StringUtil.isEmpty(mSmallCourseName.getText().toString().trim())) {
                mSmallCourseName.setText("小班课");
                alias.put("4","小班课");
            }else {
                alias.put("4",mSmallCourseName.getText().toString().trim());
            }
            if ( StringUtil.isEmpty(mGoodCourseName.getText().toString().trim())) {
                mGoodCourseName.setText("精品课");
                alias.put("5","精品课");
            }else {
                alias.put("5",mGoodCourseName.getText().toString().trim());
            }
            // Short names are sent as typed, without trimming; a blank one gets a one-character
            // default in the map only, and the field is left unchanged.
            Map<String, String> alias_short=new HashMap<>();
            if ( StringUtil.isEmpty(mGroupCourseShortName.getText().toString().trim())) {
                alias_short.put("1","团");
            }else {
                alias_short.put("1",mGroupCourseShortName.getText().toString());
            }
            if (StringUtil.isEmpty(mPrivateClassCourseShortName.getText().toString().trim())) {
                alias_short.put("2","私");
            }else {
                alias_short.put("2",mPrivateClassCourseShortName.getText().toString());
            }
            if ( StringUtil.isEmpty(mTrainingCourseShortName.getText().toString().trim())) {
                alias_short.put("3","教");
            }else {
                alias_short.put("3",mTrainingCourseShortName.getText().toString());
            }
            if ( StringUtil.isEmpty(mSmallCourseShortName.getText().toString().trim())) {
                alias_short.put("4","班");
            }else {
                alias_short.put("4",mSmallCourseShortName.getText().toString());
            }
            if ( StringUtil.isEmpty(mGoodCourseShortName.getText().toString().trim())) {
                alias_short.put("5","精");
            }else {
                alias_short.put("5",mGoodCourseShortName.getText().toString());
            }
            // Nests both maps, giving pdata the shape
            // {"alias":{"1":...,"5":...},"alias_short":{"1":...,"5":...}}.
            pData.put("alias", alias);
            pData.put("alias_short",alias_short);
            map.put("pdata", pData);
            // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to
            // this activity's lifecycle, so the handler may touch views directly.
            RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
                        String code = GsonUtil.getJsonFromKey(s, "code");
                        String msg = GsonUtil.getJsonFromKey(s, "msg");
                        String tDate = GsonUtil.getJsonFromKey(s, "tdata");
                        // Code 199 is ignored without any message, 200 is success, and any other
                        // code shows the server's msg text.
                        switch (code) {
                            case "199":
                                break;
                            case "200":
                                // Updates the shared alias list in place by each entry's
                                // course_id; only full names are copied, and entries whose id is
                                // outside 1 to 5 are left unchanged.
                                List<CourseAliasBean> courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();
                                for (int i = 0; i <courseAliasBeans.size() ; i++) {
                                    switch (Integer.parseInt(courseAliasBeans.get(i).getCourse_id())){
                                        case 1:
                                            courseAliasBeans.get(i).setCourse_name(mGroupCourseName.getText().toString().trim());
                                            break;
                                        case 2:
                                            courseAliasBeans.get(i).setCourse_name(mPrivateClassCourseName.getText().toString().trim());
                                            break;
                                        case 3:
                                            courseAliasBeans.get(i).setCourse_name(mTrainingCourseName.getText().toString().trim());
                                            break;
                                        case 4:
                                            courseAliasBeans.get(i).setCourse_name(mSmallCourseName.getText().toString().trim());
                                            break;
                                        case 5:
                                            courseAliasBeans.get(i).setCourse_name(mGoodCourseName.getText().toString().trim());
                                            break;
                                    }
                                }
                                // The whole list, including untouched entries, is written as JSON
                                // under the course_alias key.
                                PreferenceUtil.getInstance().saveData("course_alias", GsonUtils.toJson(courseAliasBeans));
                                toast("设置成功");
                                // The screen closes only on success; on an error code or a network
                                // failure it stays open with the user's input intact.
                                finish();
                                break;
                            default:
                                ToastUtil.showLong(msg);
                                break;
                        }
                    }, throwable -> toast("网络异常，请稍后重试")
            );
        }
        //Loads the currently saved aliases and short names
        private void getData() {
            // The load request sends only the envelope, with no pdata.
            Map<String, String> map = new HashMap<>();
            map.put("Android", "Y");
            map.put("_token", MainApplication.getTOKEN(getActivity()));
            map.put("MCA", "system_getCourseTypeAlias");
            RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
                        String code = GsonUtil.getJsonFromKey(s, "code");
                        String msg = GsonUtil.getJsonFromKey(s, "msg");
                        String tDate = GsonUtil.getJsonFromKey(s, "tdata");
                        switch (code) {
                            case "199":
                                break;
                            case "200":
                                // The full reply is parsed into a bean whose tdata holds two lists
                                // of entries, each with a course_id and a course_name.
                                CourseAliasNameBean courseAliasNameBean= GsonUtils.fromJson(s,CourseAliasNameBean.class);
                                for (int i = 0; i < courseAliasNameBean.getTdata().getAlias().size(); i++) {
                                    String name = courseAliasNameBean.getTdata().getAlias().get(i).getCourse_name();
                                    // The string course_id is parsed to an int to pick the field;
                                    // ids other than 1 to 5 are skipped, so fields with no
                                    // matching entry keep the text they had.
                                    switch (Integer.parseInt(courseAliasNameBean.getTdata().getAlias().get(i).getCourse_id())){
                                        case 1:
                                            mGroupCourseName.setText(name);
                                            break;
                                        case 2:
                                            mPrivateClassCourseName.setText(name);
                                            break;
                                        case 3:
                                            mTrainingCourseName.setText(name);
                                            break;
                                        case 4:
                                            mSmallCourseName.setText(name);
                                            break;
                                        case 5:
                                            mGoodCourseName.setText(name);
                                            break;
                                    }
                                }
                                // Short names go through the same id-to-field mapping, using the
                                // alias_short list.
                                for (int i = 0; i < courseAliasNameBean.getTdata().getAlias_short().size(); i++) {
                                    String name = courseAliasNameBean.getTdata().getAlias_short().get(i).getCourse_name();
                                    switch (Integer.parseInt(courseAliasNameBean.getTdata().getAlias_short().get(i).getCourse_id())){
                                        case 1:
                                            mGroupCourseShortName.setText(name);
                                            break;
                                        case 2:
                                            mPrivateClassCourseShortName.setText(name);
                                            break;
                                        case 3:
                                            mTrainingCourseShortName.setText(name);
                                            break;
                                        case 4:
                                            mSmallCourseShortName.setText(name);
                                            break;
                                        case 5:
                                            mGoodCourseShortName.setText(name);
                                            break;
                                    }
                                }
                                break;
                            default:
                                // Non-success codes show the server's msg as a toast, and the
                                // fields stay as they were.
                                ToastUtils.show(msg);
                                break;
                        }
                    }, throwable -> toast("网络异常，请稍后重试")
            );
        }



    }
