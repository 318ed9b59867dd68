package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * TextView that counts down: {@link #startCountDown(long)} shows prefix + remaining + suffix,
 * one step per interval unit, then the normal text again. While counting it takes clicks only
 * when setCountDownClickable(true).
 */
public class CountDownTextView extends AppCompatTextView implements Runnable {

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private long remaining;
    private boolean counting;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        setText(normalText);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    /** Whether the countdown goes on when the view leaves the screen (else it stops there). */
    public CountDownTextView setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    /** Whether the remaining time is shown as mm:ss (hh:mm:ss past an hour) instead of a count. */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit intervalUnit) {
        this.intervalUnit = intervalUnit;
        return this;
    }

    /** Counts down from time, in the interval unit. */
    public void startCountDown(long time) {
        removeCallbacks(this);
        remaining = time;
        counting = true;
        setClickable(countDownClickable);
        run();
    }

    @Override
    public void run() {
        if (remaining <= 0) {
            stopCountDown();
            return;
        }
        setText(countDownPrefix + format(remaining) + countDownSuffix);
        remaining--;
        postDelayed(this, intervalUnit.toMillis(1));
    }

    private String format(long time) {
        if (!showFormatTime) {
            return String.valueOf(time);
        }
        long seconds = intervalUnit.toSeconds(time);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Ends the countdown and shows the normal text again. */
    protected void stopCountDown() {
        if (!counting) {
            return;
        }
        counting = false;
        removeCallbacks(this);
        setText(normalText);
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!closeKeepCountDown) {
            stopCountDown();
        }
        super.onDetachedFromWindow();
    }
}
