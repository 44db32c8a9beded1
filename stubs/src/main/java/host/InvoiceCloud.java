/* Stand-in for the maker's invoice cloud (an outside server, not the real one): it keeps invoices
 * by serial number and organisation with a status (table inv_cloud_invoice) and changes the status on
 * request; a serial number or organisation it does not know is answered with an error. */
package host;

import java.util.List;

public class InvoiceCloud {
    public static void updateStatus(String serialNo, Long orgId, String status) {
        if (Db.query("SELECT 1 FROM inv_cloud_invoice WHERE orgid = ?", List.of(orgId)).rows().isEmpty()) {
            throw new IllegalStateException("发票云中不存在组织" + orgId + "。");
        }
        if (Db.query("SELECT 1 FROM inv_cloud_invoice WHERE orgid = ? AND serialno = ?", List.of(orgId, serialNo)).rows().isEmpty()) {
            throw new IllegalStateException("发票云中不存在流水号为" + serialNo + "的发票。");
        }
        Db.execute("UPDATE inv_cloud_invoice SET status = ? WHERE orgid = ? AND serialno = ?", status, orgId, serialNo);
    }
}
