/*
 * Process-wide Application that publishes itself as a static instance, runs shared initialisation
 * and records the running version code at each start.
 */
package cn.telleto.android.digitize.app;

import android.app.Application;

import cn.telleto.android.digitize.hdlg_hyfyrm_12007.R;

import welderex.hub.AppInitializer;
import welderex.hub.PreferenceManager;
import welderex.hub.VersionUtil;

public class DigitizeApplication extends Application {
    private static DigitizeApplication instance;

    public static DigitizeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because PreferenceManager (used two lines below) and the file and
        // database helpers all reach the context through getInstance().
        instance = this;
        AppInitializer.initApplication(this, false);
        // Stored after start-up, so the next start is not taken for an upgrade.
        PreferenceManager.getInstance().setLastVersionCode(VersionUtil.getVersionCode());
    }

    public int getThemeColor() {
        return getResources().getColor(R.color.theme_color, null);
    }
}
