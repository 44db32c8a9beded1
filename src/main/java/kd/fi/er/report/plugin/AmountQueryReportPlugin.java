/*
 * Drives a personal quota query report: it gates opening by license, sets up the year and company
 * filters, and limits the company selector to the user's permitted orgs. It hands report rows to a
 * service and turns clicks on three amount columns into navigation. The permitted org IDs are kept
 * in the page cache as a comma-joined string with a separate count, and both filter setup and the
 * selector read them from there. The "loadflag" cache key makes the default company apply only the
 * first time the filter container initializes. Column hyperlinks registered in registerListener
 * feed hyperLinkClick, which dispatches on the clicked field name.
 */
package kd.fi.er.report.plugin;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.CustomOrgFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.events.CreateColumnEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.fi.er.business.license.LicenseUtils;
import kd.fi.er.business.reimamountctl.model.QuotaAmountBO;
import kd.fi.er.business.reimamountctl.utils.QuotaCtrlUtil;
import kd.fi.er.business.servicehelper.CommonServiceHelper;
import kd.fi.er.business.utils.ErCommonUtils;
import kd.fi.er.business.utils.ErStdConfig;
import kd.fi.er.business.utils.SystemParamterUtil;
import kd.fi.er.formplugin.util.AmountQueryAndReimburseUtils;
import kd.fi.er.report.ReportUtil;
import kd.fi.er.report.amount.service.AbstractAmountQueryService;

/**
 * <p>
 *     <ul>个人额度查询上的插件</ul>
 * </p>
 */
public class AmountQueryReportPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {

    private static final Log log = LogFactory.getLog(AmountQueryReportPlugin.class);

    protected static final List<String> BILL_STATUS_WITH_REIMBURSE = Arrays.asList("B", "C", "E", "F", "G", "I");

