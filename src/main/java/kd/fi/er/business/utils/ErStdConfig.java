/*
 * Reads one value from er_stdconfig by its configkey, and returns null when that key is not
 * stored.
 */
package kd.fi.er.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ErStdConfig {
    public static String get(String key) {
        DynamicObject config = QueryServiceHelper.queryOne("er_stdconfig", "configvalue", new QFilter[]{new QFilter("configkey", "=", key)});
        return config == null ? null : config.getString("configvalue");
    }
}
