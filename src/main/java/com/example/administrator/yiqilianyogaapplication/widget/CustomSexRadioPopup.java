/*
 * Preselects one radio button from the given sex code. The next change dismisses the popup and
 * then reports 1 or 2 to the optional listener.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Picks the sex, 1 = 男, 2 = 女, starting from the given one; a tap on the other option closes it
 * and reports the new value.
 */
public class CustomSexRadioPopup extends CenterPopupView {

    public interface onSexCheckedListener {
        void checkedSex(int sex);
    }

    private final int sex;
    private onSexCheckedListener listener;

    public CustomSexRadioPopup(Context context, int sex) {
        super(context);
        this.sex = sex;
    }

    public void setOnSexCheckedListener(onSexCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_sex_radio;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioGroup group = findViewById(R.id.sex_radio_group);
        // Codes other than 1 and 2 leave both options unchecked, so the first tap on either option
        // fires the change listener.
        if (sex == 1) group.check(R.id.sex_radio_male);
        else if (sex == 2) group.check(R.id.sex_radio_female);
        // The listener is registered after the preselection. Otherwise group.check would fire it
        // and close the popup at once.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            dismiss();
            // Any checked id other than the male button maps to 2.
            if (listener != null) listener.checkedSex(checkedId == R.id.sex_radio_male ? 1 : 2);
        });
    }
}
