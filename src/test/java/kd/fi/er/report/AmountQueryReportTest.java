/*
 * End-to-end checks of the employee quota report, run through a ReportSession with text commands.
 * They cover license gating, filter panel defaults, query results, the company F7 limit, clicks
 * that open forms, and links that depend on the app. Some tests change data through Db before
 * opening the report.
 */
package kd.fi.er.report;

import static kd.fi.er.report.ReportSession.LAST_MONTH;
import static kd.fi.er.report.ReportSession.YEAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Db;

class AmountQueryReportTest {
    /**
     * Common tail of each open command, naming the report plugin and the query class.
     */
    private static final String OPEN = " plugin.AmountQueryReportPlugin query.FinanceAmountQueryReport";
    /**
     * JUnit 5 makes one instance per test method by default, so each test starts with its own
     * session.
     */
    private final ReportSession session = new ReportSession();

    @Test
    void openUnderDhcIsCancelledByTheRefusingLicence() {
        // Under dhc the open is cancelled with the license message, whose ids follow LicenseUtils'
        // plain comma join; under em the output contains page rows 40.
        List<String> out = session.run("open er_employee_amount_query dhc" + OPEN);
        assertEquals(List.of("open cancelled: 没有EXP,TRA,CEXP的许可，请联系管理员。"), out);
        assertTrue(session.run("open er_finance_amount_query em" + OPEN).contains("page rows 40"));
    }

    @Test
    void filterPanelOffersThreeYearsAndTheCurrentOrgWhenPermitted() {
        List<String> out = session.run("open er_employee_amount_query em" + OPEN);
        // The year filter defaults to this year's _LM form and offers _LM, _TM and the previous
        // year.
        assertTrue(out.contains("filter dateyear_filter [年份] = " + YEAR + "_LM of " + YEAR + "_LM:今年(上月), " + YEAR
                + "_TM:今年(本月), " + (YEAR - 1) + ":去年"), out::toString);
        assertTrue(out.contains("filter company_filter [公司] = 1 of 1:华东公司, 2:华南公司, 100:集团"), out::toString);
        // After org 2 is granted to user 10, switching to org 2 makes 2 the company default, while
        // org 100 keeps 1.
        Db.execute("INSERT INTO perm_userorg (userid, appid, entity, orgid) VALUES (10, 'em', 'er_finance_amount_query', 2)");
        assertTrue(session.run("org 2", "open er_employee_amount_query em" + OPEN).contains(
                "filter company_filter [公司] = 2 of 1:华东公司, 2:华南公司, 100:集团"));
        assertTrue(session.run("org 100", "open er_employee_amount_query em" + OPEN).contains(
                "filter company_filter [公司] = 1 of 1:华东公司, 2:华南公司, 100:集团"));
    }

    @Test
    void queryGivesTheSelectedQuotasWithUsedAndBalance() {
        List<String> out = session.run("open er_employee_amount_query em" + OPEN);
        // The query params still hold appId, which getQFilters drops.
        assertTrue(out.contains("query [dateyear_filter = " + YEAR + "_LM, company_filter = 1, appId = em]"), out::toString);
        // Starred columns are the clickable amounts; the balance of row 0 is LAST_MONTH months of
        // 1000 minus the 1000 used.
        assertEquals("columns: company | costcompany | employee | expenseitem | currency | year | yeartotalamount* | thisyearusedamount* | thistermbalanceamount*\n"
                + "row 0: 华东公司 | 华东公司 | 张三 | 差旅费 | 人民币 | " + YEAR + " | 12000 | 1000 | " + (1000 * LAST_MONTH - 1000) + "\n"
                + "row 1: 华东公司 | 华东公司 | 张三 | 招待费 | 人民币 | " + YEAR + " | 6000 | 0 | " + 500 * LAST_MONTH, ReportSession.grid(out));
        // A past year sums all twelve months: a 1200 quota minus 50 used gives 1150.
        assertEquals("row 0: 华东公司 | 华东公司 | 张三 | 差旅费 | 人民币 | " + (YEAR - 1) + " | 1200 | 50 | 1150",
                ReportSession.grid(session.run("filter dateyear_filter " + (YEAR - 1), "search")).split("\n")[1]);
        String grid = ReportSession.grid(session.run("filter dateyear_filter " + YEAR + "_TM", "filter company_filter 2", "search"));
        assertEquals(2, grid.split("\n").length);
        // _TM counts one month more than _LM: 200 a month over LAST_MONTH + 1 months minus the 300
        // used.
        assertTrue(grid.endsWith("| 2400 | 300 | " + (200 * (LAST_MONTH + 1) - 300)), grid);
        // Expense item 2 under company 1 leaves the header and one row.
        assertEquals(1, ReportSession.grid(session.run("filter company_filter 1", "filter expenseitem_filter 2", "search")).split("\n").length - 1);
    }

