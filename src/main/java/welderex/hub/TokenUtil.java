/*
 * Signs request text by appending a fixed key and taking the lowercase MD5 hex of the combined
 * string.
 */
package welderex.hub;

public class TokenUtil {
    private static final String TOKEN_KEY = "YOUR_TOKEN_KEY";
    private static final String AUTH_TOKEN_KEY = "YOUR_AUTH_TOKEN_KEY";

    public static String createToken(String s) {
        return StringUtil.md5(s + TOKEN_KEY);
    }

    public static String createAuthToken(String auth) {
        // A null auth becomes "" through toSafeString, so the hash is then taken over the key
        // alone.
        return StringUtil.md5(StringUtil.toSafeString(auth) + AUTH_TOKEN_KEY);
    }
}
