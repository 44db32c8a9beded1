/* Stand-in for the report platform (not the real one): the data set engine. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

import host.MemDataSet;

public class Algo {
    public static Algo create(String algoKey) {
        return new Algo();
    }

    public DataSetBuilder createDataSetBuilder(RowMeta meta) {
        List<Object[]> rows = new ArrayList<>();
        return new DataSetBuilder() {
            public DataSetBuilder append(Object[] row) {
                rows.add(row);
                return this;
            }

            public DataSet build() {
                return new MemDataSet(meta.getFields(), rows);
            }
        };
    }
}
