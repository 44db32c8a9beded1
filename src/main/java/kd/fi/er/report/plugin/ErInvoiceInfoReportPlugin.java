/*
 * Drives a report of expense-bill invoices: it filters the query, formats the invoice type column,
 * and handles toolbar clicks, hyperlink clicks and the "releaseinvoice" operation.
 * registerListener wires the toolbar and the report grid's hyperlinks to this plugin. From there,
 * itemClick opens import or list pages, and closedCallBack refreshes the report when a child page
 * closes. The filter hooks set defaults and add query conditions taken from the page's custom
 * parameters. Hyperlink handling and invoice unbinding both read the clicked or selected report
 * rows and query the source bill named in the row's billtype field.
 */
package kd.fi.er.report.plugin;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.NumberFormatProvider;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ComboReportColumn;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.filter.CustomOrgFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageTypes;
import kd.bos.form.ShowType;
import kd.bos.form.control.AbstractGrid;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.field.ComboItem;
import kd.bos.form.operate.FormOperate;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.service.ServiceFactory;
import kd.bos.service.metadata.MetadataService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.invoicecloud.MetaDataInvoiceTypeEntryEnum;
import kd.fi.er.business.invoicecloud.cache.model.InvoiceCloudCfgBO;
import kd.fi.er.business.invoicecloud.kingdee.InvoiceStatusEnum;
import kd.fi.er.business.invoicecloud.kingdee.KingdeeInvoiceCloudConfig;
import kd.fi.er.business.invoicecloud.model.InvoiceData;
import kd.fi.er.business.invoicecloud.provider.service.InvoiceSwitchService;
import kd.fi.er.business.invoicecloud.util.InvoiceTypeComboBoxUtil;
import kd.fi.er.business.invoicecloud.v2.InvoiceFrom;
import kd.fi.er.business.utils.ErCommonUtils;
import kd.fi.er.business.utils.SystemParamterUtil;
import kd.fi.er.business.utils.VoucherUtil;
import kd.fi.er.common.ShowPageUtils;
import kd.fi.er.formplugin.util.AbstractReportUtil;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 发票信息表
 */
public class ErInvoiceInfoReportPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {
	/**
	 * Shared logger; it records the bill type and id when an invoice is viewed, and each failed
	 * unbind call.
	 */
	private static final Log log = LogFactory.getLog(ErInvoiceInfoReportPlugin.class);

	/**
	 * Must call super first. After that, toolbar item clicks reach itemClick and hyperlink cells
	 * in the report grid reach hyperLinkClick.
	 */
	@Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // 设置菜单项的点击事件
        this.addItemClickListeners("toolbarap");

