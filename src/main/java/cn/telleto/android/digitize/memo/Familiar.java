/*
 * Immutable familiarity record read by MemoDao from memo_familiar: a uwid, its level and its time.
 */
package cn.telleto.android.digitize.memo;

/**
 * 一个生词的熟悉度记录。
 */
public class Familiar {
    private final String uwid;
    private final int level;
    private final long time;

    public Familiar(String uwid, int level, long time) {
        this.uwid = uwid;
        this.level = level;
        this.time = time;
    }

    public String getUwid() {
        return uwid;
    }

    public int getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }
}
