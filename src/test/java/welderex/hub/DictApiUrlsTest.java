/*
 * Robolectric tests that pin the exact URLs and query strings DictApiUrls builds. They cover the
 * common suffix with build, device and locale values, signed search and package-download URLs, the
 * audio path, dictionary info with an optional region, the buy-role URL, the sign code, and the
 * word-book sync requests whose postdata is URL-encoded JSON. Each test first fixes ANDROID_ID to
 * mid42 so MID is predictable, and the sync tests seed two word books for user 9.
 */
package welderex.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.app.DigitizeApplication;

import com.welderex.framework.api.WelderexAppEnvApi;

@RunWith(RobolectricTestRunner.class)
public class DictApiUrlsTest {
    private static final String CAPI = "https://capi.dict.cn/";
    /**
     * Read from the env API, so the expected URLs follow whatever client id the build provides.
     */
    private final String cid = WelderexAppEnvApi.Companion.getClientId();

    @Before
    public void setDeviceId() {
        // Writes ANDROID_ID through the app's content resolver before each test, fixing the MID
        // value.
        Settings.Secure.putString(DigitizeApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "mid42");
    }

    private static String common() {
        // The suffix has fixed channel, version and oref values, then the device model, MID, OS
        // release and default locale language.
        return "&chn=hdlg_hyfyrm_zhy_hmsDict&version=3.8.3&oref=c-hdlg_hyfyrm-hdlg_hyfyrm_zhy_hmsDict&PMOD=" + Build.MODEL
                + "&MID=mid42&OSV=" + Build.VERSION.RELEASE + "&LT=" + Locale.getDefault().getLanguage();
    }

    private static void write(String sql, Object... args) {
        DatabaseHelper.getDatabase().execSQL(sql, args);
    }

    private static JSONObject postdata(String url) throws Exception {
        // Captures the postdata value up to the next & and URL-decodes it, so any & inside the
        // JSON has to be percent-encoded in the URL.
        Matcher matcher = Pattern.compile("&postdata=([^&]*)").matcher(url);
        assertTrue(url, matcher.find());
        return new JSONObject(URLDecoder.decode(matcher.group(1), "UTF-8"));
    }

    /** Word book 1000 keeps its own words; word book 2 is deleted and lists the user's words. */
    private static void writeWordBooks() {
        // Category 1000 has version 3, time 100 and stat 1. Category 2 has version 4, time 200 and
        // stat 3. Both point at the memo_item table.
        String category = "insert into memo_category (uid, category_id, name, table_name, version, time, stat) values (?, ?, ?, ?, ?, ?, ?)";
        write(category, "9", 1000, "未分类", "memo_item", 3, 100, 1);
        write(category, "9", 2, "Travel", "memo_item", 4, 200, 3);
        String item = "insert into memo_item (uid, wid, uwid, update_time, stat) values (?, ?, ?, ?, ?)";
        // Three words for user 9, u5, u7 and u8, with update times 11, 12 and 13 and stats 1, 2
        // and 0. Only u5 has a familiarity row (level 2, time 300), and the user's sync version is
        // 6.
        write(item, "9", "5", "u5", 11, 1);
        write(item, "9", "7", "u7", 12, 2);
        write(item, "9", "8", "u8", 13, 0);
        write("insert into memo_familiar (uid, uwid, level, time) values (?, ?, ?, ?)", "9", "u5", 2, 300);
        write("insert into memo_version (uid, version) values (?, ?)", "9", 6);
    }

    @Test
    public void commonParamsAndDeviceIdsComeFromBuildDeviceAndLocale() {
        // The suffix is appended directly after the existing query text.
        assertEquals("x?a=1" + common(), DictApiUrls.appendCommonParams(new StringBuilder("x?a=1")));
        // cid and MID are added to non-empty text, but "" comes back unchanged.
        assertEquals("o=1&cid=" + cid + "&MID=mid42", DictApiUrls.appendDeviceIds("o=1"));
        assertEquals("", DictApiUrls.appendDeviceIds(""));
    }

