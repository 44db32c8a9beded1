/* Stand-in for the report platform (not the real one): a column of the filter scheme. */
package kd.bos.filter;

public class SchemeFilterColumn extends CommonFilterColumn {
    public SchemeFilterColumn(String fieldName, String caption) {
        super(fieldName, caption);
    }
}
