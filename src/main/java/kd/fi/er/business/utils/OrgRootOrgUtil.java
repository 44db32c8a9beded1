/*
 * Returns the id of a bos_org row that has no parent, or the given default when no such row is
 * found.
 */
package kd.fi.er.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgRootOrgUtil {
    public static long getDefaultRootOrgId(long defaultRootOrgId) {
        DynamicObject root = QueryServiceHelper.queryOne("bos_org", "id", new QFilter[]{new QFilter("parent", "is null", null)});
        return root == null ? defaultRootOrgId : root.getLong("id");
    }
}
