/*
 * OPTIONS links the stored value to the radio ids; its order must match the 1-to-3 numbering, so
 * value n checks OPTIONS[n-1]. The change listener is installed after the initial check. Opening
 * the popup therefore saves and reports nothing; only a tap by the user does.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Picks the live picture quality, 1 = 高清, 2 = 标清, 3 = 流畅. It opens on the quality stored under
 * "qualityModes" (2 when none); a tap stores the new one, closes it and reports it.
 */
public class LiveQualityPopup extends CenterPopupView {

    public interface onConfirmListener {
        void confirmClick(int quality);
    }

    private static final int[] OPTIONS = {R.id.live_quality_high, R.id.live_quality_standard, R.id.live_quality_smooth};
    private onConfirmListener listener;

    public LiveQualityPopup(Context context) {
        super(context);
    }

    public void setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_quality;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioGroup group = findViewById(R.id.live_quality_group);
        // When nothing is stored, 2 is used and the standard button is checked.
        int current = SPStaticUtils.getInt("qualityModes", 2);
        // A stored value outside 1..3 leaves no button checked, instead of indexing past the
        // array.
        if (current >= 1 && current <= OPTIONS.length) group.check(OPTIONS[current - 1]);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Any id other than high or standard maps to 3.
            int quality = checkedId == R.id.live_quality_high ? 1 : checkedId == R.id.live_quality_standard ? 2 : 3;
            // The choice is saved before the popup closes, so it persists even when no listener is
            // set.
            SPStaticUtils.put("qualityModes", quality);
            dismiss();
            if (listener != null) listener.confirmClick(quality);
        });
    }
}