    @Test
    void companyF7IsLimitedToThePermittedOrgs() {
        session.run("open er_employee_amount_query em" + OPEN);
        // For the default user, the company F7 is limited to id in (1); user 11 gets eight output
        // lines.
        assertEquals(List.of("f7 company_filter.id filters [id in (1)]", "  offers 1 华东公司"), session.run("f7 company_filter.id"));
        session.run("user 11", "open er_employee_amount_query em" + OPEN);
        assertEquals(8, session.run("f7 company_filter.id").size());
    }

    @Test
    void amountClicksOpenTheRecordTheUsageAndANewReimbursement() {
        session.run("open er_employee_amount_query em" + OPEN);
        // Clicking the total opens the quota record in view mode with no params.
        assertEquals(List.of("show form er_reimburseamount status=VIEW showType=MainNewTabPage pk=1 caption=个人额度 params={}"),
                session.run("click 0 yeartotalamount"));
        // Clicking the used amount opens the usage details, passing a QuotaAmountBO and
        // isDeptAmount false.
        assertEquals(List.of("show form er_reimctl_usedetail status=VIEW showType=MainNewTabPage caption=个人额度 params={reimAmountQueryBean="
                + "QuotaAmountBO{company=1, userOrDept=10, currency=1, expenseItem=1, empCtlBill=[er_dailyreimbursebill, er_tripreimbursebill], "
                + "deptCtlBill=null, year=" + YEAR + "}, isDeptAmount=false}"), session.run("click 0 thisyearusedamount"));
        // Clicking the balance opens a new daily reimbursement with the balance at two decimals
        // and today's date.
        assertEquals(List.of("show form er_dailyreimbursebill status=ADDNEW showType=MainNewTabPage caption=null params={balanceAmount="
                + (1000 * LAST_MONTH - 1000) + ".00, companyId=1, currencyId=1, expenseItemId=1, happenDate=" + java.time.LocalDate.now()
                + ", userId=10}"), session.run("click 0 thistermbalanceamount"));
    }

    @Test
    void usageCompanyFollowsTheConfiguredCompanyField() {
        // With costcompany changed and the reimctl.person.ctlCompanyField config pointing to it,
        // the usage query uses company 2.
        Db.execute("UPDATE er_reimburseamount SET costcompany = 2 WHERE id = 1");
        Db.execute("INSERT INTO er_stdconfig (configkey, configvalue) VALUES ('reimctl.person.ctlCompanyField', 'costcompany')");
        session.run("open er_employee_amount_query em" + OPEN);
        assertTrue(session.run("click 0 thisyearusedamount").get(0).contains("QuotaAmountBO{company=2, userOrDept=10"));
    }

    @Test
    void balanceHasNoHyperlinkUnderTraAndCexp() {
        for (String app : List.of("tra", "cexp")) {
            // Under tra and cexp the balance header has no star, and clicking it reports that it
            // is not a hyperlink.
            assertTrue(session.run("open er_employee_amount_query " + app + OPEN).stream().anyMatch(l -> l.endsWith("thisyearusedamount* | thistermbalanceamount")));
            assertEquals(List.of("thistermbalanceamount is no hyperlink"), session.run("click 0 thistermbalanceamount"));
        }
    }
}
