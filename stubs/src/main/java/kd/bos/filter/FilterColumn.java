/* Stand-in for the report platform (not the real one): a column of the filter panel. */
package kd.bos.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;

public class FilterColumn {
    private final String fieldName;
    private LocaleString caption;
    private List<Object> defaultValues = new ArrayList<>();

    public FilterColumn(String fieldName, String caption) {
        this.fieldName = fieldName;
        this.caption = new LocaleString(caption);
    }

    public String getFieldName() {
        return fieldName;
    }

    public LocaleString getCaption() {
        return caption;
    }

    public List<Object> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<Object> values) {
        defaultValues = values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setDefaultValues(Object... values) {
        setDefaultValues(values == null ? null : Arrays.asList(values));
    }

    public void setDefaultValue(String value) {
        setDefaultValues(value == null ? null : Arrays.asList((Object) value));
    }

    @Override
    public String toString() {
        return fieldName;
    }
}