    @Test
    public void searchEncodesWordAndSignsTheSentNts() {
        // Expected form-encoding of "a*b c": * becomes %2A and the space becomes +.
        String word = "a%2Ab+c";
        // The token hashes the encoded word, the sent nts and the dtype joined together. An empty
        // nts argument sends "1", and the true flag adds check=service. The second call has nts
        // "x" and user name "-1", so it sends nts=x with no auth and no check.
        assertEquals(CAPI + "dict/search.php?q=" + word + "&dzip=2&dtype=hdlg_hyfyrm&cid=" + cid + "&nts=1&token="
                        + TokenUtil.createToken(word + "1hdlg_hyfyrm") + "&auth=NDIJYW15&dsec=d1&check=service&sn=99" + common(),
                DictApiUrls.buildSearchUrl("a*b c", "42", "amy", "", "d1", true, 99));
        assertEquals(CAPI + "dict/search.php?q=" + word + "&dzip=2&dtype=hdlg_hyfyrm&cid=" + cid + "&nts=x&token="
                        + TokenUtil.createToken(word + "xhdlg_hyfyrm") + "&dsec=d1&sn=99" + common(),
                DictApiUrls.buildSearchUrl("a*b c", "42", "-1", "x", "d1", false, 99));
    }

    @Test
    public void packageDownloadNamesDictFilesUnlessDsd() {
        // Without the dsd flag ".dict" is appended to the name and auth is sent for the user name.
        // With the flag the bare name is sent plus is_dsd=1, and the empty user name leaves auth
        // out.
        assertEquals(CAPI + "dclient/pkgdl.php?q=abc.dict&dzip=2&dtype=hdlg_hyfyrm&cid=" + cid + "&nts=1&token="
                        + TokenUtil.createToken("abc.dict1hdlg_hyfyrm") + "&auth=NDIJYW15" + common(),
                DictApiUrls.buildPackageDownloadUrl("abc", "42", "amy", false));
        assertEquals(CAPI + "dclient/pkgdl.php?q=abc&is_dsd=1&dzip=2&dtype=hdlg_hyfyrm&cid=" + cid + "&nts=1&token="
                        + TokenUtil.createToken("abc1hdlg_hyfyrm") + common(),
                DictApiUrls.buildPackageDownloadUrl("abc", "42", "", true));
    }

    @Test
    public void audioPathUsesPartOfTheNameMd5() {
        // The directory segment is characters 6 to 14 of the file name's MD5. The file name itself
        // is encoded with a space written as %20.
        assertEquals("https://audio.welderex.com/audio/12007/3/" + StringUtil.md5("hello world").substring(6, 15)
                + "/hello%20world.mp3", DictApiUrls.buildAudioPathUrl("3", "hello world.mp3"));
    }

    @Test
    public void dictInfoSendsTheStoredRegionOnlyWhenSet() {
        String start = CAPI + "user/cidian_info_new.php?cid=" + cid + "&dtype=hdlg_hyfyrm&dzip=2";
        // With no stored region, no city or county parameters are sent.
        assertEquals(start + common(), DictApiUrls.buildDictInfoWithRegionUrl());
        DigitizeApplication.getInstance().getSharedPreferences(PreferenceManager.NAME, Context.MODE_PRIVATE)
                .edit().putString("region", "1,12,34").commit();
        // Region "1,12,34" adds city_id=12 and county_id=34, taken from the second and third ids.
        assertEquals(start + "&city_id=12&county_id=34" + common(), DictApiUrls.buildDictInfoWithRegionUrl());
    }

    @Test
    public void buyRoleWithNobodyLoggedInSendsNoAuth() {
        // With nobody logged in, auth is sent as the literal text "null", while the token hashes a
        // null auth, which is the key alone.
        assertEquals(CAPI + "user/cidian_buy_role.php?auth=null&cid=" + cid + "&dtype=hdlg_hyfyrm&token="
                + TokenUtil.createAuthToken(null) + common(), DictApiUrls.buildBuyRoleUrlForLoginUser());
    }

