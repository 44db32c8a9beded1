/*
 * Returns one row per record of er_reimburseamount that matches the filters built by
 * FinanceAmountQueryService, with its monthly and quarterly amount columns. The raw filter and
 * every generated QFilter are logged first.
 */
package kd.fi.er.report.query;

import java.util.List;
import java.util.function.Consumer;

import kd.bos.algo.DataSet;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.fi.er.business.dao.IErDao;
import kd.fi.er.business.dao.factory.ErDaoFactory;
import kd.fi.er.report.amount.service.AbstractAmountQueryService;
import kd.fi.er.report.amount.service.FinanceAmountQueryService;

public class FinanceAmountQueryReport extends AbstractReportListDataPlugin {
    private static final Log logger = LogFactory.getLog(FinanceAmountQueryReport.class);

    @Override
    public DataSet query(ReportQueryParam queryParam, Object extraParam) throws Throwable {
    	AbstractAmountQueryService service = new FinanceAmountQueryService();
        // The service turns the report's filter items into the QFilters used below.
        List<QFilter> qFilters=service.getQFilters(queryParam);
        logger.info("FinanceAmountQueryReport-1--"+queryParam.getFilter().toString());
        // Logs each condition separately so the exact query conditions can be traced in the log.
        qFilters.forEach(new Consumer<QFilter>() {
            @Override
            public void accept(QFilter qFilter) {
                logger.info("FinanceAmountQueryReport---"+qFilter.toString());
            }
        });
        IErDao dao = ErDaoFactory.getInstance("er_reimburseamount");
        // totalamount is selected twice: once under the alias yeartotalamount and once under its
        // own name.
        return dao.queryDataSet(this.getClass().getName(),
            "id,expenseitem,expenseitem.reimburseamountctlmethod as controlmethod,employee,currency,dateyear as year,totalamount as  yeartotalamount,costcompany,company,amounttype,month1,month2,month3,month4,month5,month6,month7,month8,month9,month10,month11,month12,quarter1,quarter2,quarter3,quarter4,totalamount"
            , qFilters.toArray(new QFilter[qFilters.size()]));
    }
}
