/*
 * Serializable set of usage-record query keys: company, owner id, currency, expense item,
 * controlled bill types for employees and for departments, and year. Setters fill it, and toString
 * gives the text form that the report test compares.
 */
package kd.fi.er.business.reimamountctl.model;

import java.io.Serializable;
import java.util.List;

/**
 * 额度流水查询条件
 */
public class QuotaAmountBO implements Serializable {
    private Long companyId;
    /**
     * The same field holds either an employee id or a department id, depending on which quota kind
     * is queried.
     */
    private Long userOrDeptId;
    private Long currencyId;
    private Long expenseItemId;
    private List<String> empCtlBill;
    private List<String> deptCtlBill;
    private Integer happenYear;

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setUserOrDeptId(Long userOrDeptId) {
        this.userOrDeptId = userOrDeptId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public void setExpenseItemId(Long expenseItemId) {
        this.expenseItemId = expenseItemId;
    }

    public void setEmpCtlBill(List<String> empCtlBill) {
        this.empCtlBill = empCtlBill;
    }

    public void setDeptCtlBill(List<String> deptCtlBill) {
        this.deptCtlBill = deptCtlBill;
    }

    public void setHappenYear(Integer happenYear) {
        this.happenYear = happenYear;
    }

    @Override
    public String toString() {
        // Lists print in their own toString form, e.g. [er_dailyreimbursebill,
        // er_tripreimbursebill], and fields never set print as null.
        return "QuotaAmountBO{company=" + companyId + ", userOrDept=" + userOrDeptId + ", currency=" + currencyId
                + ", expenseItem=" + expenseItemId + ", empCtlBill=" + empCtlBill + ", deptCtlBill=" + deptCtlBill
                + ", year=" + happenYear + "}";
    }
}