        ReportList reportList = this.getControl("reportlistap");
        reportList.addHyperClickListener(this);
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        // Nothing opens unless the import operation metadata for "er_invoiceinforptbill" is found
        // and non-empty. The page opens as a modal with callback key "importexcel", so closing it
        // triggers closedCallBack and a report refresh.
        if ("importexcel".equals(evt.getItemKey())) {
			MetadataService metadataService = ServiceFactory.getService(MetadataService.class);
			String operateStr = metadataService.loadEntityOperationMeta("er_invoiceinforptbill", "importdata");
			Map<String, Object> op = null;
			if (!StringUtils.isEmpty(operateStr)) {
				op = SerializationUtils.fromJsonString(operateStr, Map.class);
				FormShowParameter showParameter = new FormShowParameter();
				showParameter.setFormId("bos_importstart");
				// The operation's "parameter" map is set first, so the three custom params set
				// after it take precedence if the same keys appear there.
				showParameter.setCustomParams((Map) op.get("parameter"));
				showParameter.setCustomParam("BillFormId", "er_invoiceinforptbill");
				showParameter.setCustomParam("OperateKey", "refresh");
				showParameter.setCustomParam("ServiceAppId", this.getView().getFormShowParameter().getServiceAppId());
				showParameter.getOpenStyle().setShowType(ShowType.Modal);
				showParameter.setCloseCallBack(new CloseCallBack(this, "importexcel"));
				this.getView().showForm(showParameter);
			}
		}else if ("view".equals(evt.getItemKey())){
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("formId", "er_invoiceinforptbill");
			paramMap.put("showType", ShowType.MainNewTabPage);
			paramMap.put("needCallBack", Boolean.TRUE);

			ShowPageUtils.showWebList(paramMap, this);
		}
	}

	/**
	 * Only the combo column whose key matches the invoice-type field name is changed. Its property
	 * and column both get the loaded invoice type items before super runs, so exported values can
	 * be formatted from that list.
	 */
	@Override
    public void preProcessExportData(List<AbstractReportColumn> exportColumns, DynamicObjectCollection data, NumberFormatProvider numberFormatProvider) {
		MetaDataInvoiceTypeEntryEnum metaData = MetaDataInvoiceTypeEntryEnum.INVOICEINFO_QUERY_COLUMN;
		for (AbstractReportColumn exportColumn : exportColumns) {
			if (!(exportColumn instanceof ComboReportColumn)){
				continue;
			}
			String fieldKey = ((ReportColumn) exportColumn).getFieldKey();
			if (!metaData.getFieldName().equals(fieldKey)){
				continue;
			}
			ComboReportColumn invoiceTypeColumn = (ComboReportColumn) exportColumn;
			ComboProp invoiceTypeComboProp = (ComboProp) invoiceTypeColumn.getFieldProperty();
			List list = InvoiceTypeComboBoxUtil.loadInvoiceTypesComboItems(2);
			invoiceTypeComboProp.setComboItems(list);
			invoiceTypeColumn.setComboItems(list);
		}
		super.preProcessExportData(exportColumns, data, numberFormatProvider);
	}

	@SdkDeprecated
	@Override
    public void beforeQuery(ReportQueryParam queryParam) {
        super.beforeQuery(queryParam);
        Map<String, Object> cusMap = this.getView().getFormShowParameter().getCustomParams();
        Boolean isItinerar = (Boolean)cusMap.get("isItinerar");
        FilterInfo filter = queryParam.getFilter();
        if (isItinerar!= null && isItinerar){
            filter.addFilterItem("custominvoiceno",cusMap.get("itinerarynumSet"),"in");
			// expcommitcomnumId is converted through its string form, so the custom param must
			// hold something Long.valueOf can parse, for example 12345 or "12345".
			Long expcommitcomnumId = Long.valueOf(String.valueOf(cusMap.get("expcommitcomnumId")));
			int isusedmonthlyinvoiceentryValue = SystemParamterUtil.getloancheckparam(expcommitcomnumId, "isusedmonthlyinvoiceentry");
			// A parameter value of 0 also restricts rows to the passed bill numbers; any other
			// value leaves the bill number unfiltered.
			if(isusedmonthlyinvoiceentryValue==0){
				filter.addFilterItem("custombillno",cusMap.get("billno"),"in");
			}

        }
		//应用id,报表加过滤增加应用id校验
        queryParam.getFilter().addFilterItem("appId",this.getView().getFormShowParameter().getAppId(),"=");

    }
    /**
     * Built once when the plugin instance is created. It maps a combo value string to its item,
     * and packageData uses it to turn stored invoice type codes into captions.
     */
    private  Map<String,ComboItem> loadInvoiceTypesComboItemsMap = InvoiceTypeComboBoxUtil.loadInvoiceTypesComboItemsMap();

    @Override
    public void packageData(PackageDataEvent e) {
    	// Only cells of the invoice-type combo column are rewritten. Values with no map entry keep
    	// their existing formatted text.
    	Object source = e.getSource();
		MetaDataInvoiceTypeEntryEnum metaData = MetaDataInvoiceTypeEntryEnum.INVOICEINFO_QUERY_COLUMN;
		if (!(source instanceof ComboReportColumn) ||
			!metaData.getFieldName().equals(((ComboReportColumn) source).getFieldKey())){
			return;
		}
		String str = String.valueOf(e.getFormatValue());
		ComboItem comboItem = loadInvoiceTypesComboItemsMap.get(str);
		if (comboItem != null){
			e.setFormatValue(comboItem.getCaption().getLocaleValue());
		}
	}

	@Override
    public void afterQuery(ReportQueryParam queryParam) {
        super.afterQuery(queryParam);
        ReportList reportList = this.getView().getControl("reportlistap");
        //默认不选中
        reportList.selectRows(-1);
    }

	/**
	 * Dispatches on the clicked field name. Each branch reads the row's billtype to know which
	 * bill entity to query, and fields other than the three handled are ignored.
	 */
	@Override
	public void hyperLinkClick(HyperLinkClickEvent event) {
		int rowIndex = event.getRowIndex();
		ReportList reportList = (ReportList) event.getSource();
		IReportListModel reportModel = reportList.getReportModel();
		DynamicObject rowData = reportModel.getRowData(rowIndex);

		switch (event.getFieldName()){
			case "billno":
				String billNo = rowData.getString("billno");
				String billtype = rowData.getString("billtype");
				DynamicObject company = (DynamicObject)rowData.get("company");
				// The bill is found by bill number, narrowed by company when the row has one, and
				// the form opens only if a matching bill id is returned.
				QFilter qFilter = new QFilter("billno", "=", billNo);
				if (company != null) {
					qFilter.and(new QFilter("company", "=", company.getPkValue()));
				}
				DynamicObject bill = QueryServiceHelper.queryOne(billtype, "id", new QFilter[]{qFilter});
				if (bill != null){
					openLinkedForm(bill.get("id"), billtype);
				}
				break;
			case "vouchercode":
				//自建财务云凭证点击直接跳会计云凭证界面,EAS的不支持跳转
				String voucherId = rowData.getString("voucherid");
				// compare stays zero when voucherid is null, does not parse as a number or parses to zero.
				// In each case the tip is shown instead of the voucher, e.g. "0" gives the tip
				// and "1024" opens the voucher.
				BigDecimal compare = BigDecimal.ZERO;
				try {
					compare = voucherId == null ? BigDecimal.ZERO : new BigDecimal(voucherId);
				} catch (NumberFormatException ignored) {
				}
				if (voucherId != null && compare.compareTo(BigDecimal.ZERO) != 0){
					openLinkedVoucher(rowData);
				} else {
					getView().showTipNotification(ResManager.loadKDString("EAS中的凭证暂不支持查看。", "ErInvoiceInfoReportPlugin_0", "fi-er-report"));
				}
				break;
			case "invoiceno":
				String invoiceBillType = rowData.getString("billtype");

				//非发票云导入的发票，无法查看发票信息
				String invoiceBillNo = rowData.getString("billno");
				// Rows from this bill type are refused before any query is made.
				if ("er_invoiceorderbill".equalsIgnoreCase(invoiceBillType)){
					getView().showTipNotification(
							ResManager.loadKDString("该发票非发票云导入，无法查看发票信息。",
									"ErInvoiceInfoReportPlugin_6", "fi-er-report"));
					return;
				}
				String invoiceno = rowData.getString("invoiceno");
				// Queries the bill's invoice entries by bill number. If any entry with the clicked
				// invoice number has an invoicefrom value other than the InvoiceCloud value,
				// viewing is refused.
				DynamicObjectCollection bills =
						QueryServiceHelper.query(invoiceBillType,
								"id,billno,invoiceentry.invoicefrom,invoiceentry.invoiceno",
								new QFilter[]{new QFilter("billno", "=", invoiceBillNo)});
				if (bills != null){
					List<DynamicObject> invoiceentryList = bills.stream()
							.filter(invoiceentry -> invoiceno.equals(
									invoiceentry.getString("invoiceentry.invoiceno"))
									&& !InvoiceFrom.InvoiceCloud.getValue().equals(
											invoiceentry.getString("invoiceentry.invoicefrom")))
							.collect(Collectors.toList());
					if (invoiceentryList != null && invoiceentryList.size() > 0){
						getView().showTipNotification(
								ResManager.loadKDString("该发票非发票云导入，无法查看发票信息。",
										"ErInvoiceInfoReportPlugin_6", "fi-er-report"));
						return;
					}
				}

				// Nothing happens without a cost company. With one, an invoice-cloud config must
				// exist for its pk before the invoice list is shown.
				DynamicObject costcompany = rowData.getDynamicObject("costcompany");
				if(costcompany!=null){
					InvoiceCloudCfgBO config = KingdeeInvoiceCloudConfig.getConfig((Long) costcompany.getPkValue());
					if(config==null){
						getView().showTipNotification(
								ResManager.loadKDString("请先维护组织的发票云配置", "ErInvoiceInfoReportPlugin_7", "fi-er-report"));
						return;
					}
					// The serial numbers are copied into a set so duplicate entries are sent once.
					// The list can be empty when the invoice number or code is blank.
					List<String> serialNoList = getSerialNos(rowData);
					Set<String> serialNos = Sets.newHashSet(serialNoList);
					// id stays 0 when the row type has no "id" property; it is only used in the
					// log line.
					Long id = 0L;
					if (rowData.getDynamicObjectType().getProperties().containsKey("id")){
						id = rowData.getLong("id");
					}
					log.info("查看发票单据类型： {}, id : {}", rowData.getString("billtype"), id);
					Map<String, Object> param = new HashMap<>();
					param.put("isPc", true);
					param.put("serialNos", serialNos);
					param.put("invoiceOrgId", config.getInvoiceOrgId());
					param.put("optMode", "0");
					InvoiceSwitchService.getInstanceService().baseShowInvoiceList(getView(), param);
				}
				break;
			default:
		}
	}

	/**
	 * 查看凭证
	 */
	private void openLinkedVoucher(DynamicObject rowData) {
		String billno = rowData.getString("billno");
		String billtype = rowData.getString("billtype");

		DynamicObject bill = BusinessDataServiceHelper.loadSingleFromCache(billtype, "id",
				new QFilter[] { new QFilter("billno", "=", billno) });

		VoucherUtil.findVoucher(
				Collections.singleton(ErCommonUtils.getPk(bill)),
				billtype,
				this.getView());
	}

	/**
	 * 查询发票流水号
	 */
	private List<String> getSerialNos(DynamicObject rowData){
		List<String> serialNos = Lists.newArrayList();
		String invoiceno = rowData.getString("invoiceno");
		String invoicecode = rowData.getString("invoicecode");
		String billNo = rowData.getString("billno");
		String billtype = rowData.getString("billtype");
		if(StringUtils.isNotBlank(invoiceno) && StringUtils.isNotBlank(invoicecode)){
			DynamicObjectCollection bills = QueryServiceHelper.query(billtype, "invoiceentry.invoiceno,invoiceentry.invoicecode,invoiceentry.serialno", new QFilter[]{new QFilter("billno", "=", billNo)});
			if(bills.size()>0){
				for (int i = 0; i < bills.size(); i++) {
					// Both fields must match, because an invoice number alone could match entries
					// with a different invoice code.
					if(invoiceno.equals(bills.get(i).get("invoiceentry.invoiceno")) && invoicecode.equals(bills.get(i).get("invoiceentry.invoicecode"))){
						serialNos.add(bills.get(i).getString("invoiceentry.serialno"));
					}
				}
			}
		}
		return serialNos;
	}

	/**
	 * 打开关联单据
	 */
	private void openLinkedForm(Object pkValue, String formId) {
		ShowPageUtils.openLinkedForm(pkValue, formId, this.getView());
	}

	@Override
	public void afterBindData(EventObject e) {
		AbstractGrid reportlistap = this.getControl("reportlistap");
		// Hides the "invociceentryid" column after binding, so it is not visible in the grid.
		reportlistap.setColumnProperty("invociceentryid", "vi", false);

	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		this.getView().invokeOperation("refresh");
	}

	@SdkDeprecated
	@Override
    protected void filterContainerInit(FilterContainerInitEvent contInitEvent, ReportQueryParam queryParam) {
		super.filterContainerInit(contInitEvent, queryParam);
		List<FilterColumn> commonFilterColumns = contInitEvent.getCommonFilterColumns();
		Map<String, Object> cusMap = this.getView().getFormShowParameter().getCustomParams();
		Boolean isItinerar = (Boolean)cusMap.get("isItinerar");
		if(isItinerar!= null && isItinerar){
			if(isItinerar){
				for (FilterColumn commonFilterColumn : commonFilterColumns) {
					String fieldName = commonFilterColumn.getFieldName();
					if("customcostcompany".equalsIgnoreCase(fieldName)){
						commonFilterColumn.setDefaultValue(null);
					}
					//开票日期
					if("custominvoicedate".equalsIgnoreCase(fieldName)){
						commonFilterColumn.setDefaultValue(null);
					}
					//审核日期
					if("customauditdate".equalsIgnoreCase(fieldName)){
						commonFilterColumn.setDefaultValue(null);
					}
					//发票类型
					if("custominvoicetype".equalsIgnoreCase(fieldName)){
						commonFilterColumn.setDefaultValue(null);
					}
				}
			}
		}else{
			for (FilterColumn commonFilterColumn : commonFilterColumns) {
				String fieldName = commonFilterColumn.getFieldName();
				if("custombillstatus".equalsIgnoreCase(fieldName)){
					// Preselects the listed bill status codes as the default bill status filter.
					commonFilterColumn.setDefaultValues(new Object[]{"E","F","G","I"});
				}
				// The "loadflag" page cache entry makes the org default be applied only on the
				// first init of this page. Later inits keep whatever org the user picked.
				if("customcostcompany".equals(fieldName) && getPageCache().get("loadflag") == null){
					//默认为当前组织
					getPageCache().put("loadflag","loadflag");
					List<ComboItem> comboItems = ((CustomOrgFilterColumn) commonFilterColumn).getComboItems();
					if(comboItems.size()>0){
						long orgId = RequestContext.get().getOrgId();
						List<String> values = comboItems.stream().map(ComboItem::getValue).collect(Collectors.toList());
						// The current org wins when it is non-zero and present among the combo
						// values; otherwise the first item is used. For example, org 100 with
						// items "100","200" gives "100", and org 0 gives "100" as the first item.
						if(orgId != 0 && values.contains(String.valueOf(orgId))){
							commonFilterColumn.setDefaultValue(String.valueOf(orgId));
						}else {
							commonFilterColumn.setDefaultValue(comboItems.get(0).getValue());
						}
					}
				}
			}
		}
		// 构造发票类型下拉
		InvoiceTypeComboBoxUtil.constructListFilterInvoiceTypeComboBox(getModel(), getView(), contInitEvent.getCommonFilterColumns());// 动态构造发票类型
		// Both common and scheme filter columns get the dynamically built invoice type combo, so
		// either filter panel can select invoice types.
		InvoiceTypeComboBoxUtil.constructListFilterInvoiceTypeComboBox(getModel(), getView(), contInitEvent.getSchemeFilterColumns());// 动态构造发票类型
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		FormOperate operate = (FormOperate) args.getSource();
		String operateKey = operate.getOperateKey();
		// Only "releaseinvoice" is handled. Each selected row is checked and unbound on its own,
		// errors are collected, and one summary message follows.
		if("releaseinvoice".equals(operateKey)) {
			ReportList reportList = this.getView().getControl("reportlistap");
			int[] selectedRows = reportList.getEntryState().getSelectedRows();
			if (selectedRows.length > 0) {
				Set<String> errorinfos = new HashSet<>();
				for (int index : selectedRows) {
					DynamicObject rowData = reportList.getReportModel().getRowData(index);
					String billstatus = rowData.getString("billstatus");
					String status = "A,D,H";
					// The row passes only when its bill status occurs within the string "A,D,H",
					// e.g. "A" passes and "E" is rejected with the status message.
					if (status.indexOf(billstatus) == -1) {
						errorinfos.add(ResManager.loadKDString("单据状态应为暂存、审核不通过、废弃，方可解除发票绑定。",
								"ErInvoiceInfoReportPlugin_1", "fi-er-report"));
					} else {
						DynamicObject costcompany = rowData.getDynamicObject("costcompany");
						// Rows without a cost company are skipped silently and add no error.
						if (costcompany != null) {
							Collection<String> serialNos = getSerialNos(rowData);
							String billno = rowData.getString("billno");
							InvoiceStatusEnum invoiceStatus = InvoiceStatusEnum.unused;
							InvoiceCloudCfgBO config = KingdeeInvoiceCloudConfig.getConfig(ErCommonUtils.getPk(costcompany));
							if(config == null){
								errorinfos.add(ResManager.loadKDString("该组织未启用发票云。", "ErInvoiceInfoReportPlugin_8", "fi-er-report"));
							} else{
								//发票云解绑
								try {
									// The unbind request carries the row's serial numbers as
									// InvoiceData items and sends the unused status. The bill
									// number is passed as both billId and billNo.
									Map<String, Object> param = new HashMap<>(7);
									List<InvoiceData> invoiceDataList = serialNos.stream().map(no -> {
										InvoiceData invoiceData = new InvoiceData();
										invoiceData.setSerialNo(no);
										return invoiceData;
									}).collect(Collectors.toList());
									param.put("pluginName", getPluginName());
									param.put("fireKey", operateKey);
									param.put("invoiceOrgId", ErCommonUtils.getPk(costcompany));
									param.put("billId", billno);
									param.put("billNo", billno);
									param.put("status", String.valueOf(invoiceStatus.getValue()));
									param.put("invoiceData", invoiceDataList);
									InvoiceSwitchService.getInstanceService().updateInvoiceStatus(rowData, param);
								} catch (Exception e) {
									log.info("APIHelper.updateInvoiceStatus 解除绑定失败" + e.getMessage());
									errorinfos.add(e.getMessage());
								}
							}
						}
					}
				}
				// errorinfos is a set, so identical messages count once. The all-failed branch is
				// taken only when the number of distinct messages equals the number of selected
				// rows, e.g. two selected rows failing with two different messages.
				if (errorinfos.size() == 0) {
					this.getView().showSuccessNotification(ResManager.loadKDString("解除绑定成功", "ErInvoiceInfoReportPlugin_2", "fi-er-report"));
				} else if (errorinfos.size() == selectedRows.length) {
					this.getView().
							showMessage(
									ResManager.loadKDString("解除绑定失败。", "ErInvoiceInfoReportPlugin_3", "fi-er-report"),
									StringUtils.join(errorinfos, System.lineSeparator()),
									MessageTypes.Default);
				} else {
					this.getView().
							showMessage(
									ResManager.loadKDString("部分发票解除绑定失败。", "ErInvoiceInfoReportPlugin_4", "fi-er-report"),
									StringUtils.join(errorinfos, System.lineSeparator()),
									MessageTypes.Default);
				}
			} else {
				this.getView().
						showTipNotification(
								ResManager.loadKDString("请选择要执行的数据。", "ErInvoiceInfoReportPlugin_5", "fi-er-report"));
			}
		}
	}

	/**
	 * 查询显示前置。
	 * @param args 查询参数对象。
	 */
	@Override
	public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
		// After super, both the invoice date and audit date filter ranges are checked against a
		// one-year limit.
		super.filterContainerSearchClick(args);
		AbstractReportUtil.checkDateFilterOverOneYear(args.getFilterValues(), "custominvoicedate");
		AbstractReportUtil.checkDateFilterOverOneYear(args.getFilterValues(), "customauditdate");
	}
}
