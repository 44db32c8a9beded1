/* Stand-in for the report platform (not the real one): loads stored objects with their references and entries. */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

import host.EntityQuery;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        return EntityQuery.load(entity, pk, 2);
    }

    public static DynamicObject loadSingleFromCache(String entity, String fields, QFilter[] filters) {
        DynamicObject found = QueryServiceHelper.queryOne(entity, "id", filters);
        return found == null ? null : EntityQuery.load(entity, found.get("id"), 2);
    }
}
