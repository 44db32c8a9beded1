/* Stand-in for the report platform (not the real one): a column of a data set. */
package kd.bos.algo;

public class Field {
    private final String alias;
    private final DataType dataType;

    public Field(String alias, DataType dataType) {
        this.alias = alias;
        this.dataType = dataType;
    }

    public String getAlias() {
        return alias;
    }

    public DataType getDataType() {
        return dataType;
    }
}
