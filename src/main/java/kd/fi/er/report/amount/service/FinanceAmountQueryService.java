/*
 * Employee quota service; the usage records are filtered on the employee field.
 */
package kd.fi.er.report.amount.service;

/**
 * 个人额度查询
 */
public class FinanceAmountQueryService extends AbstractAmountQueryService {
    @Override
    protected String getOwnerField() {
        return "employee";
    }
}
