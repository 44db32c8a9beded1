/* Stand-in for the report platform (not the real one): platform services. */
package kd.bos.service;

import kd.bos.service.metadata.MetadataService;

public class ServiceFactory {
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == MetadataService.class) {
            return (T) new MetadataService();
        }
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
