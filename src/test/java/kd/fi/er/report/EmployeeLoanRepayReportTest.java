/*
 * Checks the employee loan and repayment report through console sessions. It covers the cancelled
 * open under app dhc and the filter defaults taken from the user and org. It also covers the
 * refusal of non-equal currency compares and of date ranges over a year, and the applier kept in
 * the page cache. The remaining tests check the rows with their loan days, and the forms or tips
 * given by clicks on bill numbers and amounts.
 */
package kd.fi.er.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class EmployeeLoanRepayReportTest {
    private static final String OPEN = "open er_employee_loan_repay em plugin.EmployeeLoanRepayReportPlugin";
    private final ReportSession session = new ReportSession();

    @Test
    void openUnderDhcIsCancelledByTheRefusingLicence() {
        // Under app dhc the open is cancelled, and the cancellation message is the only line
        // printed.
        assertEquals(List.of("open cancelled: 没有EXP,TRA,CEXP的许可，请联系管理员。"), session.run(OPEN.replace(" em ", " dhc ")));
    }

    @Test
    void filterPanelDefaultsTheUsersCurrencyAndBothBillTypes() {
        List<String> out = session.run(OPEN);
        assertTrue(out.contains("query [currencytype = 1, parambilltype in [1, 2], paramcompany = 1, costcompanyfilter = 1, appId = em]"), out::toString);
        // As user 11 in org 2, the currency and both company filters default to 2; the bill types
        // stay 1 and 2.
        out = session.run("user 11", "org 2", OPEN);
        assertTrue(out.contains("query [currencytype = 2, parambilltype in [1, 2], paramcompany = 2, costcompanyfilter = 2, appId = em]"), out::toString);
    }

    @Test
    void queryRefusesOtherComparesAndKeepsTheApplier() {
        session.run(OPEN);
        // The filter command prints its own filter line, so those lines are dropped and the error
        // must be the only line left.
        assertEquals(List.of("error: 请重新录入，币种查询控件仅支持\"等于\"条件查询。"), session.run("filter pcurrency 1 !=", "search")
                .stream().filter(l -> !l.startsWith("filter ")).toList());
        List<String> out = session.run("filter pcurrency 1", "filter applier 11", "search");
        assertTrue(out.contains("cache applier = 11"), out::toString);
        String kept = "row 0: TR002 | 李四 | 0 | 1000 | 0 | 0\nrow 1: JK002 | 李四 | 100 | 0 | 0 | 0";
        // The two remaining rows belong to applier 11, and a search after clearing the applier
        // filter still ends with them while the cache holds applier 11.
        assertTrue(ReportSession.grid(out).endsWith(kept));
        assertTrue(ReportSession.grid(session.run("filter applier", "search")).endsWith(kept));
    }

    @Test
    void dateRangesOverOneYearAreRefused() {
        session.run(OPEN);
        // 2025-01-01 to 2026-03-01 spans fourteen months and is refused, while 2025-06-01 to
        // 2026-03-01 spans nine and reaches the query.
        assertTrue(session.run("filter paramdate 2025-01-01,2026-03-01 between", "search").contains("error: 日期范围不能超过一年，请重新选择。"));
        assertTrue(session.run("filter paramdate 2025-06-01,2026-03-01 between", "search").stream().anyMatch(l -> l.startsWith("query [")));
    }

    @Test
    void rowsCountLoanDaysWhileUnpaidAndHideTheConfigureControl() {
        List<String> out = session.run(OPEN);
        // JK001 is the only row with loan days (40); the last printed line hides the
        // configurereport control.
        assertEquals("columns: billno* | applier | norepayamountori | clearamountori* | repayamountori* | loandays\n"
                + "row 0: JK001 | 张三 | 500 | 300 | 200 | 40\n"
                + "row 1: TR002 | 李四 | 0 | 1000 | 0 | 0\n"
                + "row 2: JK002 | 李四 | 100 | 0 | 0 | 0", ReportSession.grid(out));
        assertEquals("hidden configurereport", out.get(out.size() - 1));
    }

    @Test
    void billNoOpensTheBillOfItsType() {
        session.run(OPEN);
        assertEquals(List.of("show form er_dailyloanbill status=VIEW showType=MainNewTabPage pk=1 caption=null params={}"), session.run("click 0 billno"));
        // Row 0 opens a daily loan bill with no caption, row 1 opens a trip request bill with its
        // own caption, and row 2 gives a tip instead of a form.
        assertEquals(List.of("show form er_tripreqbill status=VIEW showType=MainNewTabPage pk=2 caption=出差申请单(借) params={}"), session.run("click 1 billno"));
        assertEquals(List.of("tip: 查询的数据不存在，请检查后再操作。"), session.run("click 2 billno"));
    }

    @Test
    void amountClicksOpenTheDownstreamBillsOfTheirKind() {
        session.run(OPEN);
        assertEquals(List.of("show form botp_relatebills status=null showType=MainNewTabPage caption=null params="
                + "{formId=er_dailyloanbill, billNo=JK001, type=lookdown, bills=er_dailyreimbursebill:5}"), session.run("click 0 clearamountori"));
        // Only row 0's clear amount finds a downstream bill, daily reimbursement 5. The repay
        // click and row 1's clear click give a tip, and row 2's clear amount of 0 prints nothing.
        assertEquals(List.of("tip: 没有找到关联的数据。"), session.run("click 0 repayamountori"));
        assertEquals(List.of("tip: 没有找到关联的数据。"), session.run("click 1 clearamountori"));
        assertEquals(List.of(), session.run("click 2 clearamountori"));
    }
}
