package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Progress of a long task (transcoding, uploading a video): a title, a bar from 0 to 100 and a
 * text such as "37%". Progress set before the popup is built is shown once it is.
 */
public class ProgressPopup extends CenterPopupView {

    private final String title;
    private int progress;
    private String progressText;
    private ProgressBar bar;
    private TextView text;

    public ProgressPopup(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (bar != null) bar.setProgress(progress);
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        if (text != null) text.setText(progressText);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.progress_title)).setText(title);
        bar = findViewById(R.id.progress_bar);
        text = findViewById(R.id.progress_text);
        bar.setProgress(progress);
        if (progressText != null) text.setText(progressText);
    }
}
