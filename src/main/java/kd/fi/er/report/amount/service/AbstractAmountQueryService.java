/*
 * Builds report filters from the quota query panel, and fills each quota row with its used amount
 * for the year and the balance of the quota months so far. Subclasses name the owner field.
 * getImplService returns the department service for er_dept_amount_query and the employee service
 * for any other entity id. Each row is processed on its own, with one query on
 * er_reimctl_usedetail.
 */
package kd.fi.er.report.amount.service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.utils.ErCommonUtils;

/**
 * 额度查询：过滤条件及已用、余额计算
 */
public abstract class AbstractAmountQueryService {

    /** 额度归属字段：员工或部门 */
    protected abstract String getOwnerField();

    public static AbstractAmountQueryService getImplService(String entityId) {
        return "er_dept_amount_query".equals(entityId) ? new DeptAmountQueryService() : new FinanceAmountQueryService();
    }

    public List<QFilter> getQFilters(ReportQueryParam queryParam) {
        List<QFilter> filters = new ArrayList<>();
        for (FilterItemInfo item : queryParam.getFilter().getFilterItems()) {
            String name = item.getPropName();
            Object value = item.getValue();
            // Null, blank and empty-collection values are skipped, and so are the appId and
            // billkind_filter items.
            if (value == null || value.toString().isBlank() || value instanceof Collection && ((Collection<?>) value).isEmpty()
                    || "appId".equals(name) || "billkind_filter".equals(name)) {
                continue;
            }
            if ("dateyear_filter".equals(name)) {
                // Only the digits before "_" are kept, so a year and its _LM and _TM forms all
                // filter dateyear on that year.
                filters.add(new QFilter("dateyear", "=", Integer.valueOf(value.toString().split("_")[0])));
            } else if (name.endsWith("_filter") || name.endsWith("_filter.id")) {
                // The property name is cut at the last "_filter", so company_filter and
                // company_filter.id both become company, and the panel's compare type is kept;
                // other names add no filter.
                filters.add(new QFilter(name.substring(0, name.lastIndexOf("_filter")), item.getCompareType(), value));
            }
        }
        return filters;
    }

    public void processRowDatasForPersonal(DynamicObjectCollection rows, ReportQueryParam queryParam) {
        // Rows are changed in place, one at a time.
        rows.forEach(row -> processRowData(row, queryParam));
    }

    /** 本年已用 = 流水合计；本期余额 = 1..M月额度 - 已用 */
    public void processRowData(DynamicObject row, ReportQueryParam queryParam) {
        String owner = getOwnerField();
        // getPk turns each key into a Long, so DynamicObject, Number or text values all compare as
        // ids.
        QFilter[] filters = {new QFilter("company", "=", ErCommonUtils.getPk(row.get("company"))),
                new QFilter(owner, "=", ErCommonUtils.getPk(row.get(owner))),
                new QFilter("currency", "=", ErCommonUtils.getPk(row.get("currency"))),
                new QFilter("expenseitem", "=", ErCommonUtils.getPk(row.get("expenseitem"))),
                new QFilter("year", "=", row.getInt("year"))};
        BigDecimal used = BigDecimal.ZERO;
        // When no usage rows match, the used amount stays zero.
        for (DynamicObject detail : QueryServiceHelper.query("er_reimctl_usedetail", "amount", filters)) {
            used = used.add(detail.getBigDecimal("amount"));
        }
        FilterItemInfo year = queryParam.getFilter().getFilterItems("dateyear_filter");
        String yearValue = year == null ? "" : String.valueOf(year.getValue());
        // _LM counts months up to the previous one, _TM up to the current one, and any other value
        // all twelve; in month 5, _LM sums month1 to month4, and in January it sums none.
        int months = yearValue.endsWith("_LM") ? LocalDate.now().getMonthValue() - 1
                : yearValue.endsWith("_TM") ? LocalDate.now().getMonthValue() : 12;
        BigDecimal quota = BigDecimal.ZERO;
        for (int m = 1; m <= months; m++) {
            // The row must carry the fields month1 to month12, which hold the monthly quotas.
            quota = quota.add(row.getBigDecimal("month" + m));
        }
        row.set("thisyearusedamount", used);
        // Balance is the quota sum minus the used amount: 1000 a month over four months with 1000
        // used gives 3000.
        row.set("thistermbalanceamount", quota.subtract(used));
    }
}