    @Test
    public void signCodeIsTwoCharactersOfTheLowerCasedSn() {
        // Case does not matter, since "AbC" and "abc" give the same code, and null gives "".
        assertEquals("Qh", DictApiUrls.computeSignCode("AbC"));
        assertEquals("Qh", DictApiUrls.computeSignCode("abc"));
        assertEquals("", DictApiUrls.computeSignCode(null));
    }

    @Test
    public void syncVerifySendsEachWordBooksVersionAndWords() throws Exception {
        writeWordBooks();
        String url = DictApiUrls.buildSyncVerifyUrl("9", "???>?");
        // The auth value is derived from the two arguments, and the token is createAuthToken
        // applied to that auth text.
        assertTrue(url, url.startsWith("action=syncVerify&auth=OQk.Pz8-Pw__&token=" + TokenUtil.createAuthToken("OQk.Pz8-Pw__")
                + "&cid=" + cid + "&postdata="));
        assertTrue(url.endsWith(common()));
        JSONObject scb = postdata(url).getJSONObject("scb");
        // Category 1000 reports its version 3, its time 100, and its words' wids joined by dots in
        // row order.
        assertEquals("{\"ver\":3,\"nupdated_at\":100,\"uwids\":\"5.7.8\"}", scb.getString("1000"));
        // Category 2 lists uwids, not wids, and their order is not fixed, so they are sorted
        // before comparing.
        String[] uwids = scb.getJSONObject("2").getString("uwids").split("\\.");
        Arrays.sort(uwids);
        assertEquals("[u5, u7, u8]", Arrays.toString(uwids));

        // User 0 has no word books, so postdata has no scb but still carries dtype.
        JSONObject empty = postdata(DictApiUrls.buildSyncVerifyUrl("0", ""));
        assertFalse(empty.has("scb"));
        assertEquals("hdlg_hyfyrm", empty.getString("dtype"));
    }

    @Test
    public void syncWordsJoinsTheWids() {
        writeWordBooks();
        // The wids of the three memo_item rows are joined by dots as postdata. An empty list
        // returns null instead of a URL.
        assertEquals("action=syncWords&cid=" + cid + "&dtype=hdlg_hyfyrm&postdata=5.7.8" + common(),
                DictApiUrls.buildSyncWordsUrl(MemoDao.getItemList("memo_item"), "9", "-1"));
        assertNull(DictApiUrls.buildSyncWordsUrl(Collections.emptyList(), "9", "-1"));
    }

    @Test
    public void syncScbSendsChangedWordsDeletionsAndFamiliarity() throws Exception {
        writeWordBooks();
        JSONObject postdata = postdata(DictApiUrls.buildSyncScbUrl("9", ""));
        JSONObject scb = postdata.getJSONObject("scb");
        JSONObject unclassified = scb.getJSONObject("1000");
        assertEquals("未分类", unclassified.getString("name"));
        assertEquals(100, unclassified.getLong("nupdated_at"));
        // Each live word maps its wid to "update_time|n". Stat 1 gives 0 and stat 2 gives 1, and
        // word 8 with stat 0 is left out.
        assertEquals("11|0", unclassified.getString("5"));
        assertEquals("12|1", unclassified.getString("7"));
        assertFalse(unclassified.has("8"));
        JSONObject deleted = scb.getJSONObject("2");
        // The deleted category (stat 3) sends deleted_at from its time in place of a name, and
        // lists u8 with its update time 13.
        assertEquals(200, deleted.getLong("deleted_at"));
        assertFalse(deleted.has("name"));
        assertEquals("13", deleted.getString("u8"));
        // memo carries the user's sync version 6 and u5's familiarity as "time|level".
        assertEquals("{\"ver\":6,\"u5\":\"300|2\"}", postdata.getString("memo"));
    }
}
