// Stand-in for Android-PickerView's OnOptionsSelectListener (library Android-PickerView, com.bigkoo.pickerview), not
// served here: receives the picked positions and the view the picker was shown for.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
