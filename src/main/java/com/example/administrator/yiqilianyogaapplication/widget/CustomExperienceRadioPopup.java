package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Picks whether a visitor has had a trial class, 1 = 是, 0 = 否, starting from the given value; a
 * tap on the other option closes it and reports the new value.
 */
public class CustomExperienceRadioPopup extends CenterPopupView {

    public interface onExperienceCheckedListener {
        void checkedExperience(int experience);
    }

    private final int experience;
    private onExperienceCheckedListener listener;

    public CustomExperienceRadioPopup(Context context, int experience) {
        super(context);
        this.experience = experience;
    }

    public void setOnExperienceCheckedListener(onExperienceCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_experience_radio;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioGroup group = findViewById(R.id.experience_radio_group);
        group.check(experience == 1 ? R.id.experience_radio_yes : R.id.experience_radio_no);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            dismiss();
            if (listener != null) listener.checkedExperience(checkedId == R.id.experience_radio_yes ? 1 : 0);
        });
    }
}
