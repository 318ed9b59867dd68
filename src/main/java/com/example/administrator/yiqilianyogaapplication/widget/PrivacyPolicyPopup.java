/*
 * Both buttons share one onClick. It closes the popup first, then tells the listener which button
 * was tapped by checking the view id. With no listener, either button only closes the popup.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Privacy-policy consent asked on the first start (FirstLoginActivity). It closes on either
 * button and reports the answer to its listener; the caller stores the consent.
 */
public class PrivacyPolicyPopup extends CenterPopupView implements View.OnClickListener {

    public interface OnPrivacyPolicyClickListener {
        void onAgree();

        void onRefused();
    }

    private OnPrivacyPolicyClickListener listener;

    public PrivacyPolicyPopup(Context context) {
        super(context);
    }

    public void setOnOnPrivacyPolicyClickListener(OnPrivacyPolicyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.privacy_policy_popup_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup itself handles both clicks, and onClick tells them apart by view id.
        findViewById(R.id.privacy_policy_agree).setOnClickListener(this);
        findViewById(R.id.privacy_policy_refused).setOnClickListener(this);
    }

    @Override
    protected int getMaxWidth() {
        // The width is capped at 80% of the screen, for example 864 on a 1080-pixel-wide screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than agree is treated as a refusal, so another view wired to this handler
        // would report onRefused.
        if (v.getId() == R.id.privacy_policy_agree) {
            listener.onAgree();
        } else {
            listener.onRefused();
        }
    }
}
