package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.AddAndEditorEmployeeActivity;

/**
 * 新增教练: the coach pickers' footers open the staff form in add mode (venue_addEmployee), where
 * the coach roles are picked. The pickers reload their coaches on resume.
 */
public class CoachHomepageActivity extends AddAndEditorEmployeeActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("新增教练");
    }
}
