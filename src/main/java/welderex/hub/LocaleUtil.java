/*
 * Reports the default locale's language code, such as "zh".
 */
package welderex.hub;

import java.util.Locale;

public class LocaleUtil {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
