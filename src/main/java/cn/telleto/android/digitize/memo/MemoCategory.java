/*
 * Immutable row of memo_category as read by MemoDao, with the fields in the order of its select
 * columns.
 */
package cn.telleto.android.digitize.memo;

/**
 * 生词本：memo_category 的一行。
 */
public class MemoCategory {
    private final int categoryID;
    private final String categoryName;
    /**
     * Name of the table holding this category's words; several categories may share one, which
     * MemoDao.getUwidSet allows for.
     */
    private final String tableName;
    private final long version;
    private final long time;
    /**
     * MemoDao treats stat 3 as deleted.
     */
    private final int stat;

    public MemoCategory(int categoryID, String categoryName, String tableName, long version, long time, int stat) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.tableName = tableName;
        this.version = version;
        this.time = time;
        this.stat = stat;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTableName() {
        return tableName;
    }

    public long getVersion() {
        return version;
    }

    public long getTime() {
        return time;
    }

    public int getStat() {
        return stat;
    }
}
