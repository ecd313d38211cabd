/*
 * Builds request URLs and query strings for the dictionary, audio, notice, update,
 * account-permission and word-book sync services. Most builders start a StringBuilder with a base
 * URL and script, append cid from WelderexAppEnvApi, dtype set to APP_CODE and their own
 * parameters. They then hand it to appendCommonParams, which adds channel, version, device and
 * language parameters and returns the string. Account credentials are mostly packed by encodeAuth
 * into URL-safe Base64 and paired with tokens from TokenUtil. The three sync builders return only
 * a query beginning with action=, filled from MemoDao, while buildPayDictUrl and buildAudioPathUrl
 * add no common parameters.
 */
package welderex.hub;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.telleto.android.digitize.memo.Familiar;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppStringApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.log.api.WelderexLogApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DictApiUrls {

    public static final String TAG = "qb2";

    /**
     * All base URLs share this https scheme; buildAudioUrl and buildAudioPathUrl also prepend it
     * to their own audio hosts.
     */
    public static final String baseScheme = "https://";
    public static final String apiBaseUrl = baseScheme + "api.dict.cn/";
    public static final String capiBaseUrl = baseScheme + "capi.dict.cn/";
    public static final String logBaseUrl = baseScheme + "log.welderex.com/";
    public static final String cmsBaseUrl = baseScheme + "cms.welderex.com/";

    /**
     * 追加公参
     */
    public static String appendCommonParams(StringBuilder url) {
        // Every parameter here is written with a leading '&', so the given builder should already
        // hold at least one parameter. chn, version, oref and LT are always added, e.g. channel
        // "xm" gives oref=c-hdlg_hyfyrm-xm, while PMOD, MID, ADID and OSV are skipped when empty.
        // The builder is changed in place and also returned as a string.
        String channel = AppChannelUtil.getChannel();
        String oref = "c-hdlg_hyfyrm-" + channel;
        //chn
        url.append("&chn=" + channel);
        //version
        url.append("&version=" + VersionUtil.getVersionName());
        //oref
        url.append("&oref=" + oref);
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        //PMOD
        String pmod = StringUtil.toSafeString(deviceInfo.getPhoneModel());
        if (!StringUtil.isEmpty(pmod)) {
            url.append("&PMOD=" + pmod);
        }
        //MID
        String mid = StringUtil.toSafeString(deviceInfo.getMid());
        if (!StringUtil.isEmpty(mid)) {
            url.append("&MID=" + mid);
        }
        //ADID
        String adid = StringUtil.toSafeString(deviceInfo.getAdid());
        if (!StringUtil.isEmpty(adid)) {
            url.append("&ADID=" + adid);
        }
        //OSV
        String osv = StringUtil.toSafeString(deviceInfo.getOsVersion());
        if (!StringUtil.isEmpty(osv)) {
            url.append("&OSV=" + osv);
        }
        //语言环境
        String lang = LocaleUtil.getLanguage();
        url.append("&LT=" + lang);
        return url.toString();
    }

    /**
     * Returns null when uid or auth is empty or uid is "0". Otherwise it joins them with a tab,
     * Base64-encodes the default-charset bytes on one line and maps '+' to '-', '/' to '.' and '='
     * to '_'. For example, uid "1" and auth "ab" give "MQlhYg==" and then "MQlhYg__".
     */
    private static String encodeAuth(String uid, String auth) {
        String authBase64 = null;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(auth) || uid.equals("0")) {
            return null;
        }
        try {
            authBase64 = uid.concat("\t").concat(auth);
            authBase64 = Base64.encodeToString(authBase64.getBytes(), Base64.NO_WRAP);
            authBase64 = authBase64.replaceAll("\\+", "-");
            authBase64 = authBase64.replaceAll("/", ".");
            authBase64 = authBase64.replaceAll("=", "_");
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(TAG, e);
        }
        return authBase64;
    }

    /**
     * 词酷宝url
     */
    public static String buildCikubaoUrl() {
        // Builds the cikubao query from dtype, cid and the md5 last stored in preferences,
        // followed by the common parameters.
        StringBuilder url = new StringBuilder(apiBaseUrl + "cikubao.php?");
        //dtype
        url.append("dtype=" + AppBuildConfig.APP_CODE);
        //cid
        url.append("&cid=" + getClientId());
        //cmd5
        url.append("&cmd5=" + PreferenceManager.getInstance().getCikubaoMd5());
        return appendCommonParams(url);
    }

    /**
     * 词典包下载地址
     */
    public static String buildPackageDownloadUrl(String packageId, String auth, String userName, boolean isDsd) {
        // Plain packages get ".dict" appended to the id, and that suffixed name is also what the
        // token hashes: id "p1" gives q=p1.dict and createToken("p1.dict1hdlg_hyfyrm"). DSD
        // packages keep the bare id and add is_dsd=1.
        StringBuilder url = new StringBuilder(capiBaseUrl + "dclient/pkgdl.php?");
        //q
        if (isDsd) {
            url.append("q=" + packageId);
            url.append("&is_dsd=1");
        } else {
            packageId = packageId + ".dict";
            url.append("q=" + packageId);
        }
        //dzip
        url.append("&dzip=2");
        //dtype
        url.append("&dtype=" + AppBuildConfig.APP_CODE);
        //cid
        url.append("&cid=" + getClientId());
        //nts
        String nts = "1";
        url.append("&nts=" + nts);
        //token
        String t = TokenUtil.createToken(packageId + nts + AppBuildConfig.APP_CODE);
        url.append("&token=" + t);
        //auth
        if (!StringUtil.isEmpty(userName) && !userName.equals("-1")) {
            String encodeAuth = encodeAuth(auth, userName);
            url.append("&auth=" + encodeAuth);
        }
        // auth值不写入日志
        Logger.debug(TAG, "url = " + url.toString().replaceAll("&auth=[^&]*", "&auth=***"));
        return appendCommonParams(url);
    }

    /**
     * 词典特色信息地址
     */
    public static String buildDictPrivilegeUrl(String md5) {
        StringBuilder url = new StringBuilder(capiBaseUrl + "user/cidian_tese.php?");
        //cid
        url.append("cid=");
        url.append(getClientId());
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //format
        url.append("&format=json");
        // md5 is sent only when non-empty.
        if (!StringUtil.isEmpty(md5)) {
            url.append("&md5=");
            url.append(md5);
        }
        return appendCommonParams(url);
    }

    /**
     * 激活码接口地址
     */
    public static String buildActiveCodeUrl(String code, String auth, String userName) {
        StringBuilder url = new StringBuilder(capiBaseUrl + "user/active_code.php?");
        //cid
        url.append("cid=");
        url.append(getClientId());
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //code
        url.append("&code=");
        url.append(code);
        //auth
        if (!StringUtil.isEmpty(userName) && !userName.equals("-1")) {
            String encodeAuth = encodeAuth(auth, userName);
            url.append("&auth=" + encodeAuth);
        }
        return appendCommonParams(url);
    }

    /**
     * 获取音频url
     */
    public static String buildAudioUrl(String word, String fopts) {
        try {
            // Tags are stripped before UTF-8 encoding. UTF-8 is a charset every Java platform must
            // support, and the caught exception is ignored.
            word = WelderexAppStringApi.Companion.trimHtmlTag(word);
            word = URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // fopts becomes the file name, e.g. fopts "f1" and word "ok" give a path ending in
        // f1.mp3?t=ok, followed by the common parameters.
        StringBuilder url = new StringBuilder(baseScheme + "audio.dict.cn/" + fopts + ".mp3?t=" + word);
        return appendCommonParams(url);
    }

    /**
     * 音频文件地址
     */
    public static String buildAudioPathUrl(String dictIndex, String wordMd5) {
        // The same app id 12007 is passed to the framework at startup. The path is
        // audio/12007/dictIndex/hash/fileName, where hash is the nine lowercased characters at
        // indices 6 to 14 of the md5 of the name without its last extension; e.g. "hello.mp3"
        // hashes "hello". wordMd5 must contain a '.', since lastIndexOf returns -1 otherwise and
        // substring throws.
        int appId = 12007;
        StringBuilder builder = new StringBuilder(baseScheme + "audio.welderex.com/");
        builder.append("audio/");
        builder.append(appId);
        builder.append("/");
        builder.append(dictIndex);
        builder.append("/");
        // 去掉扩展名后取md5的第6到第15位
        builder.append(StringUtil.md5(wordMd5.substring(0, wordMd5.lastIndexOf("."))).substring(6, 15).toLowerCase());
        builder.append("/");
        // Only spaces are escaped in the file name, and every other character is appended
        // unchanged; no common parameters are added.
        String encodeWord = wordMd5.replaceAll(" ", "%20");
        builder.append(encodeWord);
        return builder.toString();
    }

    /**
     * 公告接口
     */
    public static String buildNoticeUrl() {
        StringBuilder url = new StringBuilder(apiBaseUrl + "notice.php?");
        //cid
        url.append("cid=");
        url.append(getClientId());
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //sver
        String sver = PreferenceManager.getInstance().getServerVersion();
        // sver comes from preferences and is omitted when empty.
        if (!StringUtil.isEmpty(sver)) {
            url.append("&sver=");
            url.append(sver);
        }
        return appendCommonParams(url);
    }

    /**
     * 查词接口
     */
    public static String buildSearchUrl(String word, String auth, String userName, String fopts, String dsec, boolean isSearch, long currentTime) {
        StringBuilder url = new StringBuilder(capiBaseUrl + "dict/search.php?");
        try {
            // URLEncoder turns spaces into '+' and leaves '*' untouched, so '*' is escaped by
            // hand. The encoded word is what the token hashes, e.g. "a b" with no fopts gives
            // createToken("a+b1hdlg_hyfyrm").
            word = URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        word = word.replace("*", "%2A");
        //q
        url.append("q=" + word);
        //dzip
        url.append("&dzip=2");
        //dtype
        url.append("&dtype=" + AppBuildConfig.APP_CODE);
        //cid
        url.append("&cid=" + getClientId());
        //nts
        String nts = "1";
        // nts defaults to "1" and is replaced by fopts when that is non-empty, which also changes
        // the token input.
        if (!StringUtil.isEmpty(fopts)) {
            nts = fopts;
        }
        url.append("&nts=" + nts);
        //token
        String t = TokenUtil.createToken(word + nts + AppBuildConfig.APP_CODE);
        url.append("&token=" + t);
        //auth
        if (!StringUtil.isEmpty(userName) && !userName.equals("-1")) {
            String encodeAuth = encodeAuth(auth, userName);
            url.append("&auth=" + encodeAuth);
        }
        //dsec
        url.append("&dsec=" + dsec);
        // check=service is added only for an actual search, and sn then carries the caller's
        // currentTime; dsec above is always appended as given.
        if (isSearch) {
            //检查收费服务
            url.append("&check=service");
        }
        //sn
        url.append("&sn=" + currentTime);
        return appendCommonParams(url);
    }

    /**
     * 付费词典cms接口地址
     *
     * @param ts 词典对应的cms接口参数
     */
    public static String buildPayDictUrl(String ts) {
        // Unlike most builders here, this one adds no cid and no common parameters, and the full
        // URL is logged.
        StringBuilder url = new StringBuilder(cmsBaseUrl + "paydict.php?");
        //dzip
        url.append("dzip=2");
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //ts
        url.append("&ts=");
        url.append(ts);
        Logger.debug(TAG, "http getCMSBaseUrl: " + url.toString());
        return url.toString();
    }

    /**
     * 适配区域的词典权限
     */
    public static String buildDictInfoWithRegionUrl() {
        StringBuilder url = new StringBuilder(capiBaseUrl + "user/cidian_info_new.php?");
        //cid
        url.append("cid=");
        url.append(getClientId());
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //dzip
        url.append("&dzip=2");
        //区域信息：城市id-区县id
        String region = PreferenceManager.getInstance().getRegion();
        // RegionUtil yields "cityId-countyId", e.g. "110-220" becomes city_id=110&county_id=220. A
        // non-empty result must contain '-', otherwise split[1] throws
        // ArrayIndexOutOfBoundsException, and any parts after a second '-' are dropped.
        region = RegionUtil.toCityCountyIds(region);
        if (!StringUtil.isEmpty(region)) {
            String[] split = region.split("-");
            String cityId = split[0];
            String countyId = split[1];
            url.append("&city_id=");
            url.append(cityId);
            url.append("&county_id=");
            url.append(countyId);
        }
        return appendCommonParams(url);
    }

    /**
     * 词典信息接口
     */
    public static String buildDictInfoUrl() {
        // Same parameters as the region variant but without city and county ids, sent to a
        // different script.
        StringBuilder url = new StringBuilder(capiBaseUrl + "user/cidian_info.php?");
        //cid
        url.append("cid=");
        url.append(getClientId());
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //dzip
        url.append("&dzip=2");
        return appendCommonParams(url);
    }

    /**
     * 推荐接口
     */
    public static String buildRecommendUrl(String version) {
        // rt is fixed to wys; rv is the caller's version as given.
        StringBuilder url = new StringBuilder(apiBaseUrl + "recommend.php?");
        //cid
        url.append("cid=" + getClientId());
        //rt
        url.append("&rt=wys");
        //dtype
        url.append("&dtype=");
        url.append(AppBuildConfig.APP_CODE);
        //rv
        url.append("&rv=" + version);
        return appendCommonParams(url);
    }

    /**
     * 生词本校验地址
     */
    public static String buildSyncVerifyUrl(String uid, String auth) {
        // Returns only a query string starting with action=syncVerify, not a full URL. Its
        // postdata JSON maps each category id to ver, nupdated_at and, when words exist, uwids.
        StringBuilder url = new StringBuilder();
        try {
            JSONObject postdata = new JSONObject();
            JSONObject scb = null;
            List<MemoCategory> categoryList = MemoDao.getCategoryList(uid, true, true);
            // With no categories the scb key is left out and postdata carries only dtype.
            if (categoryList == null || categoryList.size() <= 0) {
                scb = null;
            } else {
                int maxCategoryId = 3000000;
                for (MemoCategory category : categoryList) {
                    JSONObject scbData = new JSONObject();
                    String categoryID = String.valueOf(category.getCategoryID());
                    //收藏夹下的生词数据
                    scbData.put("ver", category.getVersion());//生词本版本号
                    scbData.put("nupdated_at", category.getTime());//生词本更新时间
                    // Categories with id 3000000 or above, id 0 or below, or the unclassified id
                    // list word ids from their own table. Every other category gets the same set
                    // from getUwidSet(uid). Ids are joined with '.', e.g. 12 and 34 give "12.34"
                    // once the trailing dot is cut.
                    if (category.getCategoryID() >= maxCategoryId || category.getCategoryID() <= 0 || category.getCategoryID() == MemoDao.UNCLASSIFIED_ID) {
                        List<MemoItem> lst = MemoDao.getItemList(category.getTableName());
                        if (lst != null && lst.size() > 0) {
                            StringBuffer uwids = new StringBuffer();
                            for (MemoItem item : lst) {
                                uwids.append(item.getWid()).append(".");
                            }
                            if (uwids.length() > 0) {
                                scbData.put("uwids", uwids.substring(0, uwids.length() - 1));
                            }
                        }
                    } else {
                        Set<String> uwidsSet = MemoDao.getUwidSet(uid);
                        if (uwidsSet != null && uwidsSet.size() > 0) {
                            StringBuffer uwids = new StringBuffer();
                            for (String uwid : uwidsSet) {
                                uwids.append(uwid).append(".");
                            }
                            if (uwids.length() > 0) {
                                scbData.put("uwids", uwids.substring(0, uwids.length() - 1));
                            }
                        }
                    }
                    if (scb == null) {
                        scb = new JSONObject();
                    }
                    scb.put(categoryID, scbData);
                }
            }
            if (scb != null) {
                postdata.put("scb", scb);
            }
            postdata.put("dtype", AppBuildConfig.APP_CODE);
            Logger.debug(TAG, "生词本校验：" + postdata.toString());
            url.append("action=syncVerify");
            // Here the check is on auth, not userName; the token is made from the encoded auth, so
            // both parameters depend on encodeAuth's result.
            if (!StringUtil.isEmpty(auth) && !auth.equals("-1")) {
                String encodeAuth = encodeAuth(uid, auth);
                url.append("&auth=" + encodeAuth);
                url.append("&token=" + TokenUtil.createAuthToken(encodeAuth));
            }
            url.append("&cid=" + getClientId());
            // The JSON is URL-encoded as UTF-8 before being appended.
            url.append("&postdata=" + URLEncoder.encode(postdata.toString(), "UTF-8"));
        } catch (Exception e) {
            // On any exception the parameters appended so far are kept and still passed to
            // appendCommonParams.
            Logger.error(TAG, e);
        }
        return appendCommonParams(url);
    }

    /**
     * 生词本更新地址
     */
    public static String buildSyncWordsUrl(List<MemoItem> words, String uid, String auth) {
        // Returns null for a null or empty list, before any common parameters are added, so
        // callers get null rather than a query.
        if (words == null || words.size() == 0) {
            return null;
        }
        StringBuilder url = new StringBuilder();
        try {
            String postdata = "";
            // Word ids are dot-joined and the last dot deleted, e.g. 5, 7 and 9 give
            // postdata=5.7.9, appended without URL encoding.
            StringBuffer wids = new StringBuffer();
            for (int j = 0; j < words.size(); j++) {
                wids.append(words.get(j).getWid()).append(".");
            }
            if (wids.length() > 0) {
                postdata = wids.deleteCharAt(wids.length() - 1).toString();
            }
            url.append("action=syncWords");
            if (!StringUtil.isEmpty(auth) && !auth.equals("-1")) {
                String encodeAuth = encodeAuth(uid, auth);
                url.append("&auth=" + encodeAuth);
                url.append("&token=" + TokenUtil.createAuthToken(encodeAuth));
            }
            url.append("&cid=" + getClientId());
            url.append("&dtype=" + AppBuildConfig.APP_CODE);
            url.append("&postdata=" + postdata);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return appendCommonParams(url);
    }

    /**
     * 根据sn计算两位校验码
     */
    public static String computeSignCode(String sn) {
        // Produces a two-character code over 0-9, A-Z and a-z (62 symbols). The first character
        // takes the md5 hex digits at positions 0, 2, 4 and 6 as one 16-bit number modulo 62, and
        // the second uses positions 8, 10, 12 and 14. For example, digits a, b, c and d give
        // 0xabcd = 43981, and 43981 % 62 = 23, which maps to 'A' + 13 = 'N'.
        String code = "";
        try {
            final String testSignKey = "YOUR_SIGN_KEY";
            String md5Sign = StringUtil.md5(sn.toLowerCase() + testSignKey).toLowerCase();
            int firstIndex = ((Integer.parseInt(String.valueOf(md5Sign.charAt(0)),
                    16) << 12)
                    + (Integer.parseInt(String.valueOf(md5Sign.charAt(2)), 16) << 8)
                    + (Integer.parseInt(String.valueOf(md5Sign.charAt(4)), 16) << 4)
                    + Integer.parseInt(String.valueOf(md5Sign.charAt(6)), 16)) % 62;
            // Values 0-9 map to digits, 10-35 to 'A'-'Z' and 36-61 to 'a'-'z'; e.g. 40 gives 'e'.
            if (firstIndex < 10)
                code = code + (char) (firstIndex + '0');
            else if (firstIndex < 36)
                code = code + (char) (firstIndex - 10 + 'A');
            else
                code = code + (char) (firstIndex - 36 + 'a');
            int secondIndex = ((Integer.parseInt(String.valueOf(md5Sign.charAt(8)), 16) << 12)
                    + (Integer.parseInt(String.valueOf(md5Sign.charAt(10)), 16) << 8)
                    + (Integer.parseInt(String.valueOf(md5Sign.charAt(12)), 16) << 4)
                    + Integer.parseInt(String.valueOf(md5Sign.charAt(14)), 16)) % 62;
            if (secondIndex < 10)
                code = code + (char) (secondIndex + '0');
            else if (secondIndex < 36)
                code = code + (char) (secondIndex - 10 + 'A');
            else
                code = code + (char) (secondIndex - 36 + 'a');
        } catch (Exception e) {
            // A null sn or a non-hex md5 character ends here, and whatever code was built so far,
            // possibly empty, is returned.
            WelderexLogApi.INSTANCE.exception(TAG, e);
        }
        return code;
    }

    /**
     * 生词本同步地址
     */
    public static String buildSyncScbUrl(String uid, String auth) {
        // Works like buildSyncVerifyUrl but sends the full change state. ver is always included,
        // and the category stat decides the rest: 1 or 2 adds nupdated_at and name, 3 adds
        // deleted_at, and any other stat adds neither.
        StringBuilder url = new StringBuilder();
        try {
            JSONObject postdata = new JSONObject();
            JSONObject scb = null;
            List<MemoCategory> categoryList = MemoDao.getCategoryList(uid, true, true);
            if (categoryList == null || categoryList.size() <= 0) {
                scb = null;
            } else {
                int maxCategoryId = 3000000;
                for (MemoCategory category : categoryList) {
                    JSONObject scbData = new JSONObject();
                    String categoryID = String.valueOf(category.getCategoryID());
                    //收藏夹下的生词数据
                    scbData.put("ver", category.getVersion());//生词本版本号
                    int stat = category.getStat();
                    switch (stat) {
                        case 1:
                        case 2:
                            scbData.put("nupdated_at", category.getTime());//最后更新时间
                            scbData.put("name", category.getCategoryName());//收藏夹名称
                            break;
                        case 3:
                            scbData.put("deleted_at", category.getTime());//最后删除时间
                            break;
                        default:
                            break;
                    }
                    // For the same id ranges as the verify builder, each pending item is keyed by
                    // wid with "updateTime|0" for stat 1 or "updateTime|1" for stat 2. For
                    // example, wid w1 with time 500 and stat 2 gives "w1":"500|1", and items with
                    // other stats are not sent. Other categories copy MemoDao's uwid map for the
                    // table, then clear that map.
                    if (category.getCategoryID() >= maxCategoryId || category.getCategoryID() <= 0 || category.getCategoryID() == MemoDao.UNCLASSIFIED_ID) {
                        List<MemoItem> lst = MemoDao.getSyncItemList(category.getTableName());
                        if (lst != null && lst.size() > 0) {
                            for (MemoItem item : lst) {
                                int stat1 = item.getStat();
                                switch (stat1) {
                                    case 1:
                                        scbData.put(item.getWid(), item.getUpdateTime() + "|0");
                                        break;
                                    case 2:
                                        scbData.put(item.getWid(), item.getUpdateTime() + "|1");
                                        break;
                                }
                            }
                        }
                    } else {
                        HashMap<String, String> wordsMap = MemoDao.getWordsMap(category.getTableName(), uid);
                        if (wordsMap != null && wordsMap.size() > 0) {
                            for (String uwid : wordsMap.keySet()) {
                                scbData.put(uwid, wordsMap.get(uwid));
                            }
                            wordsMap.clear();
                        }
                    }
                    if (scb == null) {
                        scb = new JSONObject();
                    }
                    scb.put(categoryID, scbData);
                }
            }
            if (scb != null) {
                postdata.put("scb", scb);
            }
            // The memo object is always sent, even with no familiar items: ver plus one
            // "time|level" entry per familiar uwid.
            JSONObject memo = new JSONObject();
            memo.put("ver", MemoDao.getMemoVersion(uid));
            List<Familiar> items = MemoDao.getFamiliarList(uid, false);
            if (items != null && items.size() > 0) {
                for (Familiar item : items) {
                    memo.put(item.getUwid(), item.getTime() + "|" + item.getLevel());
                }
            }
            postdata.put("memo", memo);
            postdata.put("dtype", AppBuildConfig.APP_CODE);
            Logger.debug(TAG, "生词本同步：" + postdata);
            url.append("action=syncScb");
            if (!StringUtil.isEmpty(auth) && !auth.equals("-1")) {
                String encodeAuth = encodeAuth(uid, auth);
                url.append("&auth=" + encodeAuth);
                url.append("&token=" + TokenUtil.createAuthToken(encodeAuth));
            }
            url.append("&cid=" + getClientId());
            url.append("&postdata=" + URLEncoder.encode(postdata.toString(), "UTF-8"));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return appendCommonParams(url);
    }

    /**
     * 当前登录用户的词典权限地址
     */
    public static String buildBuyRoleUrlForLoginUser() {
        // With no logged-in user, auth is null and is still passed on.
        AppAccountInfo userInfoModel = WelderexAppAccountApi.Companion.getLoginUserInfo();
        String auth = userInfoModel != null ? userInfoModel.getAuth() : null;
        return buildBuyRoleUrl(auth);
    }

    /**
     * 词典权限地址
     */
    public static String buildBuyRoleUrl(String auth) {
        // Here auth goes through Uri.encode for the query, while the token is made from the
        // unencoded auth.
        StringBuilder url = new StringBuilder(capiBaseUrl + "user/cidian_buy_role.php?");
        //auth
        url.append("auth=" + Uri.encode(auth));
        //cid
        url.append("&cid=" + getClientId());
        //dtype
        url.append("&dtype=" + AppBuildConfig.APP_CODE);
        //token
        url.append("&token=" + TokenUtil.createAuthToken(auth));
        return appendCommonParams(url);
    }

    /**
     * 更新接口地址
     */
    public static String buildUpdateUrl() {
        // ref is "n-" plus the app code, i.e. n-hdlg_hyfyrm, and logver comes from preferences.
        StringBuilder url = new StringBuilder(capiBaseUrl + "update.php?");
        //ref
        url.append("ref=" + "n-" + AppBuildConfig.APP_CODE);
        //cid
        url.append("&cid=" + getClientId());
        //logver
        url.append("&logver=" + PreferenceManager.getInstance().getLogVersion());
        return appendCommonParams(url);
    }

    /**
     * 拼接cid，MID，ADID
     */
    public static String appendDeviceIds(String oref) {
        // An empty oref, including null, is returned unchanged. Otherwise only cid and the
        // non-empty MID and ADID are appended, not the other common parameters.
        if (!StringUtil.isEmpty(oref)) {
            StringBuilder params = new StringBuilder(oref);
            //cid
            params.append("&cid=");
            params.append(getClientId());
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            //MID
            String mid = StringUtil.toSafeString(deviceInfo.getMid());
            if (!StringUtil.isEmpty(mid)) {
                params.append("&MID=" + mid);
            }
            //ADID
            String adid = StringUtil.toSafeString(deviceInfo.getAdid());
            if (!StringUtil.isEmpty(adid)) {
                params.append("&ADID=" + adid);
            }
            return params.toString();
        }
        return oref;
    }

    /**
     * 获取客户端id
     */
    public static String getClientId() {
        // Each URL built asks the framework for the client id at that moment rather than caching
        // it here.
        return WelderexAppEnvApi.Companion.getClientId();
    }
}
