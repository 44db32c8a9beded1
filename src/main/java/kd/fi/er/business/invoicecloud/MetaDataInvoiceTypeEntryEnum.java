/*
 * Enum with one constant, which maps the invoice info query column to the field name
 * "invoicetype".
 */
package kd.fi.er.business.invoicecloud;

public enum MetaDataInvoiceTypeEntryEnum {
    INVOICEINFO_QUERY_COLUMN("invoicetype");

    private final String fieldName;

    MetaDataInvoiceTypeEntryEnum(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
