/*
 * Runs the employee loan and repayment report page. On open it may check licenses, then it sets
 * filter defaults, validates and adds filter items before each query, and computes a loan-days
 * value for each row. A click on the bill number opens that bill. A click on an amount column uses
 * bill link tracking to show the downstream bills behind that amount. The applier filter is kept
 * across queries through the page cache entry "applier".
 */
package kd.fi.er.report.plugin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.botp.runtime.BFRowLinkDownNode;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.exception.KDBizException;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.SchemeFilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.report.ReportList;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.botp.BFTrackerServiceHelper;
import kd.fi.er.business.license.LicenseUtils;
import kd.fi.er.business.servicehelper.CoreBaseBillServiceHelper;
import kd.fi.er.business.utils.BotpDrawServiceUtil;
import kd.fi.er.business.utils.ErCommonUtils;
import kd.fi.er.business.utils.ErEntityTypeUtils;
import kd.fi.er.formplugin.daily.web.util.DateUtils;
import kd.fi.er.formplugin.util.AbstractReportUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 员工借款还款报表<br>
 *
 */
public class EmployeeLoanRepayReportPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {

    /**
     * Root property names that may only be compared with "=". beforeQuery strips any ".suffix"
     * from a filter item's property name before testing it against this set.
     */
    private static final Set<String> EQUAL_QUERY_ELE = Collections.unmodifiableSet(Stream.of("pcurrency","paramstatus").collect(Collectors.toSet()));

