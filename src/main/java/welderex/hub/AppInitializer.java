/*
 * Runs application startup in one pass. It configures the framework module, records upgrade and
 * launch-time state in PreferenceManager, and resets dictionary files, database and sync state
 * when needed. It then deletes dictionary files left by installs with version codes 1 to 30, loads
 * lexicons and local search, unpacks bundled lexicon assets, moves any account from the old
 * database into the account module and finally initializes that module. initApplication is static
 * synchronized, so concurrent callers take turns on the class lock, and mergeUserData runs only
 * from inside it, before the account module is initialized.
 */
package welderex.hub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppLaunchApi;
import com.welderex.framework.api.WelderexAppLexiconApi;
import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.constant.AppDeviceType;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.log.api.WelderexLogApi;

import net.sqlcipher.Cursor;

import org.jetbrains.annotations.Nullable;
import org.sqlite.database.sqlite.SQLiteDatabase;

import database.helper.DatabaseCallback;

public class AppInitializer {
    private static final String TAG = "r00";

    /**
     * 初始化应用
     */
    public static synchronized void initApplication(Context context, boolean isDictInitialized) {
        Logger.debug(TAG, "initApplication开始");
        long time1 = System.currentTimeMillis();
        AppDeviceType deviceType = AppDeviceType.DEVICE_TYPE_PHONE;
        // Registers app id 12007, APP_CODE, the channel code and the stored launch config with the
        // framework. The DatabaseCallback passed here has empty onUpgrade, onCreate and
        // onCorruption bodies, so this code adds no handling of its own for those events.
        WelderexAppLaunchApi.Companion.initAppFrameworkModule(12007, AppBuildConfig.APP_CODE, AppChannelUtil.getChannelCode(), "#E4504F", false, "", false, false, false, false, "YOUR_WX_APP_ID", null, true, deviceType, false, true, false, new DatabaseCallback() {
            @Override
            public void onUpgrade(@Nullable SQLiteDatabase database, int oldVersion, int newVersion) {

            }

            @Override
            public void onCreate(@Nullable SQLiteDatabase database) {

            }

            @Override
            public void onCorruption(@Nullable SQLiteDatabase database) {

            }
        }, PreferenceManager.getInstance().getLaunchConfig(), null, 0, null, null, 0, 1);
        // Only apps the framework reports as free on educational devices set the lexicon type to
        // 1; for all others this call is skipped.
        boolean isEducationalDevicesFreeApp = WelderexAppEnvApi.Companion.isEducationalDevicesFreeApp();
        if (isEducationalDevicesFreeApp) {
            WelderexAppEnvApi.Companion.setAppLexiconType(1);
        }
        int oldVersionCode = PreferenceManager.getInstance().getLastVersionCode();
        int currentVersionCode = VersionUtil.getVersionCode();
        // A stored version code lower than the running one counts as an upgrade, e.g. stored 282
        // and running 283. In that case the invalid-check date and submit token are cleared,
        // upgraded is set and the mini-program flag is reset. Equal codes, as on a plain restart,
        // skip this block.
        if (oldVersionCode < currentVersionCode) {
            PreferenceManager.getInstance().setInvalidCheckDate("");
            PreferenceManager.getInstance().setUpgraded(true);
            PreferenceManager.getInstance().setMiniProgramUpgraded(false);
            PreferenceManager.getInstance().setSubmitToken("");
        }
        // Stores the boot-relative clock, which does not jump when the wall clock is changed.
        PreferenceManager.getInstance().setStartElapsedTime(SystemClock.elapsedRealtime());
        long now = System.currentTimeMillis();
        // The stored time only moves forward: with 5000 stored and now at 4000 after the clock was
        // set back, 5000 is kept.
        if (PreferenceManager.getInstance().getLastTime() < now) {
            PreferenceManager.getInstance().setLastTime(now);
        }
        // Any one of four conditions forces a reset of dictionary files, database and sync state:
        // the caller asks for it, the app was upgraded, or either initialized flag in preferences
        // is not yet set. This runs before LexiconInitializer.init below.
        if (isDictInitialized
                || oldVersionCode < currentVersionCode
                || !PreferenceManager.getInstance().isDictInitialized()
                || !PreferenceManager.getInstance().isDatabaseInitialized()) {
            DictFileUtil.resetDictFiles();
            CursorUtil.resetDatabase();
            SyncManager.getInstance().reset();
        }
        // A stored code of 0 is excluded, so only installs that had recorded a code from 1 to 30
        // delete these legacy files. Such an upgrade has also passed the reset check above first.
        if (oldVersionCode != 0 && oldVersionCode < 31) {
            //删除老版本的词典文件
            String path = DigitizeApplication.getInstance().getFilesDir().getAbsolutePath() + "/database/download.db";
            if (DictFileUtil.exists(path)) {
                DictFileUtil.delete(path);
            }
            // The channel-named and app-code-named dictionary files are each looked for only when
            // their name part is non-empty, and deleted only if present.
            if (!StringUtil.isEmpty(AppBuildConfig.CHANNEL)) {
                path = DictFileUtil.getDictDir() + AppBuildConfig.CHANNEL + ".dict";
                if (DictFileUtil.exists(path)) {
                    DictFileUtil.delete(path);
                }
            }
            if (!StringUtil.isEmpty(AppBuildConfig.APP_CODE)) {
                path = DictFileUtil.getDictDir() + AppBuildConfig.APP_CODE + ".dict";
                if (DictFileUtil.exists(path)) {
                    DictFileUtil.delete(path);
                }
            }
        }
        // Runs after any reset above; the log-cache and category synced flags are then set true on
        // every launch.
        LexiconInitializer.init();
        PreferenceManager.getInstance().setLogCacheSynced(true);
        PreferenceManager.getInstance().setCategorySynced(true);
        LocalDictSearch.getInstance().isLoadedLocalDict(true);
        //扩展查词
        LocalFileSearch.getInstance().loadLocalFile();
        //释放词库资源压缩包
        WelderexAppLexiconApi.Companion.decompressAssetsLexicons("ciku", null);
        //迁移账户数据
        mergeUserData();
        // Initialized only after mergeUserData has had the chance to save a migrated account
        // through WelderexAppAccountApi.
        WelderexAccountModuleApi.Companion.initWelderexAccountModule(false, true, false, R.drawable.app_icon_new, null, false);
        // Logs the milliseconds spent since the start of this method.
        Logger.debug(TAG, "initApplication结束" + (System.currentTimeMillis() - time1));
    }

