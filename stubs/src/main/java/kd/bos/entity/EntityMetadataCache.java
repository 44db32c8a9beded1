/* Stand-in for the report platform (not the real one): table definitions, from botp_tabledef (id, entitykey). */
package kd.bos.entity;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EntityMetadataCache {
    public static TableDefine loadTableDefine(Long tableId) {
        return new TableDefine(QueryServiceHelper.queryOne("botp_tabledef", "entitykey",
                new QFilter[]{new QFilter("id", "=", tableId)}).getString("entitykey"));
    }

    public static class TableDefine {
        private final String entityKey;

        public TableDefine(String entityKey) {
            this.entityKey = entityKey;
        }

        public String getEntityKey() {
            return entityKey;
        }
    }
}
