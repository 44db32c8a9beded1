/* Stand-in for the report platform (not the real one): the properties of a data object. */
package kd.bos.dataentity.entity;

import java.util.Map;

public class DynamicObjectType {
    private final Map<String, Object> properties;

    public DynamicObjectType(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
