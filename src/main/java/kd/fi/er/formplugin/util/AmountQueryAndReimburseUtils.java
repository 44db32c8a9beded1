/*
 * Supports the quota report. It picks the happen date for the chosen year filter, and it opens a
 * new er_dailyreimbursebill form prefilled from a parameter object. The open method reads the
 * parameter classes' fields directly after callers fill them through setters; the department
 * variant adds only deptId.
 */
package kd.fi.er.formplugin.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AmountQueryAndReimburseUtils {
    /** 额度报表的发生日期：今年为今天，往年为12月31日 */
    public static Date getHappendDateInReimCtlReport(ReportQueryParam queryParam) {
        FilterItemInfo year = queryParam.getFilter().getFilterItems("dateyear_filter");
        String value = year == null ? "" : String.valueOf(year.getValue());
        // No year filter, an empty value, or a value containing "_" (the this-year forms ending
        // _LM and _TM) gives the current moment.
        if (value.isEmpty() || value.contains("_")) {
            return new Date();
        }
        Calendar calendar = Calendar.getInstance();
        // clear resets the current time fields, so the result is midnight on December 31 of the
        // given year; text that is not numeric throws NumberFormatException.
        calendar.clear();
        calendar.set(Integer.parseInt(value), Calendar.DECEMBER, 31);
        return calendar.getTime();
    }

    public static void createDailyReimburseByEmployeeReim(CreateDailyReimburseByEmployeeReimParam param) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId("er_dailyreimbursebill");
        // ADDNEW opens an empty new bill; the custom params carry the values to prefill.
        showParameter.setStatus(OperationStatus.ADDNEW);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setCustomParam("balanceAmount", param.balanceAmount);
        showParameter.setCustomParam("companyId", param.companyId);
        showParameter.setCustomParam("currencyId", param.currencyId);
        showParameter.setCustomParam("expenseItemId", param.expenseItemId);
        // happendDate must not be null; it is sent as yyyy-MM-dd text, while the other values are
        // sent as they are.
        showParameter.setCustomParam("happenDate", new SimpleDateFormat("yyyy-MM-dd").format(param.happendDate));
        showParameter.setCustomParam("userId", param.userId);
        // The department variant is recognised by its type and adds deptId.
        if (param instanceof CreateDailyReimburseByDeptReimParam) {
            showParameter.setCustomParam("deptId", ((CreateDailyReimburseByDeptReimParam) param).deptId);
        }
        // formPlugin must be set, or this line throws NullPointerException.
        param.formPlugin.getView().showForm(showParameter);
    }

    public static void createDailyReimburseByDeptReim(CreateDailyReimburseByDeptReimParam param) {
        // This takes the same path as the employee case; deptId is added there through the
        // instanceof check.
        createDailyReimburseByEmployeeReim(param);
    }

    /**
     * Mutable parameter bag; the outer class reads the private fields directly, which Java allows
     * for nested classes.
     */
    public static class CreateDailyReimburseByEmployeeReimParam {
        private AbstractFormPlugin formPlugin;
        private BigDecimal balanceAmount;
        private Object companyId;
        private Object currencyId;
        private Object expenseItemId;
        private Date happendDate;
        private Object userId;

        public void setFormPlugin(AbstractFormPlugin formPlugin) {
            this.formPlugin = formPlugin;
        }

        public void setBalanceAmount(BigDecimal balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }

        public void setCurrencyId(Object currencyId) {
            this.currencyId = currencyId;
        }

        public void setExpenseItemId(Object expenseItemId) {
            this.expenseItemId = expenseItemId;
        }

        public void setHappendDate(Date happendDate) {
            this.happendDate = happendDate;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }
    }

    /**
     * Adds the department id to the employee parameters.
     */
    public static class CreateDailyReimburseByDeptReimParam extends CreateDailyReimburseByEmployeeReimParam {
        private Object deptId;

        public void setDeptId(Object deptId) {
            this.deptId = deptId;
        }
    }
}
