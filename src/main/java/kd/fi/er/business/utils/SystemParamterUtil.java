/*
 * Reads em app parameters for an org through ErCommonUtils.getEMParameter.
 */
package kd.fi.er.business.utils;

public class SystemParamterUtil {
    public static String getPersonCtlCurrency(Long orgId) {
        return (String) ErCommonUtils.getEMParameter(orgId, "personctlcurrency");
    }

    public static String getDeptCtlCurrency(Long orgId) {
        return (String) ErCommonUtils.getEMParameter(orgId, "deptctlcurrency");
    }

    public static int getloancheckparam(Long orgId, String key) {
        Object value = ErCommonUtils.getEMParameter(orgId, key);
        // A missing parameter counts as 0; stored text must be an int, e.g. "3" gives 3, or
        // parseInt throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.toString());
    }
}
