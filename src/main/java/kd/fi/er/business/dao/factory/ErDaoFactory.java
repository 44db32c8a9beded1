/*
 * Builds an IErDao bound to one entity name; each queryDataSet call passes that name and the given
 * arguments to QueryServiceHelper.queryDataSet, with null as the last argument.
 */
package kd.fi.er.business.dao.factory;

import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.dao.IErDao;

public class ErDaoFactory {
    public static IErDao getInstance(String entityName) {
        return (algoKey, selectFields, filters) -> QueryServiceHelper.queryDataSet(algoKey, entityName, selectFields, filters, null);
    }
}