    @Override
    public void preOpenForm(PreOpenFormEventArgs e) {
        super.preOpenForm(e);

        if (ErCommonUtils.isXkModeType()) {
            // 小Lic轻量版报销模式不受影响
            return;
        }

        FormShowParameter formShowParameter = e.getFormShowParameter();
        String appId = formShowParameter.getAppId();
        // dhc应用下的个人额度查询，需要针对EXP,TRA,CEXP校验lic
        if (StringUtils.equalsIgnoreCase("dhc", appId) && "er_employee_amount_query".equals(formShowParameter.getFormId())) {
            // The license check runs only when the app id equals "dhc" (ignoring case) and the
            // form is er_employee_amount_query; every other app/form pair opens without it here.
            LicenseUtils.checkLicenseByAppIds(e, new String[]{"EXP", "TRA", "CEXP"});
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Registering this plugin on the grid is what routes cell hyperlink clicks to
        // hyperLinkClick below.
        ReportList reportList = this.getControl("reportlistap");
        reportList.addHyperClickListener(this);
        addClickListeners("toolbarap", "refresh");
        addItemClickListeners("toolbarap", "refresh");
    }

    @Override
    protected void filterContainerInit(FilterContainerInitEvent contInitEvent, ReportQueryParam queryParam) {
        super.filterContainerInit(contInitEvent, queryParam);
        ReportList reportList = this.getControl("reportlistap");
        // Fixes the grid page size at 40 rows, set every time the filter container initializes.
        reportList.setPageRows(40);
        List<FilterColumn> commonFilterColumns = contInitEvent.getCommonFilterColumns();
        commonFilterColumns.forEach(v -> {
            if (StringUtils.equals(v.getFieldName(), "dateyear_filter")) {
                CommonFilterColumn c = (CommonFilterColumn) v;
                List<ComboItem> comboItems = Lists.newArrayListWithExpectedSize(4);
                // Builds exactly three fixed options with ids "0" to "2": this year up to last
                // month (value is the current year plus "_LM"), this year up to this month
                // (current year plus "_TM"), and last year.
                for (int i = 0; i <= 2; i++) {
                    ComboItem comboItem = new ComboItem();
                    LocaleString caption = null;
                    String value = null;
                    if (i == 0) {
                        caption = new LocaleString(ResManager.loadKDString("今年(上月)", "AmountQueryReportPlugin_0", "fi-er-report", new Object[0]));
                        value = Year.now().getValue() + "_LM";
                    }
                    if (i == 1) {
                        caption = new LocaleString(ResManager.loadKDString("今年(本月)", "AmountQueryReportPlugin_1", "fi-er-report", new Object[0]));
                        value = Year.now().getValue() + "_TM";
                    }
                    if (i == 2) {
                        caption = new LocaleString(ResManager.loadKDString("去年", "AmountQueryReportPlugin_3", "fi-er-report", new Object[0]));
                        // The last-year value is the bare year number with no suffix, so anything
                        // reading this filter must accept both the suffixed and the plain forms.
                        value = Year.now().minusYears(1).getValue() + "";
                    }
                    comboItem.setCaption(caption);
                    comboItem.setValue(value);
                    comboItem.setId(i + "");
                    comboItems.add(comboItem);
                }
                c.setComboItems(comboItems);
                // The default is always the "_LM" option, and single selection is forced on the
                // next line, so the filter carries exactly one value.
                v.setDefaultValue(Year.now().getValue() + "_LM");
                c.setMulti(false);
            } else if (StringUtils.equals(v.getFieldName(), "company_filter")) {
                // Guarded by the page-cache flag so the default company is set only once per page;
                // later initializations leave whatever the user has chosen.
                if (this.getPageCache().get("loadflag") == null) {
                    // 默认选中所在组织
                    Set<Long> orgIds = getCachedPermOrgIds();
                    long orgId = RequestContext.get().getOrgId();
                    // Prefers the user's current org when it is among the permitted orgs, passed
                    // as a string. Otherwise it takes the first combo item, and if the combo is
                    // empty no default is set.
                    if (orgIds.contains(orgId)) {
                        ((CustomOrgFilterColumn) v).setDefaultValues(new Object[]{orgId + ""});
                    } else {
                        // 当前组织不在有权限的组织中，默认带入第一个
                        List<ComboItem> comboItems = ((CustomOrgFilterColumn) v).getComboItems();
                        if (comboItems.size() > 0) {
                            String value = comboItems.get(0).getValue();
                            v.setDefaultValue(value);
                        }
                    }
                    // The flag is stored even when no default could be set, so that case is not
                    // retried.
                    this.getPageCache().put("loadflag", "loadflag");
                }
            }
        });
    }

    @Override
    public void hyperLinkClick(HyperLinkClickEvent event) {
        // Gets the clicked row from the report model by its row index, then chooses the target
        // page by the clicked column's field name; clicks on any other column do nothing.
        int rowIndex = event.getRowIndex();
        ReportList reportList = (ReportList) event.getSource();
        IReportListModel reportModel = reportList.getReportModel();
        DynamicObject rowData = reportModel.getRowData(rowIndex);
        String fieldName = event.getFieldName();

        switch (fieldName) {
            case "yeartotalamount":
                showReimburseAmountPage(rowData);
                break;
            case "thisyearusedamount":
                // 金额流水报表
                Optional<QFilter> billKindFilterOptional = reportModel.getReportQueryParam().getFilter().getQFilters().stream().filter(q -> "billkind_filter".equals(q.getProperty())).findAny();
                showReimburseAmountUseDetail(rowData, billKindFilterOptional);
                break;
            case "thistermbalanceamount":
                showDailyReimburseBillPage(rowData);
                break;
            default:
                break;
        }

    }

    /**
     * <p>
     *     跳转日常报销单
     * </p>
     *
     * @param rowData
     */
    protected void showDailyReimburseBillPage(DynamicObject rowData) {
        // Reads the row's balance and its company, employee, currency and expense item objects. It
        // relies on each of these being present, because their primary keys are taken directly.
        DynamicObject expenseItem = rowData.getDynamicObject("expenseitem");
        BigDecimal balanceamount = rowData.getBigDecimal("thistermbalanceamount");

        DynamicObject companyDO = rowData.getDynamicObject("company");
        DynamicObject employeeDO = rowData.getDynamicObject("employee");
        DynamicObject currencyDO = rowData.getDynamicObject("currency");
        AmountQueryAndReimburseUtils.CreateDailyReimburseByEmployeeReimParam param = new AmountQueryAndReimburseUtils.CreateDailyReimburseByEmployeeReimParam();
        param.setFormPlugin(this);
        param.setBalanceAmount(balanceamount);
        param.setCompanyId(companyDO.getPkValue());
        param.setCurrencyId(currencyDO.getPkValue());
        param.setExpenseItemId(expenseItem.getPkValue());
        // The happen date comes from the current report query parameters rather than from the row.
        param.setHappendDate(AmountQueryAndReimburseUtils.getHappendDateInReimCtlReport(getQueryParam()));
        param.setUserId(employeeDO.getPkValue());
        // Creating and showing the daily reimbursement bill is left entirely to the helper, using
        // the parameters gathered above.
        AmountQueryAndReimburseUtils.createDailyReimburseByEmployeeReim(param);
    }

    /**
     * 页面跳转个人额度流水页面
     *
     * @param rowData
     * @param billKindFilterOptional billkind_filter过滤条件
     */
    private void showReimburseAmountUseDetail(DynamicObject rowData, Optional<QFilter> billKindFilterOptional) {
        // Packs the row's identifying values into a QuotaAmountBO and opens the usage-detail form
        // read-only in a new main tab, with rights granted, passing the BO as a custom parameter.
        IFormView view = getView();
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setCaption(ResManager.loadKDString("个人额度", "AmountQueryReportPlugin_2", "fi-er-report", new Object[0]));
        showParameter.setFormId("er_reimctl_usedetail");
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        showParameter.setHasRight(true);

        // 查询条件：公司，员工，币别，费用类型，控制单据，年份
        QuotaAmountBO reimAmountBO = new QuotaAmountBO();

        // 公司(按配置取承担公司或公司)
        String ctlCompanyField = ErStdConfig.get("reimctl.person.ctlCompanyField");
        // The quota company follows the configuration: only the exact value "costcompany" uses the
        // row's cost company, while a blank or any other value uses the row's company.
        if (StringUtils.isNotBlank(ctlCompanyField) && ctlCompanyField.equals("costcompany")) {
            reimAmountBO.setCompanyId(ErCommonUtils.getPk(rowData.getDynamicObject("costcompany")));
        } else {
            reimAmountBO.setCompanyId(ErCommonUtils.getPk(rowData.getDynamicObject("company"))); // 公司
        }

        // 员工
        reimAmountBO.setUserOrDeptId(ErCommonUtils.getPk(rowData.getDynamicObject("employee"))); // 员工

        // 币别
        String personCtrlCurrency = SystemParamterUtil.getPersonCtlCurrency(ErCommonUtils.getPk(rowData.getDynamicObject("company")));
        QuotaCtrlUtil.genQuotaCurrency(reimAmountBO, personCtrlCurrency, ErCommonUtils.getPk(rowData.getDynamicObject("currency")),
                ErCommonUtils.getPk(rowData.getDynamicObject("currency"))); // 币别

        // 费用类型
        QuotaCtrlUtil.genQuotaExpItem(reimAmountBO, ErCommonUtils.getPk(rowData.getDynamicObject("expenseitem"))); // 费用类型

        // 控制单据
        String empCltBillStr = (String) ErCommonUtils.getEMParameter(ErCommonUtils.getPk(rowData.getDynamicObject("company")),
                "empquotaapplicablebill");
        // The applicable-bill parameter is a comma-separated string, and it is split into the list
        // of bills the quota controls.
        List<String> empCltList = Arrays.asList(empCltBillStr.split(","));
        // A bill-kind filter keeps only the control bills that it names.
        reimAmountBO.setEmpCtlBill(billKindFilterOptional.map(q -> empCltList.stream().filter(bill -> q.getValue() instanceof Collection
                ? ((Collection<?>) q.getValue()).contains(bill) : bill.equals(q.getValue())).collect(Collectors.toList())).orElse(empCltList));

        // 控制年份
        reimAmountBO.setHappenYear(Integer.valueOf(rowData.getString("year")));

        // The target form reads the query bean under the key "reimAmountQueryBean", and
        // "isDeptAmount" false marks it as a personal quota.
        showParameter.setCustomParam("reimAmountQueryBean", reimAmountBO);

        // 明确标识为用户额度还是部门额度
        showParameter.setCustomParam("isDeptAmount", false);
        view.showForm(showParameter);
    }

    /**
     * 报销额度点击,查看详细数据
     */
    private void showReimburseAmountPage(DynamicObject rowData) {
        // Opens the er_reimburseamount record whose primary key is the row's "id", in view mode.
        // It reuses this report's parent form id and opens in a new main tab.
        Object pkValue = rowData.get("id");
        IFormView view = getView();
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setParentFormId(view.getFormShowParameter().getParentFormId());
        parameter.setPkId(pkValue);
        parameter.setCaption(ResManager.loadKDString("个人额度", "AmountQueryReportPlugin_2", "fi-er-report", new Object[0]));
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setFormId("er_reimburseamount");
        parameter.setStatus(OperationStatus.VIEW);
        view.showForm(parameter);
    }

    @Override
    public void processRowData(String gridPK, DynamicObjectCollection rowData, ReportQueryParam queryParam) {
        // The service is chosen by this view's entity id on every call, so one plugin can serve
        // several report entities. It changes the row collection in place.
        super.processRowData(gridPK, rowData, queryParam);
        // 基类获取报表行数据，交由service处理
        AbstractAmountQueryService service = AbstractAmountQueryService.getImplService(this.getView().getEntityId());
        // Measures the service call so the log records the row count with the elapsed
        // milliseconds.
        long startTime = System.currentTimeMillis();
        service.processRowDatasForPersonal(rowData, queryParam);
        log.info(rowData.size() + "条数据处理花费时间---------------------------" + (System.currentTimeMillis() - startTime) + "毫妙");
    }

    /**
     * Only the company selector is restricted; F7 selection on other filter fields passes through
     * unchanged.
     */
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) {
        String fieldName = args.getFieldName();
        if (StringUtils.equals(fieldName, "company_filter.id")) {
            Set<Long> orgIds = getCachedPermOrgIds();
            // An empty permitted set adds no filter, so the selector stays unrestricted. As the
            // log text notes, this covers both no permitted orgs and access to all orgs.
            if (orgIds.isEmpty()) {
                log.info("当前用户未查询到有权限的组织或是全部组织权限都走进来这里");
                return;
            }
            // 每10000个组织分段构造IN条件，再用OR合并
            List<Long> orgIdList = new ArrayList<>(orgIds);
            QFilter combinedFilter = null;

            // IDs are split into IN lists of at most 10000 and joined with OR. For example, 25000
            // IDs give batches 0–9999, 10000–19999 and 20000–24999, which makes three IN filters.
            for (int i = 0; i < orgIdList.size(); i += 10000) {
                int end = Math.min(i + 10000, orgIdList.size());
                List<Long> batchIds = orgIdList.subList(i, end);
                QFilter batchFilter = new QFilter("id", "in", batchIds);

                if (combinedFilter == null) {
                    combinedFilter = batchFilter;
                } else {
                    combinedFilter = combinedFilter.or(batchFilter);
                }
            }
            // Whenever the set is non-empty the loop builds at least one batch, so the combined
            // filter is set at this point.
            if (combinedFilter != null) {
                args.getQfilters().add(combinedFilter);
            }
        }
    }

