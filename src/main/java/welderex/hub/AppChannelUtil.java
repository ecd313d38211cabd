/*
 * Reads the build's channel from AppBuildConfig and derives a short channel code from it.
 */
package welderex.hub;

public class AppChannelUtil {

    /**
     * The build's channel, or its flavor name when no channel is set.
     */
    public static String getChannel() {
        return StringUtil.isEmpty(AppBuildConfig.CHANNEL) ? AppBuildConfig.FLAVOR : AppBuildConfig.CHANNEL;
    }

    /**
     * The channel without the leading app code, e.g. "zhy_hmsDict" for "hdlg_hyfyrm_zhy_hmsDict".
     */
    public static String getChannelCode() {
        String channel = getChannel();
        String prefix = AppBuildConfig.APP_CODE + "_";
        // Only a leading APP_CODE followed by "_" is removed; a channel without that prefix is
        // returned whole.
        return channel.startsWith(prefix) ? channel.substring(prefix.length()) : channel;
    }
}
