/*
 * Tests the invoice information report through console sessions. It covers the toolbar items that
 * open the import and the list, and the filter defaults that itinerary mode leaves empty. It also
 * covers the itinerary items added to the query, invoice type captions in cells and in export, and
 * clicks on bill, voucher and invoice numbers. Releasing invoice bindings through the invoice
 * cloud is tested too. Several tests change rows with Db.execute to reach the other branches;
 * these changes act on the in-memory database the host reads.
 */
package kd.fi.er.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Db;

class ErInvoiceInfoReportTest {
    private static final String OPEN = "open er_invoiceinfo_rpt em plugin.ErInvoiceInfoReportPlugin";
    /**
     * The itinerary open passes invoice number INV001 and bill BX001, and leaves expcommitcomnumId
     * open for each test to end with 1 or 2.
     */
    private static final String ITINERARY = OPEN + " isItinerar=true itinerarynumSet=INV001 billno=BX001 expcommitcomnumId=";
    private final ReportSession session = new ReportSession();

    @Test
    void toolbarOpensTheImportAndTheListAndAClosedImportRefreshes() {
        session.run(OPEN);
        assertEquals(List.of("show form bos_importstart status=null showType=Modal caption=null params={templateType=import, "
                + "BillFormId=er_invoiceinforptbill, OperateKey=refresh, ServiceAppId=em} callback=importexcel"), session.run("item importexcel"));
        List<String> out = session.run("close importexcel");
        // Closing the import invokes the refresh operation, then queries again with the default
        // status and company filters.
        assertEquals(List.of("invoke operation refresh", "query [custombillstatus in [E, F, G, I], customcostcompany = 1, appId = em]"), out.subList(0, 2));
        assertEquals(List.of("show form bos_list status=null showType=MainNewTabPage caption=null params={billFormId=er_invoiceinforptbill} "
                + "callback=er_invoiceinforptbill"), session.run("item view"));
        // Once bos_entityoperation is emptied, the import item prints nothing.
        Db.execute("DELETE FROM bos_entityoperation");
        assertEquals(List.of(), session.run("item importexcel"));
    }

    @Test
    void filterPanelDefaultsStatusesAndCompanyUnlessInItineraryMode() {
        List<String> out = session.run(OPEN);
        assertTrue(out.contains("filter custombillstatus [单据状态] = [E, F, G, I] of A:暂存, D:审核不通过, E:审核通过, F:已付款, G:已关闭, H:废弃, I:部分付款"));
        assertTrue(out.contains("filter customcostcompany [费用承担公司] = 1 of 1:华东公司, 2:华南公司, 100:集团"));
        assertTrue(out.contains("filter custominvoicetype [发票类型] =  of 1:增值税专用发票, 2:增值税普通发票"));
        // With expcommitcomnumId 1, the status and company filters stay empty.
        out = session.run(ITINERARY + "1");
        assertTrue(out.contains("filter custombillstatus [单据状态] =  of A:暂存, D:审核不通过, E:审核通过, F:已付款, G:已关闭, H:废弃, I:部分付款"), out::toString);
        assertTrue(out.contains("filter customcostcompany [费用承担公司] =  of 1:华东公司, 2:华南公司, 100:集团"), out::toString);
    }

    @Test
    void queryAddsItineraryItemsSelectsNoRowAndHidesTheEntryId() {
        List<String> out = session.run(OPEN);
        // After opening, no row is selected and the invociceentryid column is set invisible.
        assertTrue(out.containsAll(List.of("selected rows []", "column invociceentryid vi = false")), out::toString);
        assertTrue(session.run(ITINERARY + "1").contains("query [custominvoiceno in INV001, appId = em]"));
        // With expcommitcomnumId 1 the query filters only on the invoice number; with 2 it also
        // filters on the bill number.
        assertTrue(session.run(ITINERARY + "2").contains("query [custominvoiceno in INV001, custombillno in BX001, appId = em]"));
    }

