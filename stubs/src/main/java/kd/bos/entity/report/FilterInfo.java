/* Stand-in for the report platform (not the real one): the filter items of a report query. */
package kd.bos.entity.report;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class FilterInfo {
    private final List<FilterItemInfo> filterItems = new ArrayList<>();

    public List<FilterItemInfo> getFilterItems() {
        return filterItems;
    }

    /** The item of that name, null when there is none. */
    public FilterItemInfo getFilterItems(String name) {
        return filterItems.stream().filter(i -> i.getPropName().equals(name)).findFirst().orElse(null);
    }

    public void addFilterItem(String name, Object value, String compareType) {
        filterItems.add(new FilterItemInfo(name, value, compareType));
    }

    /** The value of that item as a number, 0 when absent or blank. */
    public long getLong(String name) {
        FilterItemInfo item = getFilterItems(name);
        Object v = item == null ? null : item.getValue();
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        return v == null || v.toString().isBlank() ? 0L : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
    }

    public List<QFilter> getQFilters() {
        return filterItems.stream().map(i -> new QFilter(i.getPropName(), i.getCompareType(), i.getValue())).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return filterItems.toString();
    }
}
