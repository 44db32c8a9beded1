/*
 * Builds combo box items for invoice types from the er_invoicetype rows, each labelled by name and
 * valued by number, and returns them as a list, as a map keyed by number, or as the choices of the
 * custominvoicetype list filter column.
 */
package kd.fi.er.business.invoicecloud.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.IFormView;
import kd.bos.form.field.ComboItem;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 发票类型下拉项
 */
public class InvoiceTypeComboBoxUtil {
    public static List<ComboItem> loadInvoiceTypesComboItems(int type) {
        // A null filter array is passed and no ordering is set, so the items keep the query's row
        // order.
        return QueryServiceHelper.query("er_invoicetype", "number,name", null).stream()
                .map(t -> new ComboItem(new LocaleString(t.getString("name")), t.getString("number"))).collect(Collectors.toList());
    }

    public static Map<String, ComboItem> loadInvoiceTypesComboItemsMap() {
        Map<String, ComboItem> map = new LinkedHashMap<>();
        // LinkedHashMap keeps the query order; a repeated number keeps its first position but
        // holds the later item.
        loadInvoiceTypesComboItems(1).forEach(item -> map.put(item.getValue(), item));
        return map;
    }

    public static void constructListFilterInvoiceTypeComboBox(IDataModel model, IFormView view, List<FilterColumn> columns) {
        for (FilterColumn column : columns) {
            // Both the field name and the CommonFilterColumn type must match; other columns are
            // left unchanged.
            if ("custominvoicetype".equals(column.getFieldName()) && column instanceof CommonFilterColumn) {
                ((CommonFilterColumn) column).setComboItems(loadInvoiceTypesComboItems(1));
            }
        }
    }
}
