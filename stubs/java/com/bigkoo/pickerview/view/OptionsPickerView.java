// Stand-in for Android-PickerView's OptionsPickerView (library Android-PickerView, com.bigkoo.pickerview), not
// served here: one wheel of the items (their toString() and the builder's label); the picked position goes to
// onOptionsSelect (the second and third positions are 0: the app only gives one list).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(0, 0);
    }

    public void setPicker(List<T> optionsItems) {
        String[] texts = new String[optionsItems == null ? 0 : optionsItems.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = optionsItems.get(i) + mPickerOptions.label1;
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length == 0 ? null : texts);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        setSelectOptions(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wheel.setValue(Math.max(0, Math.min(wheel.getMaxValue(), option1)));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
