/*
 * Reads text values from each user's study-record preferences. Finished counts sit under the
 * course key, and any missing key reads as "0".
 */
package welderex.hub;

import android.content.Context;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 每个用户的本地学习记录，保存在 SharedPreferences 文件 "study_record_" + uwid 中，值均为文本。
 */
public class StudyRecordStore {

    /**
     * 课程已完成的数量，以课程 key 保存。
     */
    public static String getFinished(String uwid, String key) {
        // ProgressCache.getLatestProgress parses this value and compares it with the synced cache,
        // so it must stay integer text.
        return getValue(uwid, key);
    }

    /**
     * 记录值，不存在时为 "0"。
     */
    public static String getValue(String uwid, String key) {
        return DigitizeApplication.getInstance()
                .getSharedPreferences("study_record_" + uwid, Context.MODE_PRIVATE)
                .getString(key, "0");
    }
}
