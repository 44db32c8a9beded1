/* Stand-in for the report platform (not the real one): entity queries, run by host.EntityQuery on H2. */
package kd.bos.servicehelper;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

import host.EntityQuery;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        return EntityQuery.toObjects(EntityQuery.query(entity, fields, filters));
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, fields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        DataSet ds = EntityQuery.query(entity, fields, filters);
        return orderBy == null ? ds : ds.orderBy(orderBy.split(","));
    }
}
