/* Stand-in for the report platform (not the real one): a grid; column properties are recorded and printed. */
package kd.bos.form.control;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class AbstractGrid {
    private final IFormView view;
    private final EntryState entryState = new EntryState();
    private final Map<String, Object> columnProperties = new LinkedHashMap<>();

    public AbstractGrid(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    public EntryState getEntryState() {
        return entryState;
    }

    public Map<String, Object> getColumnProperties() {
        return columnProperties;
    }

    public void setColumnProperty(String key, String property, Object value) {
        columnProperties.put(key + "." + property, value);
        host.ReportPage.print(view, "column " + key + " " + property + " = " + value);
    }
}
