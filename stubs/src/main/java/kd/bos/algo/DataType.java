/* Stand-in for the report platform (not the real one): column types of a data set. */
package kd.bos.algo;

public enum DataType {
    StringType, IntegerType, LongType, BigDecimalType, BooleanType, DateType
}
