/* Stand-in for the report platform (not the real one): one filter item: name, value, compare type. */
package kd.bos.entity.report;

public class FilterItemInfo {
    private final String propName;
    private final Object value;
    private final String compareType;

    public FilterItemInfo(String propName, Object value, String compareType) {
        this.propName = propName;
        this.value = value;
        this.compareType = compareType;
    }

    public String getPropName() {
        return propName;
    }

    public Object getValue() {
        return value;
    }

    public String getCompareType() {
        return compareType;
    }

    @Override
    public String toString() {
        return propName + " " + compareType + " " + value;
    }
}
