/*
 * String and collection helpers: emptiness checks, grouped number formatting, lowercase MD5 hex
 * hashing and null-to-empty conversion.
 */
package welderex.hub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Unlike isEmpty, this also treats whitespace-only text such as "  " as empty.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 千分位格式，如 12345 -> "12,345"。
     */
    public static String formatNumber(int num) {
        // Locale.US pins the grouping separator to a comma whatever the device locale is.
        return String.format(Locale.US, "%,d", num);
    }

    /**
     * 小写十六进制 md5。
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // The positive BigInteger combined with %032x keeps leading zero nibbles, so the
            // result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static String toSafeString(String s) {
        return s == null ? "" : s;
    }
}
