/*
 * Debug messages are logged only in debug builds; errors are always logged, with a null message
 * logged as "null".
 */
package welderex.hub;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        if (AppBuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
