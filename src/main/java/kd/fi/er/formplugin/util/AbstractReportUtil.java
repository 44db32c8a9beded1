/*
 * Helpers for report filter panels. One sets a company filter column's default from the current
 * org. The other rejects date ranges in the custom filter values that span more than one year.
 */
package kd.fi.er.formplugin.util;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.field.ComboItem;

public class AbstractReportUtil {
    /** 组织过滤默认当前组织，不在下拉项中时取第一个 */
    public static void initCompanyDefaultValue(FilterContainerInitEvent event, String fieldName) {
        // Only common filter columns are scanned, and a column must match both the field name and
        // the CommonFilterColumn type.
        for (FilterColumn column : event.getCommonFilterColumns()) {
            if (fieldName.equals(column.getFieldName()) && column instanceof CommonFilterColumn) {
                List<ComboItem> items = ((CommonFilterColumn) column).getComboItems();
                // Combo values are strings, so the org id is compared as text; with items 1 and 2,
                // org 2 defaults to 2, an org not listed defaults to the first item, and no items
                // leave the default unset.
                String orgId = String.valueOf(RequestContext.get().getOrgId());
                if (items.stream().anyMatch(i -> orgId.equals(i.getValue()))) {
                    column.setDefaultValue(orgId);
                } else if (!items.isEmpty()) {
                    column.setDefaultValue(items.get(0).getValue());
                }
            }
        }
    }

    /** 日期范围不能超过一年 */
    @SuppressWarnings("unchecked")
    public static void checkDateFilterOverOneYear(Map<String, Object> filterValues, String fieldName) {
        // customfilter is a list of maps from keys such as FieldName and Value to lists; when it
        // is missing, nothing is checked.
        List<Map<String, List<Object>>> filters = (List<Map<String, List<Object>>>) filterValues.get("customfilter");
        if (filters == null) {
            return;
        }
        for (Map<String, List<Object>> filter : filters) {
            List<Object> values = filter.get("Value");
            // FieldName's first element is compared, and entries with fewer than two values are
            // not checked.
            if (fieldName.equals(filter.get("FieldName").get(0)) && values != null && values.size() > 1) {
                // Only the first ten characters are parsed, so each value must start with an ISO
                // yyyy-MM-dd date; a time part after it is ignored.
                LocalDate from = LocalDate.parse(String.valueOf(values.get(0)).substring(0, 10));
                LocalDate to = LocalDate.parse(String.valueOf(values.get(1)).substring(0, 10));
                // A range of exactly one year passes and one more day throws: from the 1st of
                // March, the 1st of March next year passes and the 2nd fails.
                if (to.isAfter(from.plusYears(1))) {
                    throw new KDBizException(ResManager.loadKDString("日期范围不能超过一年，请重新选择。", "AbstractReportUtil_0", "fi-er-formplugin"));
                }
            }
        }
    }
}
