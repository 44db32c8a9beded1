/* Stand-in for the report platform (not the real one): an organisation filter column; it offers the company orgs. */
package kd.bos.filter;

public class CustomOrgFilterColumn extends CommonFilterColumn {
    public CustomOrgFilterColumn(String fieldName, String caption) {
        super(fieldName, caption);
    }
}
