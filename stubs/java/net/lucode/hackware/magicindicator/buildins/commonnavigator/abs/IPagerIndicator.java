// Stand-in for MagicIndicator (hackware1993), not served here: the mark drawn behind or under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title view inside the navigator. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
