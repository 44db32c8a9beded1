/* Stand-in for the report platform (not the real one): the start, a typed-command console that
 * opens a report the way a user does. Commands from stdin or from the script file given. */
package host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDBizException;

public class ReportHost {
    private final PrintStream out;
    private ReportPage page;

    public ReportHost(PrintStream out) {
        this.out = out;
        Db.execute("DROP ALL OBJECTS");
        Db.execute("CREATE ALIAS DATEDIF FOR \"host.Db.datedif\"");
        Db.execute("RUNSCRIPT FROM 'classpath:/platform_schema.sql' CHARSET 'UTF-8'");
        Db.execute("RUNSCRIPT FROM 'classpath:/er_schema.sql' CHARSET 'UTF-8'");
    }

    public ReportPage page() {
        return page;
    }

    public static void main(String[] args) throws java.io.IOException {
        ReportHost host = new ReportHost(System.out);
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0], java.nio.charset.StandardCharsets.UTF_8)
                : new InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                host.run(line);
            }
        }
    }

    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        try {
            switch (w[0]) {
                case "sql":
                    Db.runScript(w[1]);
                    break;
                case "user":
                    RequestContext.get().setCurrUserId(Long.parseLong(w[1]));
                    break;
                case "org":
                    RequestContext.get().setOrgId(Long.parseLong(w[1]));
                    break;
                case "open":
                    Map<String, Object> params = new LinkedHashMap<>();
                    String formPlugin = null;
                    String dataPlugin = null;
                    for (String a : Arrays.copyOfRange(w, 3, w.length)) {
                        if (a.contains("=")) {
                            String[] kv = a.split("=", 2);
                            params.put(kv[0], "true".equals(kv[1]) || "false".equals(kv[1]) ? (Object) Boolean.valueOf(kv[1]) : kv[1]);
                        } else if (formPlugin == null) {
                            formPlugin = "-".equals(a) ? "" : "kd.fi.er.report." + a;
                        } else {
                            dataPlugin = "kd.fi.er.report." + a;
                        }
                    }
                    page = new ReportPage(out);
                    page.open(w[1], w[2], formPlugin == null || formPlugin.isEmpty() ? null : formPlugin, dataPlugin, params);
                    break;
                case "filter":
                    page.setFilter(w[1], w.length > 2 ? w[2] : "", w.length > 3 ? w[3] : null);
                    break;
                case "search":
                    page.search();
                    break;
                case "f7":
                    page.f7(w[1]);
                    break;
                case "click":
                    page.click(Integer.parseInt(w[1]), w[2]);
                    break;
                case "select":
                    page.select(Arrays.stream(w, 1, w.length).mapToInt(Integer::parseInt).toArray());
                    break;
                case "item":
                    page.itemClick(w[1]);
                    break;
                case "op":
                    page.operation(w[1]);
                    break;
                case "export":
                    page.export();
                    break;
                case "close":
                    page.close(w[1]);
                    break;
                case "show":
                    page.showFilters();
                    page.showGrid();
                    break;
                default:
                    out.println("unknown command " + w[0]);
            }
        } catch (KDBizException e) {
            out.println("error: " + e.getMessage());
        } catch (Throwable e) {
            Throwable c = e;
            while (c.getCause() != null) {
                c = c.getCause();
            }
            if (c instanceof KDBizException) {
                out.println("error: " + c.getMessage());
            } else {
                out.println("failed: " + c);
            }
        }
    }
}
