/*
 * Singleton wrapper over one private SharedPreferences file, with typed getters and setters per
 * key. Each call fetches the preferences through DigitizeApplication.getInstance(), so it works
 * only after the application's onCreate has set that instance. Writes use apply(), which updates
 * memory at once and saves to disk in the background. Reads return "", false or 0 when a key was
 * never written.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用设置，保存在 SharedPreferences 文件 {@link #NAME} 中。
 */
public class PreferenceManager {
    public static final String NAME = "digitize_settings";

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Not cached here; the platform returns the same instance for a name, so repeated lookups are
     * cheap.
     */
    private SharedPreferences preferences() {
        return DigitizeApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put makes its own edit, so keys set one after another are saved independently.
     */
    private void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public String getLaunchConfig() {
        return preferences().getString("launch_config", "");
    }

    public int getLastVersionCode() {
        // 0 on a first install, before DigitizeApplication has stored a version.
        return preferences().getInt("last_version_code", 0);
    }

    /**
     * Written with putInt directly because the put overloads have no int form; getLastVersionCode
     * must read it with getInt, since a getter of another type throws ClassCastException.
     */
    public void setLastVersionCode(int versionCode) {
        preferences().edit().putInt("last_version_code", versionCode).apply();
    }

    public void setInvalidCheckDate(String date) {
        put("invalid_check_date", date);
    }

    public void setUpgraded(boolean upgraded) {
        put("upgraded", upgraded);
    }

    public void setMiniProgramUpgraded(boolean upgraded) {
        put("mini_program_upgraded", upgraded);
    }

    public void setSubmitToken(String token) {
        put("submit_token", token);
    }

    public void setStartElapsedTime(long time) {
        put("start_elapsed_time", time);
    }

    public long getLastTime() {
        return preferences().getLong("last_time", 0);
    }

    public void setLastTime(long time) {
        put("last_time", time);
    }

    /**
     * Set by DictFileUtil.resetDictFiles after a complete copy.
     */
    public boolean isDictInitialized() {
        return preferences().getBoolean("dict_initialized", false);
    }

    public void setDictInitialized(boolean initialized) {
        put("dict_initialized", initialized);
    }

    /**
     * Set by CursorUtil.resetDatabase once the tables exist.
     */
    public boolean isDatabaseInitialized() {
        return preferences().getBoolean("database_initialized", false);
    }

    public void setDatabaseInitialized(boolean initialized) {
        put("database_initialized", initialized);
    }

    public void setLogCacheSynced(boolean synced) {
        put("log_cache_synced", synced);
    }

    public void setCategorySynced(boolean synced) {
        put("category_synced", synced);
    }

    public String getCikubaoMd5() {
        return preferences().getString("cikubao_md5", "");
    }

    public String getServerVersion() {
        return preferences().getString("server_version", "");
    }

    /**
     * 用户选择的地区，形如 "省id,市id,区县id"。
     */
    public String getRegion() {
        return preferences().getString("region", "");
    }

    public String getLogVersion() {
        return preferences().getString("log_version", "");
    }

    public boolean isOfflineMode() {
        return preferences().getBoolean("offline_mode", false);
    }

    public boolean isNewStudyMode() {
        return preferences().getBoolean("new_study_mode", false);
    }
}
