/*
 * Lets a user view and change one on/off setting that limits the member side to showing only
 * courses that member cards support. initView sets the toolbar title and the hint, then
 * getWeCharCourseShow posts a read request and sets the checkbox from the returned tdata value.
 * Tapping save calls setWeCharCourseShow, which posts the checkbox state as is_show inside a
 * nested pdata map and closes the screen when the reply code is 200. Both requests send the same
 * base form fields (Android, _token, MCA), and both are tied to this activity's lifecycle with
 * results delivered on the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class WecharCourseShowSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.wx_course_show_hint)
    TextView wxCourseShowHint;
    @BindView(R.id.wx_course_show_save)
    TextView wxCourseShowSave;
    @BindView(R.id.wx_course_show_check)
    CheckBox wxCourseShowCheck;

    @Override
    protected void initView(Bundle savedInstanceState) {


        toolbarGeneralTitle.setText("会员端课程展示设置");

        // The hint begins with an asterisk, and the span from 0 to 1 colors only that first
        // character, so the rest of the text keeps the view's default color.
        SpannableString spanString = new SpannableString("*开启后,会员端仅展示会员卡支持的课程,未支持的课程不展示.");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EB6100"));
        spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wxCourseShowHint.setText(spanString);

        // The checkbox starts in its layout state and changes only when this request answers, so a
        // save tapped before then sends that initial state.
        getWeCharCourseShow();
    }


    /**
     * Launches this screen from any Context without extras, because all of its state is loaded
     * from the server.
     */
    public static void startWecharCourseShowIntent(Context context) {
        Intent intent = new Intent(context, WecharCourseShowSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wechar_course_show_setting;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * Both the back icon and the save text route here, and the view id picks the action.
     */
    @OnClick({R.id.toolbar_general_back, R.id.wx_course_show_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.wx_course_show_save:
                setWeCharCourseShow();
                break;
        }
    }

    private void getWeCharCourseShow() {

        // The MCA value selects the server operation, which here reads the course show setting.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getCourseSetList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code 200 applies the value, 199 is ignored without any message, and every
                    // other code shows the server's msg as a toast.
                    switch (code) {

                        case "200":

                            String tData = GsonUtil.getJsonFromKey(s, "tdata");

                            // Example: tdata "0" or empty unchecks the box and "1" checks it,
                            // while any other value leaves the box in its current state.
                            if ("0".equals(tData) || StringUtil.isEmpty(tData)) {

                                wxCourseShowCheck.setChecked(false);
                            } else if ("1".equals(tData)) {

                                wxCourseShowCheck.setChecked(true);
                            }


                            break;
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);

                    }
                }, throwable -> toast("加载失败"));
    }

    private void setWeCharCourseShow() {
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_wxCourseSet");

        // is_show travels in its own map under the pdata key, not as a top-level form field.
        Map smap = new HashMap();

        // Checked maps to "1" and unchecked to "0", the same values the read request interprets.
        if (wxCourseShowCheck.isChecked()) {

            smap.put("is_show", "1");
        } else {

            smap.put("is_show", "0");
        }

        map.put("pdata", smap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {

                        case "200":

                            // Only a 200 reply closes the screen, so on 199 or any other code the
                            // user stays here and can tap save again.
                            toast("保存成功");

                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);

                    }
                }, throwable -> toast("保存失败"));
    }
}
