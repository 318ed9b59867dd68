/*
 * Shows the private one-to-many booking switch and its people limit, both read through getString
 * from the base activity, and returns the edited pair to the caller without sending anything
 * itself. Confirm checks the limit only while the switch is on.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

/**
 * 私教一对多预约: whether one private lesson may be booked by several members, and how many. 确定
 * returns private_appoint_set ("1" off, "2" on) and private_appoint_people with RESULT_OK; the
 * appointment setting screen saves them.
 */
public class PrivateMoreSubscribeActivity extends BaseActivity {

    private CheckBox privateMoreCheck;
    private EditText privateMorePeople;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_private_more_subscribe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("私教多人预约");
        privateMoreCheck = findViewById(R.id.private_more_check);
        privateMorePeople = findViewById(R.id.private_more_people);
        // The switch is on unless the stored value is empty or "1"; "2" or any other non-empty
        // value turns it on.
        privateMoreCheck.setChecked(!StringUtil.isEmpty(getString("private_appoint_set")) && !"1".equals(getString("private_appoint_set")));
        privateMorePeople.setText(getString("private_appoint_people"));
        setOnClickListener(R.id.toolbar_general_back, R.id.private_more_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.private_more_confirm) {
            String people = privateMorePeople.getText().toString().trim();
            // With the switch on, an empty limit or one under 2 is refused, so "1" fails and "2"
            // passes; with it off, the field is not looked at.
            if (privateMoreCheck.isChecked() && (StringUtil.isEmpty(people) || Integer.parseInt(people) < 2)) {
                toast("请输入预约人数上限(至少2人)");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("private_appoint_set", privateMoreCheck.isChecked() ? "2" : "1");
            // When the switch is off, the limit that came in is returned unchanged, so switching
            // off does not wipe the stored number.
            intent.putExtra("private_appoint_people", privateMoreCheck.isChecked() ? people : getString("private_appoint_people"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
