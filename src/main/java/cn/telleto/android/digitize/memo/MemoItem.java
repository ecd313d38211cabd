/*
 * Immutable word row read by MemoDao from a category's word table; rows with stat 1 or 2 are the
 * ones getSyncItemList returns.
 */
package cn.telleto.android.digitize.memo;

/**
 * 生词本中的一个生词。
 */
public class MemoItem {
    private final String wid;
    private final long updateTime;
    private final int stat;

    public MemoItem(String wid, long updateTime, int stat) {
        this.wid = wid;
        this.updateTime = updateTime;
        this.stat = stat;
    }

    public String getWid() {
        return wid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getStat() {
        return stat;
    }
}
