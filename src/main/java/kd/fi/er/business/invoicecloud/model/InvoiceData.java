/*
 * Mutable holder of an invoice's serial number, which the status update reads for each invoice.
 */
package kd.fi.er.business.invoicecloud.model;

public class InvoiceData {
    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
