/* Stand-in for the report platform (not the real one): the report grid. */
package kd.bos.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.report.IReportListModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.AbstractGrid;
import kd.bos.form.events.HyperLinkClickListener;

public class ReportList extends AbstractGrid {
    private final List<HyperLinkClickListener> hyperClickListeners = new ArrayList<>();
    private final IReportListModel reportModel;
    private int pageRows;

    public ReportList(IFormView view, IReportListModel reportModel) {
        super(view);
        this.reportModel = reportModel;
    }

    public void addHyperClickListener(HyperLinkClickListener listener) {
        hyperClickListeners.add(listener);
    }

    public List<HyperLinkClickListener> getHyperClickListeners() {
        return hyperClickListeners;
    }

    public IReportListModel getReportModel() {
        return reportModel;
    }

    public int getPageRows() {
        return pageRows;
    }

    public void setPageRows(int pageRows) {
        this.pageRows = pageRows;
        // Besides storing the value, this stub prints the row count through host.ReportPage, which
        // the platform's grid does not do.
        host.ReportPage.print(getView(), "page rows " + pageRows);
    }

    /** Selects the rows; -1 selects none. */
    public void selectRows(int... rows) {
        getEntryState().setSelectedRows(java.util.Arrays.stream(rows).filter(r -> r >= 0).toArray());
        host.ReportPage.print(getView(), "selected rows " + java.util.Arrays.toString(getEntryState().getSelectedRows()));
    }
}
