/* Stand-in for the report platform (not the real one): builds a data set from appended rows. */
package kd.bos.algo;

public interface DataSetBuilder {
    DataSetBuilder append(Object[] row);

    DataSet build();
}
