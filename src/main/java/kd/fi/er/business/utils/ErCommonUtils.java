/*
 * Small helpers: a license check, a primary key turned into a Long, and an em app parameter read
 * for an org from er_appparam.
 */
package kd.fi.er.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.license.LicenseServiceHelper;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ErCommonUtils {
    /** 小Lic轻量版报销模式 */
    public static boolean isXkModeType() {
        return LicenseServiceHelper.checkLicense("XK");
    }

    public static Long getPk(Object obj) {
        if (obj instanceof DynamicObject) {
            obj = ((DynamicObject) obj).getPkValue();
        }
        // A DynamicObject gives its pk, a Number is narrowed with longValue, and anything else is
        // parsed from its text, so "12" gives 12 and non-numeric text throws
        // NumberFormatException.
        return obj == null ? null : obj instanceof Number ? ((Number) obj).longValue() : Long.valueOf(obj.toString());
    }

    /** em应用在组织上的参数 */
    public static Object getEMParameter(Long orgId, String key) {
        DynamicObject param = QueryServiceHelper.queryOne("er_appparam", "paramvalue", new QFilter[]{
                new QFilter("appid", "=", "em"), new QFilter("orgid", "=", orgId), new QFilter("paramkey", "=", key)});
        // The value comes back as a String, or null when no row matches app em, the org and the
        // key.
        return param == null ? null : param.getString("paramvalue");
    }
}
