/*
 * Holds fixed build constants: build type, package, flavor and its suffixes, app code, version
 * code and name, and an empty channel. DEBUG is false for this release build, and AppInitializer
 * and DictApiUrls read APP_CODE and CHANNEL from here.
 */
package welderex.hub;

/**
 * 构建配置字段。
 */
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "cn.telleto.android.digitize.hdlg_hyfyrm_12007";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "hdlg_hyfyrm_zhy_hmsDict";
    public static final String APP_CODE = "hdlg_hyfyrm";
    public static final String ZHY_SUFFIX = "_zhy";
    public static final String HMS_DICT_SUFFIX = "_hmsDict";
    public static final int VERSION_CODE = 283;
    public static final String VERSION_NAME = "3.8.3";
    public static final String CHANNEL = "";
}
