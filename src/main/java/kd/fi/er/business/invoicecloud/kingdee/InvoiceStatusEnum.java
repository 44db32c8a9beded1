/*
 * Invoice status codes, each carrying an int; unused has the value 0.
 */
package kd.fi.er.business.invoicecloud.kingdee;

public enum InvoiceStatusEnum {
    unused(0);

    private final int value;

    InvoiceStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
