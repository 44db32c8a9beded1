/*
 * Immutable holder of the invoice org id read from an organization's invoice-cloud configuration.
 */
package kd.fi.er.business.invoicecloud.cache.model;

public class InvoiceCloudCfgBO {
    private final Long invoiceOrgId;

    public InvoiceCloudCfgBO(Long invoiceOrgId) {
        this.invoiceOrgId = invoiceOrgId;
    }

    public Long getInvoiceOrgId() {
        return invoiceOrgId;
    }
}
