/*
 * Runs ReportHost.main on example/session.txt with System.out captured as UTF-8. It then checks
 * the printed grid row, an opened quota form, a total row and a successful release, and that no
 * line contains "failed:".
 */
package kd.fi.er.report;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import host.ReportHost;

class ReadmeExampleTest {
    @Test
    void theSampleSessionPrintsTheGridAndTheFormsItsClicksOpen() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            ReportHost.main(new String[]{"example/session.txt"});
        } finally {
            // Restored in finally, so a throwing main does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        String printed = bytes.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("row 0: 华东公司 | 华东公司 | 张三 | 差旅费 | 人民币 | " + ReportSession.YEAR + " | 12000 | 1000 |"), printed);
        assertTrue(printed.contains("show form er_reimburseamount status=VIEW showType=MainNewTabPage pk=1"), printed);
        assertTrue(printed.contains("row 5: 合计 |  |  | 2060 |  |  |  |  | 1"), printed);
        assertTrue(printed.contains("success: 解除绑定成功"), printed);
        assertFalse(printed.contains("failed:"), printed);
    }
}
