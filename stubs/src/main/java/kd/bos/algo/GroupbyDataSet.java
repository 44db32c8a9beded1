/* Stand-in for the report platform (not the real one): a grouping being built. */
package kd.bos.algo;

public interface GroupbyDataSet {
    GroupbyDataSet sum(String field);

    DataSet finish();
}
