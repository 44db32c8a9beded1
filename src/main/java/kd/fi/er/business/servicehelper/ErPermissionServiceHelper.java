/*
 * Adds an "in" filter on the given org property that lists the orgs granted to the current user in
 * perm_userorg. When the user has no grant row, nothing is added, so the query stays unrestricted.
 */
package kd.fi.er.business.servicehelper;

import java.util.List;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.fi.er.report.ReportUtil;

public class ErPermissionServiceHelper {
    /**
     * 按当前用户有权限的组织过滤；全部组织权限时不加条件
     */
    public static void setOrgFilterByPerm(List<QFilter> filters, String orgProp, String appId, String entity, String permItem) {
        Set<Long> orgIds = ReportUtil.getPermOrgIds(CommonServiceHelper.getCurrentUserID(), appId, entity);
        if (!orgIds.isEmpty()) {
            filters.add(new QFilter(orgProp, "in", orgIds));
        }
    }
}
