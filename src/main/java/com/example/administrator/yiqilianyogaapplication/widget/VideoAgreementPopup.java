package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Service notice shown the first time video or live courses are added: a title and the notice text
 * from the server (HTML allowed), scrollable, closed by its one button.
 */
public class VideoAgreementPopup extends CenterPopupView {

    private final String title;
    private final String content;

    public VideoAgreementPopup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_video_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.video_agreement_title)).setText(title);
        TextView text = findViewById(R.id.video_agreement_content);
        text.setText(content == null ? "" : Html.fromHtml(content));
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.video_agreement_confirm).setOnClickListener(v -> dismiss());
    }
}
