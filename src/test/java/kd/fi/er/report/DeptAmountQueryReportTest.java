/*
 * Drives the department quota report through ReportSession console commands and checks the printed
 * lines. Opening under app em defaults the company filter and caches that company's department
 * ids. A search with another company rebuilds the cache, and the cache limits the department F7.
 * Other tests check the grid of quota, used and balance amounts, and the form or message that each
 * clicked amount column gives. Commands within one test build on the page state left by the
 * earlier ones.
 */
package kd.fi.er.report;

import static kd.fi.er.report.ReportSession.LAST_MONTH;
import static kd.fi.er.report.ReportSession.YEAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DeptAmountQueryReportTest {
    private static final String OPEN = "open er_dept_amount_query em plugin.DeptAmountQueryReportPlugin";
    /**
     * JUnit makes a new instance per test method, so every test starts from a fresh session that
     * has run the sample data script as user 10 in org 1.
     */
    private final ReportSession session = new ReportSession();

    @Test
    void openDefaultsTheCompanyAndListsItsDepartmentsOnce() {
        List<String> out = session.run(OPEN);
        assertTrue(out.contains("cache deptIds = [11,12]"), out::toString);
        assertTrue(out.contains("filter company_filter [公司] = 1 of 1:华东公司, 2:华南公司, 100:集团"), out::toString);
        assertTrue(out.contains("filter dept_filter [部门] =  of :不限, 11:华东销售部, 12:华东财务部"), out::toString);
        // Org 21 still defaults company 1, while org 100 caches department 101 alone.
        assertTrue(session.run("org 21", OPEN).contains("filter company_filter [公司] = 1 of 1:华东公司, 2:华南公司, 100:集团"));
        assertTrue(session.run("org 100", OPEN).contains("cache deptIds = [101]"));
    }

    @Test
    void searchWithAnotherCompanyRebuildsTheDepartments() {
        session.run(OPEN);
        // Choosing company 2 and searching rebuilds the cache to department 21 only, and the next
        // department F7 is limited to it.
        List<String> out = session.run("filter company_filter 2", "search");
        assertTrue(out.contains("cache deptIds = [21]"), out::toString);
        assertTrue(out.contains("filter dept_filter [部门] =  of :不限, 21:华南销售部"), out::toString);
        assertEquals(List.of("f7 dept_filter.id filters [id in (21)]", "  offers 21 华南销售部"), session.run("f7 dept_filter.id"));
    }

    @Test
    void f7IsLimitedToTheCachedOrgs() {
        session.run(OPEN);
        assertEquals("f7 dept_filter.id filters [id in (11,12)]", session.run("f7 dept_filter.id").get(0));
        assertEquals("f7 company_filter.id filters []", session.run("f7 company_filter.id").get(0));
        // Before this line the company F7 has no filter; writing "[2]" into the page cache under
        // companyIds is enough to limit it to company 2.
        session.host.page().getPageCache().put("companyIds", "[2]");
        assertEquals(List.of("f7 company_filter.id filters [id in (2)]", "  offers 2 华南公司"), session.run("f7 company_filter.id"));
    }

    @Test
    void queryGivesUsedAndBalanceByDepartment() {
        List<String> out = session.run(OPEN);
        assertTrue(out.contains("query [dateyear_filter = " + YEAR + "_LM, company_filter = 1, dept_filter = , appId = em]"), out::toString);
        // The balance depends on LAST_MONTH. In March, for example, LAST_MONTH is 2, so row 0
        // shows 2000 * 2 - 1000 = 3000 and row 1 shows 500 * 2 = 1000; in January row 0 becomes
        // -1000.
        assertEquals("columns: company | dept | expenseitem | currency | year | yeartotalamount* | thisyearusedamount* | thistermbalanceamount*\n"
                + "row 0: 华东公司 | 华东销售部 | 差旅费 | 人民币 | " + YEAR + " | 24000 | 1000 | " + (2000 * LAST_MONTH - 1000) + "\n"
                + "row 1: 集团 | 集团办公室 | 招待费 | 人民币 | " + YEAR + " | 6000 | 0 | " + 500 * LAST_MONTH, ReportSession.grid(out));
    }

    @Test
    void amountClicksOpenTheRecordTheUsageAndANewReimbursementOfTheDepartment() {
        session.run(OPEN);
        assertEquals(List.of("show form er_dept_reimctl status=VIEW showType=MainNewTabPage pk=1 caption=部门额度 params={}"),
                session.run("click 0 yeartotalamount"));
        assertEquals(List.of("show form er_reimctl_usedetail status=VIEW showType=MainNewTabPage caption=部门额度 params={reimAmountQueryBean="
                + "QuotaAmountBO{company=1, userOrDept=11, currency=1, expenseItem=1, empCtlBill=null, deptCtlBill=[er_dailyreimbursebill], year="
                + YEAR + "}, isDeptAmount=true}"), session.run("click 0 thisyearusedamount"));
        // With the bill kind filter set to the trip reimbursement bill, the used-amount detail
        // gets an empty deptCtlBill list.
        assertTrue(session.run("filter billkind_filter er_tripreimbursebill", "search", "click 0 thisyearusedamount")
                .stream().anyMatch(l -> l.contains("deptCtlBill=[], year=")));
        assertTrue(session.run("click 0 thistermbalanceamount").get(0).matches(
                "show form er_dailyreimbursebill status=ADDNEW .*companyId=1, .*deptId=11}"));
    }

    @Test
    void balanceClickWithoutAnAccountingOrgAboveOpensNothing() {
        session.run(OPEN);
        // Clicking the balance of row 1, the group office row, prints only a message and opens no
        // form; under app tra the balance column is not a hyperlink at all.
        assertEquals(List.of("message: 未找到对应的费用承担公司。请重新选择或联系管理员。"), session.run("click 1 thistermbalanceamount"));
        session.run(OPEN.replace(" em ", " tra "));
        assertEquals(List.of("thistermbalanceamount is no hyperlink"), session.run("click 0 thistermbalanceamount"));
    }
}
