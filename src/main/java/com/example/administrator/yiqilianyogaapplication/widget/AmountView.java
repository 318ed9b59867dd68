/*
 * Builds three text cells in code and keeps the amount as an int, mirrored into the middle cell.
 * Each tap goes through step. Values under 1 are dropped, and values over maxCount report maxCount
 * to the beyond listener. Any other value is stored with setAmount and then sent to the change
 * listener, while setAmount called on its own notifies nobody.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A "- amount +" stepper. The buttons step the amount between 1 and the max count and report
 * each new amount to the {@link onAmountChangeListener}; a step past the max is refused and
 * reported to the {@link onBeyondMaxCountListener}. setAmount changes the amount silently.
 */
public class AmountView extends LinearLayout {

    private final TextView decrease;
    private final TextView amountText;
    private final TextView increase;
    /**
     * Starts at 1, the lowest value step allows. maxCount defaults to Integer.MAX_VALUE, so until
     * setMaxCount is called only the lower bound applies.
     */
    private int amount = 1;
    private int maxCount = Integer.MAX_VALUE;
    private onAmountChangeListener onAmountChangeListener;
    private onBeyondMaxCountListener onBeyondMaxCountListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrease = addCell("-");
        amountText = addCell(String.valueOf(amount));
        increase = addCell("+");
        decrease.setOnClickListener(v -> step(amount - 1));
        increase.setOnClickListener(v -> step(amount + 1));
    }

    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setMinWidth(ConvertUtils.dp2px(32));
        cell.setPadding(0, ConvertUtils.dp2px(4), 0, ConvertUtils.dp2px(4));
        addView(cell);
        return cell;
    }

    /**
     * With maxCount 3 and amount 3, a tap on + calls step(4): the beyond listener gets 3 and the
     * amount stays 3. With amount 1, a tap on - calls step(0) and nothing happens.
     */
    private void step(int newAmount) {
        if (newAmount < 1) {
            return;
        }
        if (newAmount > maxCount) {
            if (onBeyondMaxCountListener != null) {
                onBeyondMaxCountListener.onBeyondMaxCount(maxCount);
            }
            return;
        }
        setAmount(String.valueOf(newAmount));
        if (onAmountChangeListener != null) {
            onAmountChangeListener.onAmountChange(amount);
        }
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Parses the string, so a non-number throws NumberFormatException before the text changes. No
     * range check is made here, so a caller can set values that step would refuse.
     */
    public void setAmount(String amount) {
        this.amount = Integer.parseInt(amount);
        amountText.setText(amount);
    }

    /**
     * Lowering it below the current amount leaves the amount as it is; only the next + tap is
     * refused.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Enables or disables the - and + buttons. */
    public void setAmountEnabled(boolean enabled) {
        decrease.setEnabled(enabled);
        increase.setEnabled(enabled);
        decrease.setAlpha(enabled ? 1f : 0.4f);
        increase.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setOnAmountChangeListener(onAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    public void setOnBeyondMaxCountListener(onBeyondMaxCountListener onBeyondMaxCountListener) {
        this.onBeyondMaxCountListener = onBeyondMaxCountListener;
    }

    public interface onAmountChangeListener {
        void onAmountChange(int amount);
    }

    public interface onBeyondMaxCountListener {
        void onBeyondMaxCount(int count);
    }
}
