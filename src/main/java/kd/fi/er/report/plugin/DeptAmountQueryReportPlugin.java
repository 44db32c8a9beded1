/*
 * Backs the department quota report by opening related forms from hyperlinks in the amount cells
 * and by filling and limiting the report's filters. hyperLinkClick routes a clicked cell to one of
 * three targets: the department quota record, a quota usage-detail form built from a
 * QuotaAmountBO, or a daily reimbursement bill seeded with the row's balance. The department ids
 * offered in the filters are shared through the page cache key "deptIds" as a JSON array.
 * putDeptCache writes that key, and getDeptComboItems, setDeptFilterItem and the department F7
 * read it. The page cache flag "isFirstLoadPage" makes filterContainerInit choose the default
 * company and department items only once per page. Before each query the opening app id is added
 * to the filter, and each result row is handed to DeptAmountQueryService.
 */
package kd.fi.er.report.plugin;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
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
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.SearchClickEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.events.CreateColumnEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.reimamountctl.model.QuotaAmountBO;
import kd.fi.er.business.reimamountctl.utils.QuotaCtrlUtil;
import kd.fi.er.business.servicehelper.CommonServiceHelper;
import kd.fi.er.business.servicehelper.CoreBaseBillServiceHelper;
import kd.fi.er.business.servicehelper.OrgServiceHelper;
import kd.fi.er.business.utils.ErCommonUtils;
import kd.fi.er.business.utils.OrgRootOrgUtil;
import kd.fi.er.business.utils.SystemParamterUtil;
import kd.fi.er.formplugin.util.AmountQueryAndReimburseUtils;
import kd.fi.er.report.amount.service.AbstractAmountQueryService;
import kd.fi.er.report.amount.service.DeptAmountQueryService;

/**
 * 报表
 * 部门额度表
 */
public class DeptAmountQueryReportPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {

    /**
     * Used only to log the filter column list in setDeptFilterItem.
     */
    private static final Log log = LogFactory.getLog(DeptAmountQueryReportPlugin.class);

    /**
     * Keeps the event from the latest filterContainerInit so setDeptFilterItem can reach the
     * filter columns later, for example after a search click; while it is still null,
     * setDeptFilterItem returns without doing anything.
     */
    private FilterContainerInitEvent contInitEvent = null;

