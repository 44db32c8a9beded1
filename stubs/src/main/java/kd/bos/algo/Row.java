/* Stand-in for the report platform (not the real one): one row of a data set. */
package kd.bos.algo;

import java.math.BigDecimal;

public interface Row {
    Object get(int index);

    Object get(String name);

    String getString(String name);

    BigDecimal getBigDecimal(String name);
}
