package kd.fi.er.report;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import host.ReportHost;

/** Runs console lines through host.ReportHost on the sample data as user 10 in org 1; returns what they printed. */
final class ReportSession {
    static final int YEAR = LocalDate.now().getYear();
    static final int LAST_MONTH = LocalDate.now().getMonthValue() - 1;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final ReportHost host = new ReportHost(new PrintStream(bytes, true, StandardCharsets.UTF_8));

    ReportSession() {
        run("sql example/data.sql", "user 10", "org 1");
    }

    /** The lines the commands printed, the echoed commands left out. */
    List<String> run(String... commands) {
        bytes.reset();
        Arrays.stream(commands).forEach(host::run);
        return bytes.toString(StandardCharsets.UTF_8).lines().filter(l -> !l.startsWith("> ")).toList();
    }

    static String grid(List<String> lines) {
        return String.join("\n", lines.stream().filter(l -> l.startsWith("columns:") || l.startsWith("row ")).toList());
    }
}
