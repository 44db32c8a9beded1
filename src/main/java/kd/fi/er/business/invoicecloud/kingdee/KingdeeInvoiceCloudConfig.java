/*
 * Looks up one organization's invoice-cloud configuration in er_invoicecloudcfg by its org field
 * and, when a row exists, wraps that row's invoiceorgid in an InvoiceCloudCfgBO.
 */
package kd.fi.er.business.invoicecloud.kingdee;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.invoicecloud.cache.model.InvoiceCloudCfgBO;

public class KingdeeInvoiceCloudConfig {
    /** 组织的发票云配置，未配置时为null */
    public static InvoiceCloudCfgBO getConfig(Long orgId) {
        DynamicObject cfg = QueryServiceHelper.queryOne("er_invoicecloudcfg", "invoiceorgid", new QFilter[]{new QFilter("org", "=", orgId)});
        // Callers get null when no row matches, so they must check before calling getInvoiceOrgId.
        return cfg == null ? null : new InvoiceCloudCfgBO(cfg.getLong("invoiceorgid"));
    }
}
