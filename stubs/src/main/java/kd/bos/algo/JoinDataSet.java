/* Stand-in for the report platform (not the real one): a join being built. */
package kd.bos.algo;

public interface JoinDataSet {
    JoinDataSet on(String leftField, String rightField);

    JoinDataSet select(String[] leftFields, String[] rightFields);

    DataSet finish();
}
