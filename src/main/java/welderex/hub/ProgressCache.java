/*
 * Returns a user's progress for a course key by reading the synced cache and the local study
 * record and keeping whichever count is larger. Both stores answer "0" when the key is missing.
 */
package welderex.hub;

import android.content.Context;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 服务器同步下来的学习进度缓存，保存在 SharedPreferences 文件 "progress_cache_" + uwid 中。
 */
public class ProgressCache {

    public static String getCachedProgress(String uwid, String key) {
        return DigitizeApplication.getInstance()
                .getSharedPreferences("progress_cache_" + uwid, Context.MODE_PRIVATE)
                .getString(key, "0");
    }

    /**
     * Progress only grows, so the larger of the cached and the local count is the newer one.
     */
    public static String getLatestProgress(String uwid, String key) {
        String cached = getCachedProgress(uwid, key);
        String local = StudyRecordStore.getFinished(uwid, key);
        // Both texts must parse as integers, or NumberFormatException is thrown. On a tie the
        // cached text wins, so cached "3" against local "3" returns the cached string.
        return Integer.parseInt(cached) >= Integer.parseInt(local) ? cached : local;
    }
}
