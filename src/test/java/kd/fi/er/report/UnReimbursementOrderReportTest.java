/*
 * Checks the unreimbursed order report. Rows are grouped by booker, with a subtotal row for each
 * booker and a final total. Other tests cover filters by booker name, request bill org and
 * company, and the restriction to permitted companies when no company item is set.
 */
package kd.fi.er.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnReimbursementOrderReportTest {
    private static final String OPEN = "open er_not_reimbursed_bill em - query.ErUnReimbursementOrderReport";
    private static final String COLUMNS = "columns: sourcebookedname | companycol | ordernum | totalamount | oabillnum | orgcolname | billaging | expireflag | summarytype\n";
    /**
     * The ZHANG rows hold two orders, 1200 + 800 = 2000, shown in the subtotal. summarytype is 0
     * on data rows, 2 on subtotals and 1 on the total.
     */
    private static final String ZHANG = "row 0: 张三 | 华东公司 | O1 | 1200 | TR001 | 华东公司 | 20 | 0 | 0\n"
            + "row 1: 张三 | 华东公司 | O2 | 800 | TR001 | 华东公司 | -5 | 1 | 0\n"
            + "row 2: 小计 |  |  | 2000 |  |  |  |  | 2\n";
    private final ReportSession session = new ReportSession();

    @Test
    void openShowsTheOpenOrdersWithSubtotalsPerBookerAndATotal() {
        // The total 2060 is the first booker's 2000 plus the second booker's 60.
        assertEquals(COLUMNS + ZHANG
                + "row 3: 李四 | 华南公司 | O4 | 60 | TR002 | 华南公司 | -3 | 1 | 0\n"
                + "row 4: 小计 |  |  | 60 |  |  |  |  | 2\n"
                + "row 5: 合计 |  |  | 2060 |  |  |  |  | 1", ReportSession.grid(session.run(OPEN)));
    }

    @Test
    void filterItemsSelectTheOrdersAndTheRequestBillOrg() {
        session.run(OPEN);
        String total = "row 3: 合计 |  |  | 2000 |  |  |  |  | 1";
        assertEquals(COLUMNS + ZHANG + total, ReportSession.grid(session.run("filter filter_sourcebookedname 张三", "search")));
        assertEquals(COLUMNS + ZHANG + total, ReportSession.grid(session.run("filter filter_sourcebookedname", "filter filter_orgcol.name 华东公司", "search")));
        // Company 100 has no orders, so only the total row remains, with an empty amount.
        assertEquals(COLUMNS + "row 0: 合计 |  |  |  |  |  |  |  | 1", ReportSession.grid(session.run("filter company.id 100", "search")));
    }

    @Test
    void withoutACompanyItemThePermittedCompaniesRestrictTheOrders() {
        // User 11 sees only the company 2 order, while a later company filter of 1 brings back the
        // ZHANG rows.
        assertEquals(COLUMNS + "row 0: 李四 | 华南公司 | O4 | 60 | TR002 | 华南公司 | -3 | 1 | 0\n"
                + "row 1: 小计 |  |  | 60 |  |  |  |  | 2\n"
                + "row 2: 合计 |  |  | 60 |  |  |  |  | 1", ReportSession.grid(session.run("user 11", OPEN)));
        assertEquals(COLUMNS + ZHANG + "row 3: 合计 |  |  | 2000 |  |  |  |  | 1", ReportSession.grid(session.run("filter company.id 1", "search")));
    }
}
