/*
 * Reads the orgs granted to a user for an entity from perm_userorg, narrowed by app id when one is
 * given, as a set of distinct ids.
 */
package kd.fi.er.report;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ReportUtil {
    /**
     * 用户有权限的组织；为空表示全部组织
     */
    public static Set<Long> getPermOrgIds(Long userId, String appId, String entity) {
        QFilter filter = new QFilter("userid", "=", userId).and(new QFilter("entity", "=", entity));
        if (appId != null) {
            filter.and(new QFilter("appid", "=", appId));
        }
        // An empty set means the user has no grant row; ErPermissionServiceHelper then adds no org
        // filter.
        return QueryServiceHelper.query("perm_userorg", "orgid", new QFilter[]{filter}).stream()
                .map(o -> o.getLong("orgid")).collect(Collectors.toSet());
    }
}
