/*
 * Stateless singleton that reports device facts: model and OS release from Build, the device id
 * from the secure settings, and the advertising id.
 */
package welderex.hub;

import android.os.Build;
import android.provider.Settings;

import cn.telleto.android.digitize.app.DigitizeApplication;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 设备 id：系统的 ANDROID_ID。
     */
    public String getMid() {
        // Read through the application's content resolver, so it needs DigitizeApplication to have
        // been created.
        return Settings.Secure.getString(DigitizeApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 广告 id 来自广告服务，本应用未接入，因此为空，请求中不带 ADID。
     */
    public String getAdid() {
        return "";
    }
}
