/* Stand-in for the report platform (not the real one): a combo report column. */
package kd.bos.entity.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.property.ComboProp;
import kd.bos.form.field.ComboItem;

public class ComboReportColumn extends ReportColumn {
    private final ComboProp fieldProperty = new ComboProp();
    private List<ComboItem> comboItems = new ArrayList<>();

    public ComboReportColumn(String fieldKey, String caption) {
        super(fieldKey, caption, "combo", null, false);
    }

    public ComboProp getFieldProperty() {
        return fieldProperty;
    }

    public List<ComboItem> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }
}
