/*
 * Collects the descendants of the given orgs level by level, with one bos_org query per level.
 * Companies are left out, and so is everything below them, since their ids are never queried as
 * parents.
 */
package kd.fi.er.business.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgServiceHelper {
    /** 组织下的全部非公司下级组织 */
    public static List<Long> getAllSubOrgWithoutCompany(List<Long> orgIds, boolean onlyEnable) {
        List<Long> result = new ArrayList<>();
        // The starting orgs are copied, so the caller's list is not changed, and they are not part
        // of the result; an empty list runs no query.
        List<Long> parents = new ArrayList<>(orgIds);
        while (!parents.isEmpty()) {
            List<Long> next = new ArrayList<>();
            for (DynamicObject org : QueryServiceHelper.query("bos_org", "id,iscompany",
                    new QFilter[]{new QFilter("parent", "in", parents)})) {
                if (!Boolean.TRUE.equals(org.get("iscompany"))) {
                    result.add(org.getLong("id"));
                    next.add(org.getLong("id"));
                }
            }
            parents = next;
        }
        return result;
    }
}