    @Test
    void invoiceTypeShowsItsCaptionInCellsAndExport() {
        // The invoice type shows as its caption both in the grid cell of row 1 and in the export
        // line of row 0.
        assertTrue(session.run(OPEN).contains("row 1: BX002 | E | 华东公司 | INV002 | 增值税普通发票 | EAS01 | 2 | 华东公司"));
        assertEquals("export: BX001 | A | 华东公司 | INV001 | 增值税专用发票 | V001 | 1 | 华东公司", session.run("export").get(0));
    }

    @Test
    void clicksOpenTheBillTheVoucherAndTheCloudInvoices() {
        session.run(OPEN);
        assertEquals(List.of("show form er_dailyreimbursebill status=VIEW showType=MainNewTabPage pk=5 caption=null params={}"), session.run("click 0 billno"));
        assertEquals(List.of("show form gl_voucher status=VIEW showType=MainNewTabPage pk=7001 caption=null params={}"), session.run("click 0 vouchercode"));
        // Rows 1 and 2 give the EAS voucher tip. Once gl_voucher is emptied, row 0 gives the tip
        // for a bill without a voucher.
        assertEquals(List.of("tip: EAS中的凭证暂不支持查看。"), session.run("click 1 vouchercode"));
        assertEquals(List.of("tip: EAS中的凭证暂不支持查看。"), session.run("click 2 vouchercode"));
        Db.execute("DELETE FROM gl_voucher");
        assertEquals(List.of("tip: 该单据没有生成凭证。"), session.run("click 0 vouchercode"));
        // Row 0's invoice opens the cloud invoice list by serial number SN001 for invoice org 1.
        // Row 1 and row 2 each give a different tip.
        assertEquals(List.of("show form rim_invoice_list status=null showType=MainNewTabPage caption=null params="
                + "{invoiceOrgId=1, isPc=true, serialNos=[SN001], optMode=0}"), session.run("click 0 invoiceno"));
        assertEquals(List.of("tip: 该发票非发票云导入，无法查看发票信息。"), session.run("click 1 invoiceno"));
        assertEquals(List.of("tip: 请先维护组织的发票云配置"), session.run("click 2 invoiceno"));
    }

    @Test
    void releaseUnbindsAllowedRowsThroughTheInvoiceCloud() {
        session.run(OPEN);
        // With no selection the operation answers with a tip. With a selection, the select command
        // prints the first line, so the operation's answer is read at index 1.
        assertEquals("tip: 请选择要执行的数据。", session.run("op releaseinvoice").get(0));
        assertEquals("message (Default): 部分发票解除绑定失败。 单据状态应为暂存、审核不通过、废弃，方可解除发票绑定。",
                session.run("select 0 1", "op releaseinvoice").get(1));
        // Rows 0 and 1 together give a partial failure naming the allowed bill statuses, after
        // which SN001 reads status 0. Row 0 alone then releases successfully.
        assertEquals("0", Db.query("SELECT status FROM inv_cloud_invoice WHERE serialno = 'SN001'", List.of()).rows().get(0)[0]);
        assertEquals("success: 解除绑定成功", session.run("select 0", "op releaseinvoice").get(1));
        assertEquals("message (Default): 解除绑定失败。 该组织未启用发票云。", session.run("select 2", "op releaseinvoice").get(1));
        // Org 2 first gives the message that the invoice cloud is not enabled. After a config row
        // mapping org 2 to invoice org 2 is inserted, the message says org 2 does not exist in the
        // invoice cloud.
        Db.execute("INSERT INTO er_invoicecloudcfg (org, invoiceorgid) VALUES (2, 2)");
        assertEquals("message (Default): 解除绑定失败。 发票云中不存在组织2。", session.run("select 2", "op releaseinvoice").get(1));
    }

    @Test
    void dateRangesOverOneYearAreRefused() {
        session.run(OPEN);
        // 2025-01-01 to 2026-03-01 spans fourteen months, over the one-year limit.
        assertTrue(session.run("filter custominvoicedate 2025-01-01,2026-03-01 between", "search").contains("error: 日期范围不能超过一年，请重新选择。"));
    }
}
