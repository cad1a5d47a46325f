// Replacement for MagicIndicator's IPagerIndicator (hackware1993, not served here): a view drawn under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The pager sits between titles.get(position) and the next one, positionOffset of the way. */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
