// Stand-in for Android-PickerView's PickerOptions (library Android-PickerView, com.bigkoo.pickerview), not served
// here: the settings the builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar startDate, endDate;
    /**
     * Only the first wheel's selection and label are kept here (option1, label1); the library
     * keeps three of each for linked wheels.
     */
    public int option1;
    public String label1 = "";
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog, cyclic, cancelable = true;
    public String textContentTitle = "", textContentConfirm = "确定", textContentCancel = "取消";
    public int textColorTitle = 0xFF000000, textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5, bgColorWheel = 0xFFFFFFFF, outSideColor = 0x60000000;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
}
