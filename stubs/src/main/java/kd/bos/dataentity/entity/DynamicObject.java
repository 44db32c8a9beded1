/* Stand-in for the report platform (not the real one): a data object: property name to value, names case-insensitive. */
package kd.bos.dataentity.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject implements Serializable {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject() {
    }

    public DynamicObject(Map<String, Object> values) {
        values.forEach(this::set);
    }

    public Object get(String name) {
        return values.get(name.toLowerCase());
    }

    public void set(String name, Object value) {
        values.put(name.toLowerCase(), value);
    }

    public Object getPkValue() {
        return get("id");
    }

    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : v instanceof DynamicObject ? String.valueOf(((DynamicObject) v).getPkValue()) : String.valueOf(v);
    }

    public long getLong(String name) {
        Object v = get(name);
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        return v == null ? 0L : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public BigDecimal getBigDecimal(String name) {
        Object v = get(name);
        return v == null ? BigDecimal.ZERO : v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object v = get(name);
        return v instanceof DynamicObjectCollection ? (DynamicObjectCollection) v : new DynamicObjectCollection();
    }

    public DynamicObjectType getDynamicObjectType() {
        return new DynamicObjectType(Collections.unmodifiableMap(values));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
