/*
 * Collects picker settings into one PickerOptions through chained setters that each return this.
 * build() passes that options object to a new CustomTimePickerView. Each setter writes its own
 * field or fields, so setters can be called in any order, and a repeated call overwrites the
 * earlier value. The context and select listener come from the constructor. Every other field
 * keeps the PickerOptions default until its setter is called.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * PickerView's TimePickerBuilder with button and title text colors, building a
 * {@link CustomTimePickerView}. setBackgroundId sets the color of the mask around the picker.
 * Center labels, line spacing, text offsets and the decor view are accepted for the same chain
 * and left to the wheels' defaults.
 */
public class CustomTimePickerBuilders {

    private final PickerOptions options = new PickerOptions();

    public CustomTimePickerBuilders(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /**
     * Six flags choose which wheels appear, in the same order as setLabel: year, month, day,
     * hours, minutes, seconds.
     */
    public CustomTimePickerBuilders setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * Labels follow the wheel order of setType, so labels[0] is the year label and labels[5] the
     * seconds label.
     */
    public CustomTimePickerBuilders setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public CustomTimePickerBuilders setSubmitText(String text) {
        options.textContentConfirm = text;
        return this;
    }

    public CustomTimePickerBuilders setCancelText(String text) {
        options.textContentCancel = text;
        return this;
    }

    public CustomTimePickerBuilders setTitleText(String text) {
        options.textContentTitle = text;
        return this;
    }

    /**
     * Takes color ints, not resource ids, as do the other color setters here.
     */
    public CustomTimePickerBuilders setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public CustomTimePickerBuilders setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public CustomTimePickerBuilders setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    /**
     * One size is used for both the submit and the cancel text.
     */
    public CustomTimePickerBuilders setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return this;
    }

    public CustomTimePickerBuilders setTitleSize(int size) {
        options.textSizeTitle = size;
        return this;
    }

    public CustomTimePickerBuilders setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return this;
    }

    public CustomTimePickerBuilders setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /**
     * Cyclic wheels wrap from the last value back to the first.
     */
    public CustomTimePickerBuilders isCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public CustomTimePickerBuilders isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public CustomTimePickerBuilders setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public CustomTimePickerBuilders setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public CustomTimePickerBuilders setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    /**
     * Both calendars are stored as given and bound the values the wheels offer.
     */
    public CustomTimePickerBuilders setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** Color of the mask around the picker. */
    public CustomTimePickerBuilders setBackgroundId(int color) {
        options.outSideColor = color;
        return this;
    }

    public CustomTimePickerBuilders setDecorView(ViewGroup decorView) {
        return this;
    }

    /**
     * When true, PickerView shows the picker inside a dialog rather than over the decor view.
     */
    public CustomTimePickerBuilders isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    /**
     * Passes the collected options to CustomTimePickerView's package-private constructor. Code
     * outside this package therefore gets that view only through this builder.
     */
    public CustomTimePickerView build() {
        return new CustomTimePickerView(options);
    }
}