    @Override
    public void preOpenForm(PreOpenFormEventArgs e) {
        super.preOpenForm(e);
        // In the mode reported by isXkModeType the license check is skipped entirely.
        if (ErCommonUtils.isXkModeType()) {
            return;
        }
        FormShowParameter formShowParameter = e.getFormShowParameter();
        String appId = formShowParameter.getAppId();
        // Licenses are checked only when this report's own form id is opened under app id "dhc".
        // Other apps, or other forms using this plugin, open without the check.
        if (StringUtils.equalsIgnoreCase("dhc",appId) && "er_employee_loan_repay".equals(formShowParameter.getFormId())) {
            LicenseUtils.checkLicenseByAppIds(e, new String[]{"EXP", "TRA", "CEXP"});
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        //超链接
        ReportList reportList = this.getControl("reportlistap");
        // Without this registration, hyperLinkClick would never receive clicks from the report
        // grid.
        reportList.addHyperClickListener(this);
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // The configurereport control is hidden again after every data bind, not just on first
        // load.
        this.getView().setVisible(Boolean.FALSE, new String[] { "configurereport" });
    }

    @Override
    public void hyperLinkClick(HyperLinkClickEvent event) {
        int rowIndex = event.getRowIndex();
        ReportList reportList = (ReportList) event.getSource();
        IReportListModel reportModel = reportList.getReportModel();
        DynamicObject rowData = reportModel.getRowData(rowIndex);
        String billId = rowData.getString("id");
        String billNo = rowData.getString("billno");
        // formId starts as the row's reportformid and is overridden only for known billtype codes.
        String formId = rowData.getString("reportformid");
        String billtype = rowData.getString("billtype");

        String fieldName = event.getFieldName();
        switch (fieldName) {
            case "billno":
                if (null != billNo) {
                    // Billtype codes "1" to "5" each map to a fixed bill form. Any other code
                    // keeps the reportformid read from the row.
                    if ("1".equals(billtype)) {
                        formId = "er_tripreqbill";
                    } else if ("2".equals(billtype)) {
                        formId = "er_dailyloanbill";
                    } else if ("3".equals(billtype)) {
                        formId = "er_planebill";
                    } else if ("4".equals(billtype)) {
                        formId = "er_hotelbill";
                    } else if ("5".equals(billtype)) {
                        formId = "er_vehiclebill";
                    }
                    // A row with a bill number but no id shows a not-found tip instead of opening
                    // a form.
                    if (null != billId) {
                        openLinkedForm(billId, formId);
                    } else {
                        getView().showTipNotification(ResManager.loadKDString("查询的数据不存在，请检查后再操作。",
                                "EmployeeLoanRepayReportPlugin_0", "fi-er-report", new Object[0]));
                    }
                }
                break;
            // All four amount columns share one path: load the bill, fetch its downstream link
            // nodes, keep only the targets that match the clicked column, then show those bills.
            case "clearamountori":
            case "clearamountacc":
            case "repayamountori":
            case "repayamountacc":
                // A missing or empty id ends the click silently. The id is parsed as a long below,
                // so it must be numeric.
                if (StringUtils.isEmpty(billId)) {
                    return;
                }
                // 使用botp接口
                IFormView view = reportList.getView();
                DynamicObject ds = BusinessDataServiceHelper.loadSingleFromCache(Long.parseLong(billId), formId);
                if (ds == null) {
                    return;
                }
                // The map values are copied into a list so their target nodes can be filtered in
                // place and then serialized.
                List<BFRowLinkDownNode> downNodes = new ArrayList<>(
                        BFTrackerServiceHelper.loadBillLinkDownNodes(formId, new Long[]{Long.valueOf(billId)}, true).values());
                if (downNodes.size() == 0) {
                    showNotFoundData(null, view);
                    break;
                }

                // 根据不同字段过滤下游链节点
                downNodes.forEach(e -> e.getTNodes().entrySet().removeIf(entry -> !bizDownNodeCondi(fieldName,
                        EntityMetadataCache.loadTableDefine(entry.getKey().getMainTableId()).getEntityKey())));

                // If any root node has no targets left after filtering, the notice is shown.
                // Because showNotFoundData(null, view) always returns true, the click stops there
                // even when other roots still have targets.
                if (downNodes.stream().anyMatch(e -> e.getTNodes().size() == 0)) {
                    // 过滤后若无下游节点数据，则显示对应提示语
                    if (showNotFoundData(null, view)) {
                        break;
                    }
                }

                // 打开下游关联单据
                String jsonNodes = SerializationUtils.serializeToBase64(downNodes);
                // The filtered nodes travel as a Base64 string, and "lookdown" asks
                // showRelateBills for the downstream view.
                String type = "lookdown";
                BotpDrawServiceUtil.showRelateBills(formId, billNo, jsonNodes, type, view);
                break;

            default:
                break;
        }

    }

    /**
     * 下游链节点按字段进行过滤
     */
    protected boolean bizDownNodeCondi(String field, String entityId) {
        // Clearing columns keep daily, public and trip reimbursement targets and daily loan
        // targets. Repayment columns keep only repayment bills. Any other field returns false,
        // which removes every target.
        switch (field) {
            case "clearamountori":
            case "clearamountacc":
                return ErEntityTypeUtils.isDailyReimburseBill(entityId) || ErEntityTypeUtils.isDailyLoanBill(entityId)
                        || ErEntityTypeUtils.isPublicReimburseBill(entityId) || ErEntityTypeUtils.isTripReimburseBill(entityId); // 报销单、日常借款单
            case "repayamountori":
            case "repayamountacc":
                return ErEntityTypeUtils.isRepaymentBill(entityId); // 还款单
            default:
                return false;
        }
    }

    /**
     * 提示未找到对应的下推数据
     */
    protected boolean showNotFoundData(List list, IFormView view) {
        // Shows the notice and returns true when the list is null or empty, otherwise false.
        // Callers treat true as "stop processing".
        if (list == null || list.size() == 0) {
            view.showTipNotification(ResManager.loadKDString("没有找到关联的数据。", "ErLoanBillDsList_1", "fi-er-formplugin", new Object[0]));
            return true;
        }
        return false;
    }

    @Override
    public void packageData(PackageDataEvent packageDataEvent) {
        super.packageData(packageDataEvent);
        DynamicObject rowData = packageDataEvent.getRowData();
        Integer daysBetween = null;
        BigDecimal norepayamountori = rowData.getBigDecimal("norepayamountori");
        // Loan days are computed only while the outstanding original amount is above zero. Rows
        // that are settled, or overpaid (negative), get 0.
        if (norepayamountori.compareTo(BigDecimal.ZERO) > 0) {
            Date head_paydate = rowData.getDate("head_paydate");
            // The date is formatted to yyyy-MM-dd and parsed back, which drops the time of day
            // before the day count.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
            String headPaydateStr = null;
            // When the row has no pay date, the current date is used instead.
            if (head_paydate == null) {
                headPaydateStr = simpleDateFormat.format(new Date());
            } else {
                headPaydateStr = simpleDateFormat.format(head_paydate);
            }
            // Math.abs keeps the count non-negative. For example, if daysBetween yields -10,
            // loandays is 10.
            daysBetween = Math.abs((int) DateUtils.daysBetween(DateUtils.str2Date(headPaydateStr)));
        } else {
            daysBetween = 0;
        }
        rowData.set("loandays", daysBetween);
        packageDataEvent.setRowData(rowData);
    }

    @Override
    public void processRowData(String gridPK, DynamicObjectCollection rowData, ReportQueryParam queryParam) {
        // Delegates unchanged to the base class.
        super.processRowData(gridPK, rowData, queryParam);
    }

    private void openLinkedForm(Object pkValue, String formId) {
        IFormView view = getView();
        // The bill opens read-only in a new main tab. The permission flag is set, and the app id
        // and parent form id are copied from this report's view.
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setPkId(pkValue);
        parameter.setParentFormId(view.getFormShowParameter().getParentFormId());
        parameter.setStatus(OperationStatus.VIEW);
        //新标签页打开
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setHasRight(true);
        parameter.setAppId(getView().getFormShowParameter().getAppId());
        parameter.setFormId(formId);
        // Only the trip request form gets an overridden caption. Every other form keeps its own.
        if ("er_tripreqbill".equals(formId)) {
            parameter.setCaption(ResManager.loadKDString("出差申请单(借)", "EmployeeLoanRepayReportPlugin_1",
                    "fi-er-report", new Object[0]));
        }
        getView().showForm(parameter);
    }

    @Override
    protected void filterContainerInit(FilterContainerInitEvent contInitEvent, ReportQueryParam queryParam) {
        super.filterContainerInit(contInitEvent, queryParam);
        List<FilterColumn> commonFilterColumns = contInitEvent.getCommonFilterColumns();
        for (FilterColumn commonFilterColumn : commonFilterColumns) {
            String fieldName = commonFilterColumn.getFieldName();
            if ("currencytype".equalsIgnoreCase(fieldName)) {
                // get currency by user
                Map<String, Object> billMap = CoreBaseBillServiceHelper
                        .createNewData(RequestContext.get().getCurrUserId());
                // The default currency comes from the new-bill data for the current user, falling
                // back to 1 when that map has no currency. It is set both as the column default
                // and as a query filter item, so the first query already uses it.
                long currencytype = billMap.get("currency") == null ? 1L : (Long) billMap.get("currency");
                commonFilterColumn.setDefaultValue(Long.valueOf(currencytype).toString());
                queryParam.getFilter().getFilterItems().add(new FilterItemInfo("currencytype", currencytype, "="));
            } else if ("parambilltype".equalsIgnoreCase(fieldName)) {
                // Billtype codes "1" and "2" become the default only when the column has no
                // defaults configured. They are added to the query as an "in" filter.
                if (CollectionUtils.isEmpty(commonFilterColumn.getDefaultValues())) {
                    commonFilterColumn.setDefaultValues(Arrays.asList(new Object[] { "1", "2" }));
                    queryParam.getFilter().getFilterItems()
                            .add(new FilterItemInfo("parambilltype", commonFilterColumn.getDefaultValues(), "in"));
                }
            }
        }
        // Company defaults are applied to both the company and the cost-company filters after the
        // loop.
        AbstractReportUtil.initCompanyDefaultValue(contInitEvent,"paramcompany");
        AbstractReportUtil.initCompanyDefaultValue(contInitEvent,"costcompanyfilter");
    }

    @Override
    public void beforeQuery(ReportQueryParam queryParam) {
        FilterInfo filterInfo = queryParam.getFilter();
        // Takes the part before the first dot; for example, "pcurrency.name" becomes "pcurrency".
        Function<FilterItemInfo, String> getPropNameFun = (FilterItemInfo item) -> item.getPropName().split("\\.")[0];
        // 对等于查询控件的筛选做校验
        String errMsg = filterInfo.getFilterItems().stream().filter(item -> EQUAL_QUERY_ELE.contains(getPropNameFun.apply(item)) && !StringUtils.equals("=", item.getCompareType()))
                .map(item -> ((SchemeFilterColumn) this.getView().getControl(getPropNameFun.apply(item))).getCaption().getLocaleValue()).distinct().collect(Collectors.joining(","));
        // The captions of the offending filter controls are deduplicated and joined with commas.
        // Any non-blank result aborts the query with a KDBizException naming them.
        if (StringUtils.isNotBlank(errMsg)) {
            errMsg = String.format(ResManager.loadKDString("请重新录入，%1$s查询控件仅支持\"等于\"条件查询。", "ExpenseDetailReportPlugin_9", "fi-er-report", new Object[0]), errMsg);
            throw new KDBizException(errMsg);
        }

        // A non-zero applier is stored in the page cache. When the filter carries 0, the last
        // cached applier is reused, so once an applier has been searched it keeps filtering later
        // queries.
        long applier = queryParam.getFilter().getLong("applier");
        if (applier != 0) {
            // 申请人筛选 & 只获取申请人ID
            this.getView().getPageCache().put("applier", Long.toString(applier));
        } else {
            String applierID = this.getView().getPageCache().get("applier");
            if (applierID != null) {
                applier = Long.parseLong(applierID);
            }
        }
        if (applier != 0) {
            queryParam.getFilter().addFilterItem("applier", applier, "=");
        }
        // The current app id is added as an equality filter on every query.
        queryParam.getFilter().addFilterItem("appId",this.getView().getFormShowParameter().getAppId(),"=");
    }

    @Override
    public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
        super.filterContainerSearchClick(args);
        // Both the document date and the bookkeeping date filters go through
        // checkDateFilterOverOneYear on each search click.
        AbstractReportUtil.checkDateFilterOverOneYear(args.getFilterValues(), "paramdate");
        AbstractReportUtil.checkDateFilterOverOneYear(args.getFilterValues(), "parambookdate");
    }
}