    /**
     * <p>
     *     Get cached orgIds
     * </p>
     *
     * @return java.util.Set<java.lang.Long>
     */
    private Set<Long> getCachedPermOrgIds() {
        // Both cache keys must be present to use the cache. An empty cached string stands for a
        // cached empty set and returns without querying.
        String cachedOrgIds = this.getPageCache().get("permOrgIds");
        String cachedOrgCount = this.getPageCache().get("permOrgCount");

        if (cachedOrgIds != null && cachedOrgCount != null) {
            if (cachedOrgIds.isEmpty()) {
                return new HashSet<>();
            }
            Set<Long> orgIds = new HashSet<>();
            try {
                int expectedCount = Integer.parseInt(cachedOrgCount);
                for (String id : cachedOrgIds.split(",")) {
                    // Blank pieces between commas are skipped, and each ID is trimmed before
                    // parsing.
                    if (StringUtils.isNotBlank(id)) {
                        orgIds.add(Long.parseLong(id.trim()));
                    }
                }
                // The stored count guards against a damaged string. For instance, "11,22,22" with
                // count 3 parses to a set of 2, which triggers the mismatch branch.
                if (orgIds.size() == expectedCount) {
                    return orgIds;
                } else {
                    // On a count mismatch, and likewise on a parse error below, both keys are
                    // cleared together before requerying, so the cache never holds one key without
                    // the other.
                    log.error("permOrgIds cache count mismatch: expected=" + expectedCount + ", actual=" + orgIds.size());
                    this.getPageCache().remove("permOrgIds");
                    this.getPageCache().remove("permOrgCount");

                    return queryAndCachePermOrgIds();
                }
            } catch (NumberFormatException e) {
                log.error("permOrgIds cache parse error", e);
                this.getPageCache().remove("permOrgIds");
                this.getPageCache().remove("permOrgCount");

                return queryAndCachePermOrgIds();
            }
        } else {
            return queryAndCachePermOrgIds();
        }
    }

