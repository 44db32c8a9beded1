/* Stand-in for the report platform (not the real one): a query condition; SQL with ? parameters, or expression text. */
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class QFilter implements Serializable {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nested = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public QFilter and(QFilter other) {
        nested.add(new Object[]{"and", other});
        return this;
    }

    public QFilter or(QFilter other) {
        nested.add(new Object[]{"or", other});
        return this;
    }

    /** The values of an in / not in, or the single value. */
    public Collection<?> values() {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        if (value instanceof String && cp.endsWith("in")) {
            return Arrays.asList(((String) value).split(","));
        }
        return Arrays.asList(value);
    }

    /** SQL of this condition: column names through the resolver, values appended to params. */
    public String toSql(Function<String, String> column, List<Object> params) {
        String sql = render(column.apply(property), v -> {
            params.add(v);
            return "?";
        });
        for (Object[] n : nested) {
            sql = "(" + sql + " " + n[0] + " " + ((QFilter) n[1]).toSql(column, params) + ")";
        }
        return sql;
    }

    private String render(String col, Function<Object, String> literal) {
        switch (cp) {
            case "is null":
            case "is not null":
                return col + " " + cp;
            case "in":
            case "not in":
                Collection<?> vs = values();
                if (vs.isEmpty()) {
                    return "in".equals(cp) ? "1=0" : "1=1";
                }
                return col + " " + cp + " (" + vs.stream().map(literal).collect(Collectors.joining(",")) + ")";
            default:
                return col + " " + cp + " " + literal.apply(value);
        }
    }

    @Override
    public String toString() {
        String text = render(property, v -> v instanceof Number ? v.toString() : "'" + String.valueOf(v).replace("'", "''") + "'");
        for (Object[] n : nested) {
            text = "(" + text + " " + n[0] + " " + n[1] + ")";
        }
        return text;
    }
}
