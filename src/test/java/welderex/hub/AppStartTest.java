/*
 * Robolectric tests for the start-up work of AppInitializer.initApplication. They cover copying
 * the dictionary, creating tables, recording the version code, resetting state on upgrade,
 * removing an old download database, moving last_time forward, and moving a user out of an old
 * user_info table. restart stores a pretend previous version code and reruns initialization, so
 * each test picks the upgrade path by the number it passes. logout clears the saved user after
 * every test.
 */
package welderex.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final DigitizeApplication app = DigitizeApplication.getInstance();
    private final SharedPreferences prefs = app.getSharedPreferences(PreferenceManager.NAME, Context.MODE_PRIVATE);
    /**
     * Location of the dictionary copy. Tests delete it to see whether a restart copies it again.
     */
    private final File dictFile = new File(DictFileUtil.getDictDir() + DictFileUtil.DICT_FILE);

    @After
    public void logout() {
        WelderexAppAccountApi.Companion.saveUserInfo(null);
    }

    private void restart(int lastVersionCode) {
        // Committed before initApplication runs, so the initializer reads this number as the last
        // version run.
        prefs.edit().putInt("last_version_code", lastVersionCode).commit();
        AppInitializer.initApplication(app, false);
    }

    private long count(String sql) {
        // Reads the single value of a count query, and try-with-resources closes the cursor.
        try (Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void freshInstallCopiesDictionaryCreatesTablesAndStoresVersion() {
        // Nothing runs before these checks, so the state comes from the initialization done when
        // the application started.
        assertTrue(dictFile.isFile());
        assertEquals("首页课程", LocalDictSearch.getInstance().searchValByKeyAndType("home", SearchType.getDefault()).getName());
        assertEquals(0, count("select count(*) from memo_category"));
        assertTrue(prefs.getBoolean("dict_initialized", false));
        assertTrue(prefs.getBoolean("database_initialized", false));
        // 283 is the code recorded on install. Later tests treat a restart with 283 as the same
        // version and 282 as an upgrade.
        assertEquals(283, prefs.getInt("last_version_code", 0));
        assertTrue(prefs.getBoolean("upgraded", false));
    }

    @Test
    public void upgradeResetsStateButKeepsWordsAndSameVersionDoesNot() {
        // Seeds one word and a sync version of 4 for user 9, to see which of them survive an
        // upgrade.
        DatabaseHelper.getDatabase().execSQL("insert into memo_item (uid, wid, uwid) values (?, ?, ?)", new Object[]{"9", "5", "u5"});
        DatabaseHelper.getDatabase().execSQL("insert into memo_version (uid, version) values (?, ?)", new Object[]{"9", 4});
        // Preference values an upgrade resets. upgraded is set to false so the test can see
        // whether initialization sets it again.
        prefs.edit().putString("submit_token", "token").putString("invalid_check_date", "2026-01-01")
                .putBoolean("mini_program_upgraded", true).putBoolean("upgraded", false).commit();
        dictFile.delete();

        // Restarting with the same version resets nothing. The deleted dictionary is not copied
        // again, and upgraded stays false.
        restart(283);
        assertFalse(dictFile.exists());
        assertEquals("token", prefs.getString("submit_token", null));
        assertFalse(prefs.getBoolean("upgraded", true));
        assertEquals(4, MemoDao.getMemoVersion("9"));

        // A lower previous version counts as an upgrade. The dictionary is copied back, the token
        // and check date become "", mini_program_upgraded becomes false and upgraded becomes true.
        // The sync version drops to 0 while the word row stays.
        restart(282);
        assertTrue(dictFile.isFile());
        assertEquals("", prefs.getString("submit_token", null));
        assertEquals("", prefs.getString("invalid_check_date", null));
        assertFalse(prefs.getBoolean("mini_program_upgraded", true));
        assertTrue(prefs.getBoolean("upgraded", false));
        assertEquals(0, MemoDao.getMemoVersion("9"));
        assertEquals(1, count("select count(*) from memo_item"));
    }

    @Test
    public void legacyDownloadDatabaseIsDeletedOnlyForVersionsBelow31() throws Exception {
        File legacy = new File(app.getFilesDir(), "database/download.db");
        legacy.getParentFile().mkdirs();
        // Only 20 removes the file; 31 and 0 leave it in place. A stored 0 is therefore not
        // handled the way 20 is, even though both are below 31.
        for (int version : new int[]{0, 31, 20}) {
            // The file is recreated each round because the previous restart may have deleted it.
            legacy.createNewFile();
            restart(version);
            assertEquals("version " + version, version != 20, legacy.exists());
        }
    }

    @Test
    public void lastTimeOnlyMovesForward() {
        // A time one day ahead of now.
        long future = System.currentTimeMillis() + 86_400_000L;
        prefs.edit().putLong("last_time", future).commit();
        // A stored last_time later than now is left unchanged.
        restart(283);
        assertEquals(future, prefs.getLong("last_time", 0));

        prefs.edit().putLong("last_time", 1).commit();
        // A stored value older than now is replaced by a larger one.
        restart(283);
        assertTrue(prefs.getLong("last_time", 0) > 1);
    }

    @Test
    public void oldUserInfoBecomesLoggedInUserOrMissingTableIsLogged() {
        assertFalse(WelderexAppAccountApi.Companion.isLogin());
        // The start-up run found no user_info table and logged a message naming it under tag r00.
        assertTrue(ShadowLog.getLogsForTag("r00").stream().anyMatch(log -> log.msg.contains("user_info")));

        // Creates the old table holding one user, then restarts so initialization moves that row
        // into the account API as the logged-in user.
        DatabaseHelper.getDatabase().execSQL("create table user_info (uid text, auth text, user_name text, bindphone text)");
        DatabaseHelper.getDatabase().execSQL("insert into user_info values (?, ?, ?, ?)", new Object[]{"42", "secret", "amy", "138"});
        restart(283);

        AppAccountInfo user = WelderexAppAccountApi.Companion.getLoginUserInfo();
        assertNotNull(user);
        assertEquals("42", user.getUid());
        assertEquals("secret", user.getAuth());
        assertEquals("amy", user.getUsername());
        assertEquals("138", user.getMobile());
        // After the move the row is deleted, leaving user_info empty.
        assertEquals(0, count("select count(*) from user_info"));
    }
}
