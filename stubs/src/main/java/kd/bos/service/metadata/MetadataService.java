/* Stand-in for the report platform (not the real one): entity operation metadata, JSON text from the table
 * bos_entityoperation (entity, operation, meta); null when none. */
package kd.bos.service.metadata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MetadataService {
    public String loadEntityOperationMeta(String entity, String operation) {
        DynamicObject row = QueryServiceHelper.queryOne("bos_entityoperation", "meta",
                new QFilter[]{new QFilter("entity", "=", entity), new QFilter("operation", "=", operation)});
        return row == null ? null : row.getString("meta");
    }
}
