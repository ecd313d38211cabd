/*
 * Callback pair a wheel fires when a drag-scroll starts and when it ends.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

public interface ScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
