/* Stand-in for the report platform (not the real one): the report columns just created. */
package kd.bos.report.events;

import java.util.List;

import kd.bos.entity.report.AbstractReportColumn;

public class CreateColumnEvent {
    private final List<AbstractReportColumn> columns;

    public CreateColumnEvent(List<AbstractReportColumn> columns) {
        this.columns = columns;
    }

    public List<AbstractReportColumn> getColumns() {
        return columns;
    }
}
