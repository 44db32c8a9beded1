/* Stand-in for the report platform (not the real one): the rows the report shows. */
package kd.bos.entity.report;

import kd.bos.dataentity.entity.DynamicObject;

public interface IReportListModel {
    DynamicObject getRowData(int rowIndex);

    ReportQueryParam getReportQueryParam();
}
