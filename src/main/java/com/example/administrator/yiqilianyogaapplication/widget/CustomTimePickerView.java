package com.example.administrator.yiqilianyogaapplication.widget;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * The date/time picker that {@link CustomTimePickerBuilders} builds: PickerView's wheels with the
 * builder's colors; setDate and show as in TimePickerView.
 */
public class CustomTimePickerView extends TimePickerView {

    CustomTimePickerView(PickerOptions options) {
        super(options);
    }
}
