/* Stand-in for the report platform (not the real one): the data plug-in of a report. */
package kd.bos.entity.report;

import kd.bos.algo.DataSet;

public abstract class AbstractReportListDataPlugin {
    public abstract DataSet query(ReportQueryParam queryParam, Object extraParam) throws Throwable;
}