    /**
     * 将旧数据库中的账户信息迁移到账户模块
     */
    @SuppressLint("Range")
    private static void mergeUserData() {
        // Migrates at most one account: only the first user_info row of the old SQLCipher database
        // is read, while the delete afterwards removes every row, so later launches find nothing
        // to copy. Any exception is logged and swallowed, so startup continues.
        Cursor cursor = null;
        try {
            net.sqlcipher.database.SQLiteDatabase oldDatabase = DatabaseHelper.getDatabase();
            cursor = oldDatabase.rawQuery("select * from user_info", null);
            if (cursor != null) {
                int count = cursor.getCount();
                // An empty table skips migration, and moveToFirst must succeed before the column
                // reads below.
                if (count > 0 && cursor.moveToFirst()) {
                    AppAccountInfo accountInfo = new AppAccountInfo();
                    accountInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    accountInfo.setAuth(cursor.getString(cursor.getColumnIndex("auth")));
                    accountInfo.setUsername(cursor.getString(cursor.getColumnIndex("user_name")));
                    accountInfo.setMobile(cursor.getString(cursor.getColumnIndex("bindphone")));
                    WelderexLogApi.INSTANCE.nLog(TAG + "->mergeUserData()");
                    CursorUtil.close(cursor);
                    //保存用户数据
                    WelderexAppAccountApi.Companion.saveUserInfo(accountInfo);
                    WelderexAppRequestApi.Companion.renew();
                    //删除旧数据库的数据
                    oldDatabase.execSQL("delete from user_info");
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Also closes the cursor when an exception skipped the close inside the block.
            CursorUtil.close(cursor);
        }
    }
}
