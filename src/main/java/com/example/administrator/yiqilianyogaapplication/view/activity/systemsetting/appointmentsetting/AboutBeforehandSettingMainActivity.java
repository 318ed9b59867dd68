/*
 * Shows the appointment settings menu as a list built from the course type names in
 * AnotherCourseTypeNameUtils, with a general entry put first and a scan-code sign-in entry put
 * last. Tapping a row opens the matching settings screen, chosen by the row's numeric course_id.
 * initView builds the list and the item listener before it calls getData, which posts a settings
 * info request tied to this activity's lifecycle. The back icon closes the screen through onClick.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.AboutBeforehandSettingMainAdapter;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 预约设置
 */

public class AboutBeforehandSettingMainActivity extends BaseActivity {
    // 标题栏
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;

    @BindView(R.id.general_setting)
    CardView generalSetting;
    @BindView(R.id.group_class_setting_setting)
    CardView groupClassSettingSetting;
    @BindView(R.id.personal_training_setting_setting)
    CardView personalTrainingSettingSetting;
    @BindView(R.id.small_class_setting_setting)
    CardView smallClassSettingSetting;
    @BindView(R.id.culture_class_setting_setting)
    CardView cultureClassSettingSetting;
    @BindView(R.id.quality_class_setting_setting)
    CardView qualityClassSettingSetting;
    @BindView(R.id.sweep_code_sign_setting_setting)
    CardView sweepCodeSignSettingSetting;

    /**
     * Holds one row per course type, and the rows come from the adapter rather than from the card
     * views above.
     */
    @BindView(R.id.about_beforehand_setting_recycler)
    RecyclerView aboutBeforehandSettingRecycler;

    /**
     * Created in initView, and the item listener reads its data to find the tapped row's
     * course_id.
     */
    private AboutBeforehandSettingMainAdapter aboutBeforehandSettingMainAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_beforehand_setting_main;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 标题设置
        _context = this;
        // _context is set just before this, so the token lookup in getData uses this activity.
        toolbarGeneralTitle.setText("预约设置");

        // A vertical linear layout manager stacks the rows in list order, so the insert positions
        // below decide which rows appear first and last.
        aboutBeforehandSettingRecycler.setLayoutManager(new LinearLayoutManager(this));
        aboutBeforehandSettingMainAdapter = new AboutBeforehandSettingMainAdapter();
        aboutBeforehandSettingRecycler.setAdapter(aboutBeforehandSettingMainAdapter);
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        // Id 8 is inserted at index 0 so that the general settings row sits at the top.
        CourseAliasBean courseAliasBean = new CourseAliasBean();
        courseAliasBean.setCourse_name("通用");
        courseAliasBean.setCourse_id("8");
        list.add(0, courseAliasBean);
        // Id 9 is appended so that the scan-code sign-in row comes after every course type row.
        courseAliasBean = new CourseAliasBean();
        courseAliasBean.setCourse_name("扫码签到");
        courseAliasBean.setCourse_id("9");
        list.add(courseAliasBean);
        // Example: if the utility returns ids 1 to 5, the rows read 8, 1, 2, 3, 4, 5, 9.
        aboutBeforehandSettingMainAdapter.setList(list);
        aboutBeforehandSettingMainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, which holds the list set above.
                CourseAliasBean courseAliasBean = aboutBeforehandSettingMainAdapter.getData().get(position);
                // course_id is a string parsed as an int. Ids 1 to 5 open course-specific screens
                // titled with the row's name, 8 and 9 open screens that take no name, and any
                // other id does nothing.
                switch (Integer.parseInt(courseAliasBean.getCourse_id())) {
                    case 1:
                        GroupClassAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this, courseAliasBean.getCourse_name());
                        break;
                    case 2:
                        PersonalTrainingAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this, courseAliasBean.getCourse_name());
                        break;
                    case 3:
                        TeachingAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this, courseAliasBean.getCourse_name());
                        break;
                    case 4:
                        SeminarAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this, courseAliasBean.getCourse_name());
                        break;
                    case 5:
                        BoutiqueAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this, courseAliasBean.getCourse_name());
                        break;
                    case 8:
                        GeneralAppointmentSettingActivity.start(AboutBeforehandSettingMainActivity.this);
                        break;
                    case 9:
                        SweepCodeSignSettingActivity.start(AboutBeforehandSettingMainActivity.this);
                        break;
                }
            }
        });
        // Called after the list is in place, so the rows show without waiting for the network.
        getData();
    }

    private void getData() {
        // Sends the same Android, _token and MCA fields as the other setting requests, and MCA
        // here names the system setting info operation.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getSystemSetInfo");
        // asOnMain ties the request to this activity, so the request is disposed when the activity
        // is destroyed.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                }, throwable -> {
                });
    }

    /**
     * Only the back icon is bound to this handler, and its click finishes the activity.
     */
    @Override
    @OnClick({R.id.toolbar_general_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
        }

    }
}
