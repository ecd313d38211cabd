/*
 * Maps a familiarity level to colour and string resource ids through parallel arrays.
 */
package welderex.hub;

import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

/**
 * 熟悉度等级 0（生词）到 3（掌握）的颜色与名称。
 */
public class FamiliarHelper {
    private static final int[] COLORS = {R.color.familiar_0, R.color.familiar_1, R.color.familiar_2, R.color.familiar_3};
    private static final int[] NAMES = {R.string.familiar_0, R.string.familiar_1, R.string.familiar_2, R.string.familiar_3};

    /**
     * A level outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static int getColorRes(int level) {
        return COLORS[level];
    }

    public static int getNameRes(int level) {
        return NAMES[level];
    }
}
