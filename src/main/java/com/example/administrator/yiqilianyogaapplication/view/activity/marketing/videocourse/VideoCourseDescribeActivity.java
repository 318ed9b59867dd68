/*
 * Shows one text field for a description and returns its text. start passes the initial text and
 * the toolbar title and launches for a result. The menu button returns the field's text as
 * RESULT_OK, and the back button finishes with no result set.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * Edits the description of a video, column or live room; the text comes back as "desc" under
 * the request code DESC_RESULT_CODE.
 */
public class VideoCourseDescribeActivity extends BaseActivity {
    /**
     * start uses it as the request code, so the caller's result handling must compare against this
     * value.
     */
    public static final int DESC_RESULT_CODE = 0x1021;
    private EditText videoCourseDescribe;

    public static void start(Activity activity, String desc, String title) {
        Intent intent = new Intent(activity, VideoCourseDescribeActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, DESC_RESULT_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_course_describe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(getString("title"));
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("完成");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        videoCourseDescribe = findViewById(R.id.video_course_describe);
        videoCourseDescribe.setText(getString("desc"));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_menu) {
            Intent intent = new Intent();
            // The text is returned exactly as typed, even when empty, so clearing the field sends
            // back an empty description.
            intent.putExtra("desc", videoCourseDescribe.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
