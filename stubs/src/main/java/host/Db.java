/* Stand-in for the report platform (not the real one): the in-memory H2 database of one run. */
package host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataType;
import kd.bos.algo.Field;

public final class Db {
    private static Connection connection;

    private Db() {
    }

    public static synchronized Connection get() {
        try {
            if (connection == null) {
                connection = DriverManager.getConnection("jdbc:h2:mem:er;DB_CLOSE_DELAY=-1;"
                        + "CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=INDEX,VALUE,YEAR,MONTH,KEY");
                try (Statement st = connection.createStatement()) {
                    st.execute("CREATE ALIAS IF NOT EXISTS DATEDIF FOR \"host.Db.datedif\"");
                }
            }
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DATEDIF(a, b, 'D'): the day count from a to b. */
    public static Long datedif(java.sql.Timestamp a, java.sql.Timestamp b, String unit) {
        return a == null || b == null ? null
                : ChronoUnit.DAYS.between(a.toLocalDateTime().toLocalDate(), b.toLocalDateTime().toLocalDate());
    }

    /** Runs an SQL script file; an empty database is given by DROP ALL OBJECTS first. */
    public static void runScript(String file) {
        execute("RUNSCRIPT FROM '" + file.replace("'", "''") + "' CHARSET 'UTF-8'");
    }

    public static void execute(String sql, Object... params) {
        try (PreparedStatement ps = get().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static MemDataSet query(String sql, List<Object> params) {
        try (PreparedStatement ps = get().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                Field[] fields = new Field[md.getColumnCount()];
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = new Field(md.getColumnLabel(i + 1).toLowerCase(), typeOf(md.getColumnType(i + 1)));
                }
                List<Object[]> rows = new ArrayList<>();
                while (rs.next()) {
                    Object[] row = new Object[fields.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
                return new MemDataSet(fields, rows);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in " + sql, e);
        }
    }

    private static DataType typeOf(int sqlType) {
        switch (sqlType) {
            case Types.BIGINT:
                return DataType.LongType;
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
                return DataType.IntegerType;
            case Types.DECIMAL:
            case Types.NUMERIC:
            case Types.DOUBLE:
            case Types.REAL:
                return DataType.BigDecimalType;
            case Types.BOOLEAN:
                return DataType.BooleanType;
            case Types.DATE:
            case Types.TIMESTAMP:
                return DataType.DateType;
            default:
                return DataType.StringType;
        }
    }

    static String sqlType(DataType type) {
        switch (type) {
            case LongType:
                return "BIGINT";
            case IntegerType:
                return "INT";
            case BigDecimalType:
                return "DECIMAL(38,10)";
            case BooleanType:
                return "BOOLEAN";
            case DateType:
                return "TIMESTAMP";
            default:
                return "VARCHAR";
        }
    }
}
