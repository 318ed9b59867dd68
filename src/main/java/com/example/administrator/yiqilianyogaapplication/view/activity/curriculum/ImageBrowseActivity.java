/*
 * Shows a Uri, passed as a Parcelable extra, full screen through Glide and closes when the image
 * is tapped. The image carries the only click listener on this screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * 查看大图: the saved timetable image ("imageTablePath", a Uri) full screen; a tap closes it.
 */
public class ImageBrowseActivity extends BaseActivity {

    private ImageView imageBrowsePic;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        imageBrowsePic = findViewById(R.id.image_browse_pic);
        // getParcelableExtra returns null when the extra is absent.
        Uri imagePath = getIntent().getParcelableExtra("imageTablePath");
        Glide.with(this).load(imagePath).into(imageBrowsePic);
        setOnClickListener(R.id.image_browse_pic);
    }

    @Override
    public void onClick(View v) {
        // Every click here comes from the image, so any click closes the screen.
        super.onClick(v);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
