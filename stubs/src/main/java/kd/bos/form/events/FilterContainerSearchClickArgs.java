/* Stand-in for the report platform (not the real one): arguments of a search click. */
package kd.bos.form.events;

import java.util.Map;

import kd.bos.form.control.events.SearchClickEvent;

public class FilterContainerSearchClickArgs {
    private final SearchClickEvent searchClickEvent;

    public FilterContainerSearchClickArgs(SearchClickEvent searchClickEvent) {
        this.searchClickEvent = searchClickEvent;
    }

    public SearchClickEvent getSearchClickEvent() {
        return searchClickEvent;
    }

    public Map<String, Object> getFilterValues() {
        return searchClickEvent.getFilterValues();
    }
}
