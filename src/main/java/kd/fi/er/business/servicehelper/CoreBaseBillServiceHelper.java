/*
 * Walks the bos_org parent chain to find the nearest org, the start included, whose given flag is
 * true. The same walk finds the accounting org and the default company of a new bill. Each step of
 * the walk runs one queryOne on bos_org.
 */
package kd.fi.er.business.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CoreBaseBillServiceHelper {
    /** 从组织向上找最近的核算组织 */
    public static Long getAccountOrgId(Long orgId, Boolean isBizUnit) {
        return findUp(orgId, "isaccounting");
    }

    /**
     * An org that carries the flag itself is returned at once; null comes back for a null start,
     * for a missing row, or when the root is passed without a match.
     */
    private static Long findUp(Long orgId, String flag) {
        while (orgId != null) {
            DynamicObject org = QueryServiceHelper.queryOne("bos_org", "id,parent," + flag, new QFilter[]{new QFilter("id", "=", orgId)});
            if (org == null) {
                return null;
            }
            if (Boolean.TRUE.equals(org.get(flag))) {
                return orgId;
            }
            // A null parent ends the loop with null.
            orgId = org.get("parent") == null ? null : org.getLong("parent");
        }
        return null;
    }

    /** 新单据的默认值：用户所在公司及其币别 */
    public static Map<String, Object> createNewData(Long userId) {
        Map<String, Object> data = new HashMap<>();
        DynamicObjectCollection dpts = QueryServiceHelper.query("bos_user", "entryentity.dpt", new QFilter[]{new QFilter("id", "=", userId)});
        // Only the user's first department entry is used; with no department the map stays empty.
        Object dpt = dpts.isEmpty() ? null : dpts.get(0).get("entryentity.dpt");
        Long company = dpt == null ? null : findUp(((Number) dpt).longValue(), "iscompany");
        if (company != null) {
            data.put("company", company);
            DynamicObject org = QueryServiceHelper.queryOne("bos_org", "currency", new QFilter[]{new QFilter("id", "=", company)});
            // The company row is read again only for its currency, which is stored as the query
            // returns it.
            data.put("currency", org.get("currency"));
        }
        return data;
    }
}
