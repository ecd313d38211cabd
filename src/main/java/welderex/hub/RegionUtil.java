/*
 * Converts a stored three-part comma-separated region into a dash-joined pair of its last two ids,
 * so "1,12,34" becomes "12-34".
 */
package welderex.hub;

public class RegionUtil {

    /**
     * "省id,市id,区县id" -> "市id-区县id"; anything else gives "".
     */
    public static String toCityCountyIds(String region) {
        String[] ids = StringUtil.toSafeString(region).split(",");
        if (ids.length != 3) {
            return "";
        }
        return ids[1] + "-" + ids[2];
    }
}
