/*
 * Wires four SeekBars of its layout to one listener by id inside onCreate. Each change the user
 * makes is scaled to progress / 100 and sent to the matching callback, and changes made in code
 * are ignored.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.SeekBar;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Beauty settings of the live pusher: whitening, skin smoothing, ruddiness and sharpening sliders;
 * each move reports its value from 0 to 1.
 */
public class BeautySettingPopup extends BottomPopupView {

    public interface OnBeautyChanged {
        void onWhiteningChanged(float value);

        void onBuffingChanged(float value);

        void onRuddyChanged(float value);

        void onSharpenChanged(float value);
    }

    private OnBeautyChanged listener;

    public BeautySettingPopup(Context context) {
        super(context);
    }

    public void setOnBeautyChanged(OnBeautyChanged listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_beauty_setting;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int[] ids = {R.id.beauty_whitening, R.id.beauty_buffing, R.id.beauty_ruddy, R.id.beauty_sharpen};
        for (int id : ids) {
            ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 35 gives 0.35; values stay from 0 to 1 only while each bar's max is
                    // 100.
                    if (listener == null || !fromUser) return;
                    float value = progress / 100f;
                    // Sharpening is the final else, so any id other than the first three would
                    // also report as sharpening.
                    if (id == R.id.beauty_whitening) listener.onWhiteningChanged(value);
                    else if (id == R.id.beauty_buffing) listener.onBuffingChanged(value);
                    else if (id == R.id.beauty_ruddy) listener.onRuddyChanged(value);
                    else listener.onSharpenChanged(value);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }
}
