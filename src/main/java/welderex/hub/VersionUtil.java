/*
 * Exposes the build's version code and version name from AppBuildConfig.
 */
package welderex.hub;

public class VersionUtil {

    public static int getVersionCode() {
        return AppBuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return AppBuildConfig.VERSION_NAME;
    }
}
