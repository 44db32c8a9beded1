/* Stand-in for the report platform (not the real one): entity queries on H2. An entity is the table of that name,
 * a reference a column that REFERENCES another table's id, an entry e of x the table x_e (id, pid).
 * A dotted path in a field list or a filter resolves by LEFT JOIN. */
package host;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class EntityQuery {
    private static final Pattern PATH = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*");
    private static final Pattern ALIASED = Pattern.compile("(?is)^(.*?\\S)\\s+(?:as\\s+)?([A-Za-z_]\\w*)$");

    private final String entity;
    private final Map<String, String> joins = new LinkedHashMap<>();
    private final Map<String, String> aliasTable = new HashMap<>();

    private EntityQuery(String entity) {
        this.entity = entity.toUpperCase();
        aliasTable.put("t0", this.entity);
    }

    /** Rows of the entity: fields "path [as] alias" separated by commas, filters ANDed (null = all rows). */
    public static MemDataSet query(String entity, String fields, QFilter[] filters) {
        EntityQuery q = new EntityQuery(entity);
        List<String> items = new ArrayList<>();
        for (String f : fields.split(",")) {
            String s = f.trim();
            Matcher m = ALIASED.matcher(s);
            String expr = m.matches() ? m.group(1) : s;
            String alias = m.matches() ? m.group(2) : s;
            items.add((PATH.matcher(expr).matches() ? q.column(expr) : expr) + " AS \"" + alias.toLowerCase() + "\"");
        }
        List<Object> params = new ArrayList<>();
        List<String> where = new ArrayList<>();
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null) {
                    where.add(filter.toSql(q::column, params));
                }
            }
        }
        String sql = "SELECT " + String.join(", ", items) + " FROM " + q.entity + " t0" + String.join("", q.joins.values())
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where));
        return Db.query(sql, params);
    }

    public static DynamicObjectCollection toObjects(MemDataSet ds) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Object[] row : ds.rows()) {
            DynamicObject obj = new DynamicObject();
            for (int i = 0; i < row.length; i++) {
                obj.set(ds.getRowMeta().getFields()[i].getAlias(), row[i]);
            }
            result.add(obj);
        }
        return result;
    }

    /** The SQL column of a property path, adding the joins it needs. */
    private String column(String path) {
        String[] parts = path.split("\\.");
        String alias = "t0";
        for (int i = 0; i < parts.length - 1; i++) {
            String table = aliasTable.get(alias);
            String seg = parts[i].toUpperCase();
            String key = alias + "." + seg;
            String ref = references(table).get(seg);
            String next = "j" + (joins.containsKey(key) ? new ArrayList<>(joins.keySet()).indexOf(key) : joins.size());
            if (!joins.containsKey(key)) {
                if (ref != null) {
                    joins.put(key, " LEFT JOIN " + ref + " " + next + " ON " + next + ".id = " + alias + "." + seg);
                    aliasTable.put(next, ref);
                } else {
                    String entry = table + "_" + seg;
                    joins.put(key, " LEFT JOIN " + entry + " " + next + " ON " + next + ".pid = " + alias + ".id");
                    aliasTable.put(next, entry);
                }
            }
            alias = next;
        }
        return alias + "." + parts[parts.length - 1];
    }

    /** Reference columns of a table: column name to the table it references. */
    public static Map<String, String> references(String table) {
        Map<String, String> refs = new HashMap<>();
        try (ResultSet rs = Db.get().getMetaData().getImportedKeys(null, null, table.toUpperCase())) {
            while (rs.next()) {
                refs.put(rs.getString("FKCOLUMN_NAME").toUpperCase(), rs.getString("PKTABLE_NAME").toUpperCase());
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return refs;
    }

    /** Entries of a table: entry name to its table. */
    public static Map<String, String> entries(String table) {
        Map<String, String> result = new HashMap<>();
        try {
            DatabaseMetaData md = Db.get().getMetaData();
            try (ResultSet rs = md.getTables(null, null, table.toUpperCase() + "\\_%", null)) {
                while (rs.next()) {
                    String name = rs.getString("TABLE_NAME").toUpperCase();
                    try (ResultSet cols = md.getColumns(null, null, name, "PID")) {
                        if (cols.next()) {
                            result.put(name.substring(table.length() + 1), name);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** One stored object with its references as objects and its entries as collections (null when absent). */
    public static DynamicObject load(String entity, Object pk, int depth) {
        DynamicObjectCollection found = toObjects(Db.query("SELECT * FROM " + entity + " WHERE id = ?", List.of(pk)));
        if (found.isEmpty()) {
            return null;
        }
        DynamicObject obj = found.get(0);
        if (depth > 0) {
            references(entity).forEach((col, table) -> {
                Object id = obj.get(col);
                if (id != null) {
                    obj.set(col, load(table, id, depth - 1));
                }
            });
            entries(entity).forEach((name, table) -> {
                DynamicObjectCollection rows = new DynamicObjectCollection();
                for (DynamicObject e : toObjects(Db.query("SELECT id FROM " + table + " WHERE pid = ? ORDER BY id", List.of(pk)))) {
                    rows.add(load(table, e.get("id"), depth - 1));
                }
                obj.set(name, rows);
            });
        }
        return obj;
    }
}
