/*
 * Gets the current request's user id, and loads a bos_user object by id through the cached
 * business-data loader.
 */
package kd.fi.er.business.servicehelper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CommonServiceHelper {
    public static Long getCurrentUserID() {
        return RequestContext.get().getCurrUserId();
    }

    public static DynamicObject getUser(Long userId) {
        return BusinessDataServiceHelper.loadSingleFromCache(userId, "bos_user");
    }
}