    /**
     * Registers this plugin on the "reportlistap" list so that hyperLinkClick receives clicks on
     * its hyperlink cells.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        ReportList reportList = this.getControl("reportlistap");
        reportList.addHyperClickListener(this);
    }

    /**
     * Looks up the clicked row in the report model by row index, then picks the target by column
     * key; clicks on any other column do nothing.
     */
    @Override
    public void hyperLinkClick(final HyperLinkClickEvent event) {
        int rowIndex = event.getRowIndex();
        ReportList reportList = (ReportList) event.getSource();
        IReportListModel reportModel = reportList.getReportModel();
        DynamicObject rowData = reportModel.getRowData(rowIndex);

        String fieldName = event.getFieldName();
        switch (fieldName) {
            case "yeartotalamount":
                showDeptAmountPage(rowData);
                break;
            case "thisyearusedamount":
                // Looks up any QFilter on "billkind_filter" in the query that produced the current
                // report.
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
     * Opens "er_reimctl_usedetail" read-only in a new main tab, with permission checks marked as
     * passed. It passes a QuotaAmountBO built from the row's company, department, currency,
     * expense item and year, plus the flag isDeptAmount.
     */
    private void showReimburseAmountUseDetail(DynamicObject rowData, Optional<QFilter> billKindFilterOptional) {
        IFormView view = getView();
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setCaption(ResManager.loadKDString("部门额度", "DeptAmountQueryReportPlugin_0", "fi-er-report"));
        showParameter.setFormId("er_reimctl_usedetail");
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        showParameter.setHasRight(true);

        QuotaAmountBO reimAmountBO = new QuotaAmountBO();
        reimAmountBO.setCompanyId(ErCommonUtils.getPk(rowData.getDynamicObject("company")));
        reimAmountBO.setUserOrDeptId(ErCommonUtils.getPk(rowData.getDynamicObject("dept")));
        // The department control currency is a per-company setting; genQuotaCurrency combines it
        // with the row's currency, which is passed in both currency slots.
        String deptCtrlCurrency = SystemParamterUtil.getDeptCtlCurrency(ErCommonUtils.getPk(rowData.getDynamicObject("company")));
        QuotaCtrlUtil.genQuotaCurrency(reimAmountBO, deptCtrlCurrency, ErCommonUtils.getPk(rowData.getDynamicObject("currency")), ErCommonUtils.getPk(rowData.getDynamicObject("currency")));
        QuotaCtrlUtil.genQuotaExpItem(reimAmountBO, ErCommonUtils.getPk(rowData.getDynamicObject("expenseitem")));
        // The "deptquotaapplicablebill" parameter is expected as a comma-separated string, so
        // "a,b" becomes the list [a, b].
        String deptCltBillStr = (String) ErCommonUtils.getEMParameter(ErCommonUtils.getPk(rowData.getDynamicObject("company")),"deptquotaapplicablebill");
        List<String> deptCltList = Arrays.asList(deptCltBillStr.split(","));
        // A bill-kind filter keeps only the control bills that it names.
        reimAmountBO.setDeptCtlBill(billKindFilterOptional.map(q -> deptCltList.stream().filter(bill -> q.getValue() instanceof Collection
                ? ((Collection<?>) q.getValue()).contains(bill) : bill.equals(q.getValue())).collect(Collectors.toList())).orElse(deptCltList));
        // The year column holds text; a value that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        reimAmountBO.setHappenYear(Integer.valueOf(rowData.getString("year")));
        showParameter.setCustomParam("reimAmountQueryBean", reimAmountBO);

        showParameter.setCustomParam("isDeptAmount", true);
        view.showForm(showParameter);
    }

    /**
     * Opens the "er_dept_reimctl" record whose primary key is the row's id, read-only in a new
     * main tab, under the current view's parent form id.
     */
    private void showDeptAmountPage(DynamicObject rowData) {
        Object pkValue = rowData.get("id");
        IFormView view = getView();
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setParentFormId(view.getFormShowParameter().getParentFormId());
        parameter.setPkId(pkValue);
        parameter.setCaption(ResManager.loadKDString("部门额度", "DeptAmountQueryReportPlugin_0", "fi-er-report"));
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setFormId("er_dept_reimctl");
        parameter.setStatus(OperationStatus.VIEW);
        view.showForm(parameter);
    }

    /**
     * Starts a daily reimbursement for the row's department, but only if an accounting org can be
     * found for it. The row's balance, company, currency, expense item and department go to
     * AmountQueryAndReimburseUtils, which does the actual bill creation.
     */
    private void showDailyReimburseBillPage(DynamicObject rowData) {
        DynamicObject expenseItem = rowData.getDynamicObject("expenseitem");
        //分配额度余额
        BigDecimal balanceamount = rowData.getBigDecimal("thistermbalanceamount");
        //公司
        DynamicObject companyDO = rowData.getDynamicObject("company");
        //部门
        DynamicObject deptDO = rowData.getDynamicObject("dept");
        //币别
        DynamicObject currencyDO = rowData.getDynamicObject("currency");

        // 判断当前部门是否存在承担公司 不存在终止流程提示请联系管理员
        Long deptId = ErCommonUtils.getPk(deptDO.getPkValue());
        // Passed as true so getAccountOrgId looks the department up as a business unit.
        Boolean isBizUnit = true;
        Long accountOrgId = CoreBaseBillServiceHelper.getAccountOrgId(deptId, isBizUnit);
        // With no expense-bearing company the user gets a message and no bill is created.
        if (accountOrgId == null) {
            getView().showMessage(ResManager.loadKDString("未找到对应的费用承担公司。请重新选择或联系管理员。", "DeptAmountQueryReportPlugin_1", "fi-er-report"));
            return;
        }

        AmountQueryAndReimburseUtils.CreateDailyReimburseByDeptReimParam param = new AmountQueryAndReimburseUtils.CreateDailyReimburseByDeptReimParam();
        param.setFormPlugin(this);
        param.setBalanceAmount(balanceamount);
        param.setCompanyId(companyDO.getPkValue());
        param.setCurrencyId(currencyDO.getPkValue());
        param.setExpenseItemId(expenseItem.getPkValue());
        // The occurrence date is derived by the helper from the report's current query parameters.
        param.setHappendDate(AmountQueryAndReimburseUtils.getHappendDateInReimCtlReport(this.getQueryParam()));
        param.setUserId(CommonServiceHelper.getCurrentUserID());
        param.setDeptId(deptDO.getPkValue());

        AmountQueryAndReimburseUtils.createDailyReimburseByDeptReim(param);
    }

    @Override
    protected void filterContainerInit(FilterContainerInitEvent contInitEvent, ReportQueryParam queryParam) {
        this.contInitEvent = contInitEvent;
        // Captured before the super call; the company branch below searches this list.
        List<FilterColumn> filterColumnList = contInitEvent.getCommonFilterColumns();
        IPageCache pCache = this.getPageCache();
        super.filterContainerInit(contInitEvent, queryParam);
        //设置分页大小
        ReportList reportList = this.getControl("reportlistap");
        reportList.setPageRows(40);

        List<FilterColumn> commonFilterColumns = contInitEvent.getCommonFilterColumns();
        commonFilterColumns.forEach(v -> {
            // For current year Y, the options are "Y_LM" (this year, last month), "Y_TM" (this
            // year, this month) and "Y-1" (last year), with ids "0", "1" and "2".
            if (StringUtils.equals(v.getFieldName(), "dateyear_filter")) {
                CommonFilterColumn c = (CommonFilterColumn) v;
                List<ComboItem> comboItems = Lists.newArrayListWithExpectedSize(4);
                for (int i = 0; i <= 2; i++) {
                    ComboItem comboItem = new ComboItem();
                    LocaleString caption = null;
                    String value = null;
                    if (i == 0) {
                        caption = new LocaleString(ResManager.loadKDString("今年(上月)", "DeptAmountQueryReportPlugin_5", "fi-er-report"));
                        value =Year.now().getValue()+"_LM";
                    }
                    if (i == 1) {
                        caption = new LocaleString(ResManager.loadKDString("今年(本月)", "DeptAmountQueryReportPlugin_6", "fi-er-report"));
                        value =Year.now().getValue()+"_TM";
                    }
                    if (i == 2) {
                        caption = new LocaleString(ResManager.loadKDString("去年", "DeptAmountQueryReportPlugin_7", "fi-er-report"));
                        value = Year.now().minusYears(1).getValue()+"";
                    }
                    comboItem.setCaption(caption);
                    comboItem.setValue(value);
                    comboItem.setId(i + "");
                    comboItems.add(comboItem);
                }
                c.setComboItems(comboItems);
                // Preselects the "_LM" option and allows only one year to be chosen.
                v.setDefaultValue(Year.now().getValue()+"_LM"); // 默认选中今年(上月)
                c.setMulti(false);
            }


            if (StringUtils.equals(v.getFieldName(), "company_filter")
                    && v instanceof CustomOrgFilterColumn) {
                CustomOrgFilterColumn orgFC = (CustomOrgFilterColumn) v;
                orgFC.setMulti(false);

                // The flag stays blank until the dept_filter branch sets it to "false", so the
                // company default and department cache are computed once per page.
                String isFirstLoad = pCache.get("isFirstLoadPage");
                if (StringUtils.isBlank(isFirstLoad)) {
                    // Searches the list captured at the start; get() relies on company_filter
                    // being in it, which holds because v itself is that column.
                    FilterColumn companyFilterCol = filterColumnList.stream().filter(fc -> fc.getFieldName().equals("company_filter")).findFirst().get();
                    // 获取公司下拉项，设置默认值
                    List<ComboItem> comboItems = ((CustomOrgFilterColumn)companyFilterCol).getComboItems();
                    long orgId = RequestContext.get().getOrgId();
                    String orgIdStr = orgId + "";
                    // Prefers the current request org if it is among the options, then the first
                    // option, and otherwise leaves no default. For example, options [101, 205]
                    // with request org 205 choose "205", while with request org 7 they choose
                    // "101".
                    boolean anyMatch = comboItems.stream().anyMatch(u -> u.getValue().equals(orgIdStr));
                    String defaultCompanyId = "";
                    if (anyMatch) {
                        defaultCompanyId = orgIdStr;
                    } else if (comboItems.size() > 0) {
                        defaultCompanyId = comboItems.get(0).getValue();
                    }
                    if (!StringUtils.isEmpty(defaultCompanyId)) {
                        orgFC.setDefaultValue(defaultCompanyId);
                    }
                    // Called even with an empty id, in which case putDeptCache falls back to the
                    // default root org.
                    this.putDeptCache(defaultCompanyId);
                }
            }

            if (StringUtils.equals(v.getFieldName(), "dept_filter")
                    && v instanceof CustomOrgFilterColumn) {

                // If company_filter comes before dept_filter in the list, "deptIds" is already
                // cached for the default company here; otherwise getDeptComboItems falls back to
                // the current user's own departments.
                String isFirstLoad = pCache.get("isFirstLoadPage");
                if (StringUtils.isBlank(isFirstLoad)) {
                    // 部门下拉项
                    this.setDeptFilterItem();
                    // Setting the flag here also stops the company branch on later calls to
                    // filterContainerInit.
                    pCache.put("isFirstLoadPage", "false");
                }
            }
        });
    }

    /**
     * Resolves the company id, using the default root org of 1L when the id is blank. It then
     * lists all sub-orgs of that company, excluding companies, and writes them to "deptIds" only
     * when they differ from the cached list, or from the user's own departments if nothing is
     * cached.
     */
    private void putDeptCache(String companyIdStr) {
        IPageCache pCache = this.getPageCache();
        long companyId = OrgRootOrgUtil.getDefaultRootOrgId(1L);
        if (StringUtils.isNotBlank(companyIdStr)) {
            // A value that is not numeric makes parseLong throw NumberFormatException.
            companyId = Long.parseLong(companyIdStr);
        }

        List<Long> allOrgList = OrgServiceHelper.getAllSubOrgWithoutCompany(
                Lists.newArrayList(companyId), true);
        List<Long> oldAllOrgList = Lists.newArrayList();
        String deptIds = this.getPageCache().get("deptIds");
        if (StringUtils.isNotBlank(deptIds)) {
            oldAllOrgList = JSON.parseArray(deptIds, Long.class);
        } else {
            oldAllOrgList = this.getOrgList();
        }
        // List equality depends on order, so the same ids in a new order are rewritten. When
        // nothing is cached and the result equals the user's departments, nothing is written, and
        // readers fall back to getOrgList, which gives that same list.
        if (oldAllOrgList.size() != allOrgList.size() || !oldAllOrgList.equals(allOrgList)) {
            pCache.put("deptIds", JSON.toJSONString(allOrgList));
        }
    }


    /**
     * 设置部门筛选项
     */
    private void setDeptFilterItem() {
        // Without a prior filterContainerInit there are no columns to update.
        if (null == contInitEvent) {
            return;
        }
        List<FilterColumn> filterColumnList = contInitEvent.getCommonFilterColumns();
        if (filterColumnList == null || filterColumnList.isEmpty()) {
            return;
        }


        StringBuilder loginfo = new StringBuilder("filterColumnLists:");
        loginfo.append(filterColumnList.toString());
        log.info(loginfo.toString());

        // The cast expects the dept_filter column to be a CustomOrgFilterColumn.
        CustomOrgFilterColumn deptFilterCol = (CustomOrgFilterColumn) filterColumnList.stream()
                .filter(filterCol -> StringUtils.equals(filterCol.getFieldName(), "dept_filter")).findFirst()
                .orElse(null);
        if (deptFilterCol == null) {
            return;
        }
        List<ComboItem> deptComboItems = getDeptComboItems();
        deptFilterCol.setComboItems(deptComboItems);
        // An empty default selects the unrestricted item that getDeptComboItems always puts first.
        deptFilterCol.setDefaultValue("");

        deptFilterCol.setMulti(false);
    }

    /**
     * Reads the department ids from "deptIds", or from the current user's departments if the cache
     * is blank, and looks up their names in "bos_org". It returns an unrestricted item with an
     * empty value, followed by one item per id in list order.
     */
    private List<ComboItem> getDeptComboItems() {
        List<Long> allOrgList = Collections.emptyList();
        String deptIds = this.getPageCache().get("deptIds");
        if (StringUtils.isNotBlank(deptIds)) {
            allOrgList = JSON.parseArray(deptIds, Long.class);
        } else {
            allOrgList = this.getOrgList();
        }
        DynamicObjectCollection orgDOs = QueryServiceHelper
                .query("bos_org", "id, name", new QFilter[]{new QFilter("id", "in", allOrgList)});

        Map<Object, String> orgIdToName = new HashMap<>();
        if (orgDOs != null && orgDOs.size() > 0) {
            for (DynamicObject obj : orgDOs) {
                // Keys are stored as Long from getLong so they match the Long ids in the loop
                // below; an id with no "bos_org" row gets a null caption.
                orgIdToName.put(obj.getLong("id"), obj.getString("name"));
            }
        }

        List<ComboItem> combos = new ArrayList<>(allOrgList.size());
        ComboItem empty = new ComboItem();
        empty.setCaption(new LocaleString(ResManager.loadKDString("不限", "DeptAmountQueryReportPlugin_4", "fi-er-report")));
        empty.setValue("");
        combos.add(empty);

        for (Long orgId : allOrgList) {
            ComboItem item = new ComboItem();
            item.setCaption(new LocaleString(orgIdToName.get(orgId)));
            item.setValue(String.valueOf(orgId));
            combos.add(item);
        }
        return combos;
    }

    @Override
    public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
        super.filterContainerSearchClick(args);
        List<Map<String, List<Object>>> customFiterList = (List<Map<String, List<Object>>>) args.getSearchClickEvent().getFilterValues().get("customfilter");
        if (customFiterList == null) {
            return;
        }

        SearchClickEvent searchClickEvent = args.getSearchClickEvent();
        List<String> fieldNames = (List<String>) searchClickEvent.getCurrentCommonFilter().get("FieldName");
        List<String> values = (List<String>) searchClickEvent.getCurrentCommonFilter().get("Value");

        // Uses only the first entry of the current common filter, so both lists must be non-empty.
        String fieldName = fieldNames.get(0);
        String value = values.get(0);

        // 公司值变化时，按所选公司刷新部门缓存
        for (Map<String, List<Object>> map : customFiterList) {
            // Every custom filter entry on the company id refreshes the cache with its first
            // value; if several are present, the last one written wins.
            if (StringUtils.equals(map.get("FieldName").get(0).toString(), "company_filter.id")) {
                this.putDeptCache(map.get("Value").get(0).toString());
            }
        }
        if (StringUtils.equals(fieldName, "company_filter.id")) {
            this.putDeptCache(value);
        }

        // 重新加载部门下拉项
        this.setDeptFilterItem();
    }

    /**
     * Limits the department F7 to the cached "deptIds" and the company F7 to the cached
     * "companyIds"; a blank cache leaves the lookup unrestricted.
     */
    public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) {
        String fieldName = args.getFieldName();

        if (StringUtils.equals(fieldName, "dept_filter.id")) {
            // 部门
            List<Long> allOrgList = Collections.emptyList();
            String deptIds = this.getPageCache().get("deptIds");
            if (StringUtils.isNotBlank(deptIds)) {
                allOrgList = JSON.parseArray(deptIds, Long.class);
            }
            // Adding an "in" filter only for a non-empty list keeps the lookup open when no ids
            // are cached.
            if (!allOrgList.isEmpty()) {
                args.getQfilters().add(new QFilter("id", "in", allOrgList));
            }
        } else if (StringUtils.equals(fieldName, "company_filter.id")) {
            // 公司
            List<Long> allOrgList = Collections.emptyList();
            String companyIds = this.getPageCache().get("companyIds");
            if (StringUtils.isNotBlank(companyIds)) {
                allOrgList = JSON.parseArray(companyIds, Long.class);
            }
            if (!allOrgList.isEmpty()) {
                args.getQfilters().add(new QFilter("id", "in", allOrgList));
            }
        }
    }

