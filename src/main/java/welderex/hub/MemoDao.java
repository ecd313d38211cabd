/*
 * Read-only queries over the word-book tables, all run on DatabaseHelper's shared connection
 * through one generic helper that maps each row with a RowReader and always closes the cursor.
 * Category rows name the table that holds their words, so word queries take a table name.
 * getUwidSet chains the two: it gathers the tables of the user's live categories, then the uwids
 * in each table.
 */
package welderex.hub;

import net.sqlcipher.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.telleto.android.digitize.memo.Familiar;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;

/**
 * 生词本表的读取：memo_category 是用户的生词本，每个生词本的生词在它的 table_name 表中
 * （默认为 memo_item），memo_familiar 是熟悉度记录，memo_version 是同步版本号。
 */
public class MemoDao {
    static final int UNCLASSIFIED_ID = 1000;
    private static final int STAT_DELETED = 3;

    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /**
     * Column order must match the select lists "wid, update_time, stat" below.
     */
    private static final RowReader<MemoItem> ITEM_READER = c -> new MemoItem(c.getString(0), c.getLong(1), c.getInt(2));

    /**
     * Closes the cursor in finally, so an exception from the query or a reader still releases it;
     * an empty result gives an empty list.
     */
    private static <T> List<T> query(String sql, RowReader<T> reader, String... args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        } finally {
            CursorUtil.close(cursor);
        }
        return list;
    }

    /**
     * @param withUnclassified 是否包括"未分类"生词本（id 1000）
     * @param withDeleted      是否包括已删除（stat 3）的生词本
     */
    public static List<MemoCategory> getCategoryList(String uid, boolean withUnclassified, boolean withDeleted) {
        // Filters are appended to the uid condition; with both flags false, both the unclassified
        // and the deleted exclusions are added.
        String sql = "select category_id, name, table_name, version, time, stat from memo_category where uid = ?";
        if (!withUnclassified) {
            sql += " and category_id <> " + UNCLASSIFIED_ID;
        }
        if (!withDeleted) {
            sql += " and stat <> " + STAT_DELETED;
        }
        return query(sql, c -> new MemoCategory(c.getInt(0), c.getString(1), c.getString(2),
                c.getLong(3), c.getLong(4), c.getInt(5)), uid);
    }

    public static List<MemoItem> getItemList(String table) {
        return query("select wid, update_time, stat from " + table, ITEM_READER);
    }

    /**
     * 待同步的生词：stat 1（新增/修改）或 2（删除）。
     */
    public static List<MemoItem> getSyncItemList(String table) {
        return query("select wid, update_time, stat from " + table + " where stat in (1, 2)", ITEM_READER);
    }

    /**
     * 用户所有未删除生词本中的 uwid；几个生词本共用的表只读一次。
     */
    public static Set<String> getUwidSet(String uid) {
        Set<String> tables = new LinkedHashSet<>();
        // Includes the unclassified category but not deleted ones; the LinkedHashSet keeps
        // first-seen table order and drops repeats.
        for (MemoCategory category : getCategoryList(uid, true, false)) {
            tables.add(category.getTableName());
        }
        Set<String> uwids = new LinkedHashSet<>();
        for (String table : tables) {
            uwids.addAll(getWordsMap(table, uid).keySet());
        }
        return uwids;
    }

    /**
     * uwid -> 更新时间。
     */
    public static HashMap<String, String> getWordsMap(String table, String uid) {
        HashMap<String, String> map = new HashMap<>();
        for (String[] row : query("select uwid, update_time from " + table + " where uid = ?",
                c -> new String[]{c.getString(0), c.getString(1)}, uid)) {
            // A uwid that appears in several rows keeps the last row read; update_time is read as
            // text.
            map.put(row[0], row[1]);
        }
        return map;
    }

    public static long getMemoVersion(String uid) {
        List<Long> versions = query("select version from memo_version where uid = ?", c -> c.getLong(0), uid);
        // 0 when the user has no row; uid is the primary key, so there is at most one.
        return versions.isEmpty() ? 0 : versions.get(0);
    }

    /**
     * @param onlyFamiliar 只取熟悉度大于 0 的记录
     */
    public static List<Familiar> getFamiliarList(String uid, boolean onlyFamiliar) {
        String sql = "select uwid, level, time from memo_familiar where uid = ?";
        if (onlyFamiliar) {
            sql += " and level > 0";
        }
        return query(sql, c -> new Familiar(c.getString(0), c.getInt(1), c.getLong(2)), uid);
    }
}