    private Set<Long> queryAndCachePermOrgIds() {
        // Falls back to app number "em" when the form was opened without an app id. Permissions
        // are always evaluated against er_finance_amount_query, whichever report form is open.
        String appNum = StringUtils.isBlank(this.getView().getFormShowParameter().getAppId()) ? "em" : this.getView().getFormShowParameter().getAppId();
        Set<Long> orgIds = ReportUtil.getPermOrgIds(CommonServiceHelper.getCurrentUserID(), appNum, "er_finance_amount_query");

        // An empty result is cached as an empty string with count "0", which getCachedPermOrgIds
        // treats as a valid cached empty set instead of querying again.
        this.getPageCache().put("permOrgIds", orgIds.isEmpty() ? "" : orgIds.stream().map(String::valueOf).collect(Collectors.joining(",")));
        this.getPageCache().put("permOrgCount", String.valueOf(orgIds.size()));

        return orgIds;
    }

    @Override
    public void beforeQuery(ReportQueryParam reportQueryParam) {
        // Adds the form's app id as an equality filter item to every query, so the query side can
        // tell which app opened the report; the superclass method is not called.
        reportQueryParam.getFilter().addFilterItem("appId", this.getView().getFormShowParameter().getAppId(), "=");
    }

    @Override
    public void afterCreateColumn(CreateColumnEvent event) {
        super.afterCreateColumn(event);

        // In the tra and cexp apps, the balance column's hyperlink is turned off, so clicking it
        // cannot start a daily reimbursement bill there.
        String appId = this.getView().getFormShowParameter().getAppId();
        if ("tra".equals(appId) || "cexp".equals(appId)) {
            Iterator<AbstractReportColumn> iterator = event.getColumns().iterator();

            while (iterator.hasNext()) {
                AbstractReportColumn column = iterator.next();
                // Every created column is cast to ReportColumn, so this relies on the column list
                // holding no other column kind.
                String fieldKey = ((ReportColumn) column).getFieldKey();
                if ("thistermbalanceamount".equals(fieldKey)) {
                    ((ReportColumn) column).setHyperlink(false);
                }
            }
        }
    }
}
