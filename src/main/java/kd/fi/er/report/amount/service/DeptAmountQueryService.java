/*
 * Department quota service; the usage records are filtered on the dept field.
 */
package kd.fi.er.report.amount.service;

/**
 * 部门额度查询
 */
public class DeptAmountQueryService extends AbstractAmountQueryService {
    @Override
    protected String getOwnerField() {
        return "dept";
    }
}
