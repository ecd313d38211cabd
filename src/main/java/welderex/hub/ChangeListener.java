/*
 * Called by WheelView after its current item changes, with the old and new indices.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

public interface ChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
