/* Stand-in for the report platform (not the real one): the base of a report form plug-in. */
package kd.bos.report.plugin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.NumberFormatProvider;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.report.events.CreateColumnEvent;

public class AbstractReportFormPlugin extends AbstractFormPlugin {
    public ReportQueryParam getQueryParam() {
        // This stub reads the parameter from the view cast to host.ReportPage, so it works only
        // under that page class and gives a ClassCastException under any other view.
        return ((host.ReportPage) getView()).getQueryParam();
    }

    protected void filterContainerInit(FilterContainerInitEvent event, ReportQueryParam queryParam) {
    }

    public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
    }

    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) {
    }

    public void beforeQuery(ReportQueryParam queryParam) {
    }

    public void processRowData(String gridPK, DynamicObjectCollection rowData, ReportQueryParam queryParam) {
    }

    public void afterQuery(ReportQueryParam queryParam) {
    }

    public void afterCreateColumn(CreateColumnEvent event) {
    }

    public void packageData(PackageDataEvent e) {
    }

    public void preProcessExportData(List<AbstractReportColumn> exportColumns, DynamicObjectCollection data,
            NumberFormatProvider numberFormatProvider) {
    }

    /** Lets the report page call the protected filterContainerInit. */
    public void initFilterContainer(FilterContainerInitEvent event, ReportQueryParam queryParam) {
        filterContainerInit(event, queryParam);
    }
}
