/* Stand-in for the report platform (not the real one): the search button of the filter panel: filterValues
 * holds customfilter, a list of {FieldName: [name], Value: [values...]}; currentCommonFilter the last set. */
package kd.bos.form.control.events;

import java.util.List;
import java.util.Map;

public class SearchClickEvent {
    private final Map<String, Object> filterValues;
    private final Map<String, Object> currentCommonFilter;

    public SearchClickEvent(Map<String, Object> filterValues, Map<String, Object> currentCommonFilter) {
        this.filterValues = filterValues;
        this.currentCommonFilter = currentCommonFilter;
    }

    public Map<String, Object> getFilterValues() {
        return filterValues;
    }

    public Map<String, Object> getCurrentCommonFilter() {
        return currentCommonFilter;
    }
}
