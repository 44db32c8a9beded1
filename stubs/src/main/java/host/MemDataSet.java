/* Stand-in for the report platform (not the real one): a data set held in memory; select, filter, join and group-by run
 * as H2 SQL over a temporary table of its rows. */
package host;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.JoinDataSet;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;

public class MemDataSet implements DataSet {
    private static final AtomicInteger TABLES = new AtomicInteger();
    private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|[A-Za-z_][A-Za-z0-9_.]*|[!=]=?\\s*null\\b",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern ALIASED = Pattern.compile("(?is)^(.*?\\S)\\s+(?:as\\s+)?([A-Za-z_]\\w*)$");

    private final Field[] fields;
    private final List<Object[]> rows;

    public MemDataSet(Field[] fields, List<Object[]> rows) {
        this.fields = fields;
        this.rows = rows;
    }

    public List<Object[]> rows() {
        return rows;
    }

    @Override
    public RowMeta getRowMeta() {
        return new RowMeta(fields);
    }

    private Set<String> names() {
        return Arrays.stream(fields).map(f -> f.getAlias().toLowerCase()).collect(Collectors.toSet());
    }

    /** The platform's expression text as H2 SQL: known column names quoted (and qualified), = null as IS NULL. */
    static String translate(String expr, Set<String> columns, String qualifier) {
        Matcher m = TOKEN.matcher(expr);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String t = m.group();
            String r = t;
            if (t.startsWith("=")) {
                r = "IS NULL";
            } else if (t.startsWith("!")) {
                r = "IS NOT NULL";
            }
            if (!t.startsWith("'") && columns.contains(t.toLowerCase())) {
                r = qualifier + "\"" + t.toLowerCase() + "\"";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A select item: its expression translated, with its alias (the column name when it has none). */
    static String selectItem(String item, Set<String> columns, String qualifier) {
        String s = item.trim();
        Matcher m = ALIASED.matcher(s);
        String expr = s;
        String alias = s;
        if (m.matches() && !m.group(1).matches("(?i).*\\b(case|when|then|else|and|or|not|is|in)$")) {
            expr = m.group(1);
            alias = m.group(2);
        }
        return translate(expr, columns, qualifier) + " AS \"" + alias.toLowerCase() + "\"";
    }

    private String toTable() {
        String name = "DS_" + TABLES.incrementAndGet();
        Db.execute("CREATE TABLE " + name + " (" + Arrays.stream(fields)
                .map(f -> "\"" + f.getAlias().toLowerCase() + "\" " + Db.sqlType(f.getDataType()))
                .collect(Collectors.joining(",")) + ")");
        String insert = "INSERT INTO " + name + " VALUES (" + Arrays.stream(fields).map(f -> "?").collect(Collectors.joining(",")) + ")";
        for (Object[] row : rows) {
            Db.execute(insert, row);
        }
        return name;
    }

    private static MemDataSet run(String sql, String... tables) {
        try {
            return Db.query(sql, new ArrayList<>());
        } finally {
            for (String t : tables) {
                Db.execute("DROP TABLE " + t);
            }
        }
    }

    @Override
    public DataSet select(String... items) {
        Set<String> cols = names();
        String t = toTable();
        return run("SELECT " + Arrays.stream(items).map(i -> selectItem(i, cols, "")).collect(Collectors.joining(", "))
                + " FROM " + t, t);
    }

    @Override
    public DataSet filter(String expression) {
        String t = toTable();
        MemDataSet result = run("SELECT * FROM " + t + " WHERE " + translate(expression, names(), ""), t);
        return new MemDataSet(fields, result.rows);
    }

    @Override
    public JoinDataSet join(DataSet other, JoinType type) {
        MemDataSet right = (MemDataSet) other;
        List<String> on = new ArrayList<>();
        List<String> select = new ArrayList<>();
        return new JoinDataSet() {
            public JoinDataSet on(String leftField, String rightField) {
                on.add("L.\"" + leftField.toLowerCase() + "\" = R.\"" + rightField.toLowerCase() + "\"");
                return this;
            }

            public JoinDataSet select(String[] leftFields, String[] rightFields) {
                Arrays.stream(leftFields).forEach(f -> select.add(selectItem(f, names(), "L.")));
                Arrays.stream(rightFields).forEach(f -> select.add(selectItem(f, right.names(), "R.")));
                return this;
            }

            public DataSet finish() {
                String l = toTable();
                String r = right.toTable();
                return run("SELECT " + String.join(", ", select) + " FROM " + l + " L " + type.name() + " JOIN " + r
                        + " R ON " + (on.isEmpty() ? "1=1" : String.join(" AND ", on)), l, r);
            }
        };
    }

    @Override
    public GroupbyDataSet groupBy(String[] groupFields) {
        List<String> sums = new ArrayList<>();
        return new GroupbyDataSet() {
            public GroupbyDataSet sum(String field) {
                sums.add("SUM(\"" + field.toLowerCase() + "\") AS \"" + field.toLowerCase() + "\"");
                return this;
            }

            public DataSet finish() {
                List<String> keys = Arrays.stream(groupFields).map(f -> "\"" + f.toLowerCase() + "\"").collect(Collectors.toList());
                List<String> items = new ArrayList<>(keys);
                items.addAll(sums);
                String t = toTable();
                return run("SELECT " + String.join(", ", items) + " FROM " + t
                        + (keys.isEmpty() ? "" : " GROUP BY " + String.join(", ", keys)), t);
            }
        };
    }

    @Override
    public DataSet union(DataSet other) {
        List<Object[]> all = new ArrayList<>(rows);
        all.addAll(((MemDataSet) other).rows);
        return new MemDataSet(fields, all);
    }

    @Override
    public DataSet orderBy(String[] orderFields) {
        String t = toTable();
        MemDataSet result = run("SELECT * FROM " + t + " ORDER BY "
                + Arrays.stream(orderFields).map(f -> translate(f, names(), "")).collect(Collectors.joining(", ")), t);
        return new MemDataSet(fields, result.rows);
    }

    @Override
    public DataSet copy() {
        return new MemDataSet(fields, new ArrayList<>(rows));
    }

    /**
     * Releases nothing in this stub, since the rows are only a list in memory, while the
     * platform's data set frees its resources on close.
     */
    @Override
    public void close() {
    }

    @Override
    public Iterator<Row> iterator() {
        RowMeta meta = getRowMeta();
        return rows.stream().<Row>map(values -> new Row() {
            public Object get(int index) {
                return values[index];
            }

            public Object get(String name) {
                return values[meta.getFieldIndex(name)];
            }

            public String getString(String name) {
                Object v = get(name);
                return v == null ? null : v.toString();
            }

            public BigDecimal getBigDecimal(String name) {
                Object v = get(name);
                return v == null ? null : new BigDecimal(v.toString());
            }
        }).iterator();
    }
}
