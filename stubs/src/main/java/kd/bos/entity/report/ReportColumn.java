/* Stand-in for the report platform (not the real one): a report column: key, caption, kind, hyperlink; for basedata its entity. */
package kd.bos.entity.report;

public class ReportColumn extends AbstractReportColumn {
    private final String fieldKey;
    private final String caption;
    private final String fieldType;
    private final String entity;
    private boolean hyperlink;

    public ReportColumn(String fieldKey, String caption, String fieldType, String entity, boolean hyperlink) {
        this.fieldKey = fieldKey;
        this.caption = caption;
        this.fieldType = fieldType;
        this.entity = entity;
        this.hyperlink = hyperlink;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public String getCaption() {
        return caption;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getEntity() {
        return entity;
    }

    public boolean isHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(boolean hyperlink) {
        this.hyperlink = hyperlink;
    }
}
