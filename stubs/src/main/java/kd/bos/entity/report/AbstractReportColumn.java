/* Stand-in for the report platform (not the real one): a report column. */
package kd.bos.entity.report;

public abstract class AbstractReportColumn {
}
