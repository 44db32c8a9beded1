/* Stand-in for the report platform (not the real one): rows with their columns; the work runs in host.MemDataSet. */
package kd.bos.algo;

public interface DataSet extends Iterable<Row>, AutoCloseable {
    RowMeta getRowMeta();

    DataSet select(String... fields);

    DataSet filter(String expression);

    JoinDataSet join(DataSet other, JoinType type);

    GroupbyDataSet groupBy(String[] fields);

    DataSet union(DataSet other);

    DataSet orderBy(String[] fields);

    DataSet copy();

    @Override
    void close();
}