    @Override
    public void processRowData(String gridPK, DynamicObjectCollection rowData, ReportQueryParam queryParam) {
        // After the default handling, passes each row and the query parameters to one
        // DeptAmountQueryService, which post-processes the row.
        super.processRowData(gridPK, rowData, queryParam);
        AbstractAmountQueryService myService = new DeptAmountQueryService();
        rowData.forEach(v -> {
            myService.processRowData(v, queryParam);
        });
    }

    private List<Long> getOrgList() {
        // Collects the primary keys of the "dpt" org on each "entryentity" row of the current
        // user, cast to Long; if no user is found, the list is empty.
        DynamicObject user = CommonServiceHelper.getUser(CommonServiceHelper.getCurrentUserID());
        List<Long> allOrgList = Lists.newArrayList();
        if (user != null) {
            DynamicObjectCollection userEntrys = user.getDynamicObjectCollection("entryentity");
            allOrgList = userEntrys.stream().map(
                    userEntry -> (Long) userEntry.getDynamicObject("dpt").getPkValue()).collect(Collectors.toList());
        }
        return allOrgList;
    }

    @Override
    public void beforeQuery(ReportQueryParam queryParam) {
        // Adds appId = the opening form's app id, so the query knows which app the report was
        // opened from; the super method is not called.
        queryParam.getFilter().addFilterItem("appId",this.getView().getFormShowParameter().getAppId(),"=");
    }

    @Override
    public void afterCreateColumn(CreateColumnEvent event) {
        super.afterCreateColumn(event);
        // In the "tra" and "cexp" apps, the balance column loses its hyperlink, so the daily
        // reimbursement path from hyperLinkClick is not offered there; each column is cast to
        // ReportColumn.
        String appId = this.getView().getFormShowParameter().getAppId();
        if("tra".equals(appId) || "cexp".equals(appId)){
            Iterator<AbstractReportColumn> iterator = event.getColumns().iterator();
            while(iterator.hasNext()){
                AbstractReportColumn column = iterator.next();
                if("thistermbalanceamount".equals(((ReportColumn) column).getFieldKey())){
                    ((ReportColumn) column).setHyperlink(false);
                }
            }
        }
    }

}
