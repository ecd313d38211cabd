/*
 * Resolves app resources by name through Resources.getIdentifier, scoped to the build's package
 * name. A name with no matching resource of that type gives id 0.
 */
package welderex.hub;

import android.content.res.Resources;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 按名字查找资源。
 */
public class ResourceUtil {

    /**
     * 颜色资源 id，未找到时为 0。
     */
    public static int getResId(String name) {
        return getIdentifier(name, "color");
    }

    public static String getString(String name) {
        // An unknown name yields id 0, and getString(0) throws Resources.NotFoundException rather
        // than returning text.
        return DigitizeApplication.getInstance().getString(getIdentifier(name, "string"));
    }

    private static int getIdentifier(String name, String type) {
        Resources resources = DigitizeApplication.getInstance().getResources();
        return resources.getIdentifier(name, type, AppBuildConfig.PACKAGE_NAME);
    }
}
