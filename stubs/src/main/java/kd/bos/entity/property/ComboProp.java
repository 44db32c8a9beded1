/* Stand-in for the report platform (not the real one): a combo property. */
package kd.bos.entity.property;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.field.ComboItem;

public class ComboProp {
    private List<ComboItem> comboItems = new ArrayList<>();

    public List<ComboItem> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }
}
