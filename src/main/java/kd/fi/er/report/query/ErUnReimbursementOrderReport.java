/*
 * Builds the report of travel orders that are neither approved nor reimbursed, with one subtotal
 * per booker and a grand total. query splits the user's filter items into two groups. Conditions
 * on the order entity go into the first order query. Organisation conditions wait, because those
 * columns only exist after joins. buildDetailRows queries the orders and drops vehicle orders of
 * certain types. It then left-joins trip request bills by bill number and reminder settings by
 * server and service type, and computes how many days remain before each order is overdue.
 * buildSummaryRows rolls the detail rows up twice, and query unions the three sets into one
 * ordered result.
 */
package kd.fi.er.report.query;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.er.business.dao.IErDao;
import kd.fi.er.business.dao.factory.ErDaoFactory;
import kd.fi.er.business.servicehelper.ErPermissionServiceHelper;
import kd.fi.er.business.trip.supplier.ctrip.invoke.convert.ConvertUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 未报销单据列表报表
 *
 */
public class ErUnReimbursementOrderReport extends AbstractReportListDataPlugin {
    private static final String RELATE_ENTITY_ALL_ORDER = "er_allorderbill";
    private static final String RELATE_ENTITY_REQUEST_BILL = "er_tripreqbill";
    private static final String SUMMARY_TYPE = "summarytype";
    private static final String SUMMARY_ROW_INDEX = "sourcebookedname";
    private static final String ORDER_FIELD_INDEX = "index";
    /**
     * Order-entity columns for the first query: related ids and names get flat aliases such as
     * companycol, and a literal 0 marks every row as a detail row.
     */
    private static final String LEFT_SELECT_FIELDS = "id,sourcebookedid.number sourcebookedcode,sourcebookedid.name sourcebookedname"
            + ",company.id companycol,expcommitcomnum.id expcommitcomcol,server servercol,operationtype operationtypecol"
            + ",ordernum,happenddate happenddatecol,totalamount,currency.id currencycol,oabillnum,0 as summarytype,orderformid";

    /**
     * Left-side columns kept by the join with request bills; index copies sourcebookedcode so rows
     * can be sorted by booker code.
     */
    private static final String[] LEFT_SELECT_ALIAS_FIELDS = {"id", "sourcebookedcode", "sourcebookedname", "companycol", "expcommitcomcol",
            "servercol", "operationtypecol", "ordernum", "happenddatecol", "totalamount", "currencycol", "oabillnum","0 as summarytype", "sourcebookedcode as index"};
    /**
     * Columns kept by the join with reminder settings: the order columns, then the request-bill
     * columns, with remindday added as the last right-side column.
     */
    private static final String[] LEFT_SELECT_RESULT_FIELDS = {"id", "sourcebookedcode", "sourcebookedname", "companycol", "expcommitcomcol",
            "servercol", "operationtypecol", "ordernum", "happenddatecol", "totalamount", "currencycol", "oabillnum", "summarytype","index","reqidcol", "billno", "orgcol", "orgcolname", "orgcolid"};
    /**
     * billaging is the day count from now until happenddatecol plus remindday, with 0 days used
     * when remindday is null. Example: an order from 10 days ago with remindday 7 gets 7 - 10 =
     * -3.
     */
    private static final String[] DATASET_SELECT_FIELDS = {"id", "sourcebookedcode", "sourcebookedname", "companycol", "expcommitcomcol",
            "servercol", "operationtypecol", "ordernum", "happenddatecol", "totalamount", "currencycol", "oabillnum","summarytype","index","reqidcol", "billno", "orgcol", "orgcolname", "orgcolid",
            "case when remindday = null THEN DATEDIF(Now(),DATEADD('Day',0,happenddatecol),'D') ELSE DATEDIF(Now(),DATEADD('Day',remindday,happenddatecol),'D') END billaging"};
    /**
     * This needs a second select because expireflag reads the billaging alias made by the previous
     * select. A negative billaging such as -3 gives '1', and 0 or more gives '0'.
     */
    private static final String[] DATASET_SELECT_FIELDS2 = {"id", "sourcebookedcode", "sourcebookedname", "companycol", "expcommitcomcol",
            "servercol", "operationtypecol", "ordernum", "happenddatecol", "totalamount", "currencycol", "oabillnum","summarytype","index","reqidcol", "billno", "orgcol", "orgcolname", "orgcolid","billaging",
                        "case when billaging < 0 THEN '1' ELSE '0' END expireflag"};
    /**
     * Request-bill columns: the bill id becomes reqidcol, and the organisation is exposed as
     * object, name and id so that organisation filters can run after the join.
     */
    private static final String RIGHT_SELECT_FIELDS = "id reqidcol," + "billno," + "org orgcol,org.name as orgcolname,org.id as orgcolid";
    private static final String RIGHT_SELECT_ALIAS_FIELDS =  "reqidcol," + "billno," + "orgcol,orgcolname,orgcolid";

    /**
     * Routes each filter item by property name. Organisation name and id go to resultFilters under
     * the aliases orgcolname and orgcolid. The other known items are mapped to order-entity paths,
     * for example filter_servercol becomes server, and go to orderFilterList. Items with other
     * names are ignored.
     */
    private void buildFilters(ReportQueryParam queryParam, List<QFilter> orderFilterList, List<QFilter> resultFilters){
        FilterInfo commonFilterInfo = queryParam.getFilter();
        commonFilterInfo.getFilterItems().forEach(filterItem -> {
            String propName = filterItem.getPropName();
            Object value = filterItem.getValue();
            String compareType = filterItem.getCompareType();
            if ("filter_orgcol.name".equals(propName)) {
                resultFilters.add(new QFilter("orgcolname", compareType, value));
            } else if ("filter_orgcol.id".equals(propName)) {
                resultFilters.add(new QFilter("orgcolid", compareType, value));
            }else if ("happenddate".equals(propName)) {
                orderFilterList.add(new QFilter(propName, compareType, value));
            } else if ("company.id".equals(propName)) {
                orderFilterList.add(new QFilter(propName, compareType, value));
            } else if ("company.name".equals(propName)) {
                orderFilterList.add(new QFilter(propName, compareType, value));
            } else if ("filter_sourcebookedcode".equals(propName)) {
                orderFilterList.add(new QFilter("sourcebookedid.number", compareType, value));
            } else if ("filter_sourcebookedname".equals(propName)) {
                orderFilterList.add(new QFilter("sourcebookedid.name", compareType, value));
            } else if ("filter_expcommitcomcol.name".equals(propName)) {
                orderFilterList.add(new QFilter("expcommitcomnum.name", compareType, value));
            } else if ("filter_expcommitcomcol.id".equals(propName)) {
                orderFilterList.add(new QFilter("expcommitcomnum.id", compareType, value));
            } else if ("filter_servercol".equals(propName)) {
                orderFilterList.add(new QFilter("server", compareType, value));
            } else if ("filter_operationtypecol".equals(propName)) {
                orderFilterList.add(new QFilter("operationtype", compareType, value));
            } else if ("filter_ordernum".equals(propName)) {
                orderFilterList.add(new QFilter("ordernum", compareType, value));
            } else if ("filter_totalamount".equals(propName)) {
                orderFilterList.add(new QFilter("totalamount", compareType, value));
            } else if ("filter_oabillnum".equals(propName)) {
                orderFilterList.add(new QFilter("oabillnum", compareType, value));
            }
        });
        // Only when the user gave no company.id item does the permission helper add its company.id
        // restriction for er_not_reimbursed_bill, so an explicit company choice is used instead of
        // that default.
        if (commonFilterInfo.getFilterItems("company.id") == null) {
            ErPermissionServiceHelper.setOrgFilterByPerm(
                    orderFilterList, "company.id", null, "er_not_reimbursed_bill", null);
        }
    }

    /**
     * 获取查询数据
     * @param queryParam
     * @param extraParam
     * @return
     * @throws Throwable
     */
    @Override
    public DataSet query(ReportQueryParam queryParam, Object extraParam) throws Throwable {
        List<QFilter> mainFilters = new ArrayList<>();
        List<QFilter> resultFilters = new ArrayList<>();

        // mainFilters is extended again inside buildDetailRows; resultFilters is applied only to
        // the joined rows.
        buildFilters(queryParam,mainFilters,resultFilters);

        DataSet detailDataSet = buildDetailRows(mainFilters,resultFilters);

        // One subtotal per booker, grouped by sourcebookedname and index; the summary label
        // overwrites sourcebookedname and summarytype is 2.
        DataSet subTotalDataSet = buildSummaryRows(detailDataSet, ResManager.loadKDString("小计",
                "ErUnReimbursementOrderReport_0", "fi-er-report"), "2",new String[]{"sourcebookedname", "index"});

        // The grand total sums the subtotals, not the details. Each detail row falls in exactly
        // one subtotal group, so the amount is the same. An empty group-by gives a single row with
        // summarytype 1.
        DataSet totalDataSet = buildSummaryRows(subTotalDataSet, ResManager.loadKDString("合计",
                "ErUnReimbursementOrderReport_1", "fi-er-report"), "1",new String[]{});

        // Sorting by index then summarytype places each booker's subtotal after its details.
        // Example: rows A001/0 for 100, A001/0 for 50 and A001/2 for 150. The total is unioned
        // after the sort so it stays last.
        return detailDataSet.union(subTotalDataSet).orderBy(new String[] {"index", "summarytype"}).union(totalDataSet);

    }

    /**
     * 构建小计类型行结果数据集
     * @param detail
     * @param summaryName
     * @param summaryType
     * @param groupBy
     * @return
     */
    private  DataSet buildSummaryRows(DataSet detail, String summaryName, String summaryType,String[] groupBy) {
        // Grouping works on a copy so that detail can still be read by the union in query.
        DataSet totalRowDataSet = detail.copy();

        //阶层小计
        totalRowDataSet = totalRowDataSet.groupBy(groupBy).sum("totalamount").finish();

        //得到当前分组求和后所有的字段
        Field[] totalFields = totalRowDataSet.getRowMeta().getFields();
        Set<String> totalExistFields = new HashSet<>();
        // Aliases are upper-cased so the lookup below matches however the grouped columns were
        // cased.
        Stream.of(totalFields).forEach(v -> totalExistFields.add(v.getAlias().toUpperCase()));

        Field[] allFields = detail.getRowMeta().getFields();
        //后面select用到的列名
        List<String> groupSelectFields = Lists.newArrayListWithExpectedSize(32);

        // Walks the detail columns in their own order so the summary rows line up column by column
        // with the detail rows in the union.
        for (Field field : allFields) {
            String fieldName = field.getAlias().toUpperCase();

            String selectField = fieldName;
            // Columns that grouping dropped become nulls, except summarytype, which gets the
            // numeric summaryType literal, for example "2 as SUMMARYTYPE".
            if(!totalExistFields.contains(fieldName)){
                selectField = "null as " + fieldName;
                if("summarytype".equalsIgnoreCase(fieldName)){
                    selectField = String.format("%s as %s", summaryType, fieldName);
                }
            }

            // sourcebookedname always carries the label, even when it was a group key, so the
            // subtotal row shows the label rather than the booker name.
            if("sourcebookedname".equalsIgnoreCase(fieldName)) {
                selectField = String.format("'%s' as %s", summaryName, fieldName);
            }
            groupSelectFields.add(selectField);
        }

        totalRowDataSet = totalRowDataSet.select(groupSelectFields.toArray(new String[groupSelectFields.size()]));
        return totalRowDataSet;
    }

    /**
     * 构建明细行数据集，执行join,过滤后返回最终结果集
     * @param mainFilters
     * @param resultFilters
     * @return
     */
    private  DataSet buildDetailRows(List<QFilter> mainFilters,List<QFilter> resultFilters) {
        // Fixed conditions: not approved, not reimbursed, with a happen date, product type not 2,
        // and an amount that is neither zero nor the value from ConvertUtil.getOrderAmountInit().
        mainFilters.add(new QFilter("isapprove", "=","0"));
        mainFilters.add(new QFilter("isreimburse", "=","0"));
        mainFilters.add(new QFilter("happenddate", "is not null",null));
        mainFilters.add(new QFilter("producttype", "!=","2"));
        mainFilters.add(new QFilter("totalamount", "!=", BigDecimal.ZERO));
        mainFilters.add(new QFilter("totalamount", "!=", ConvertUtil.getOrderAmountInit()));

        IErDao orderBillDao = ErDaoFactory.getInstance(RELATE_ENTITY_ALL_ORDER);
        DataSet mainDataSet = orderBillDao.queryDataSet(this.getClass().getName(),LEFT_SELECT_FIELDS,
                mainFilters.toArray(new QFilter[mainFilters.size()]));

        Set<String> billNOs = new HashSet<>();
        // May add a "not in" condition on ordernum to mainFilters and return a freshly queried set
        // instead of mainDataSet.
        mainDataSet = removeVehicleBills(mainDataSet, mainFilters);
        List<QFilter> billFilters = new ArrayList<>();

        // 需要根据 订单 查询行程
        if (!mainFilters.isEmpty()) {
            // The condition always holds because filters were just added. Bill numbers are read
            // from a copy so that mainDataSet stays readable for the join.
            try (DataSet mainDataSetCopy = mainDataSet.copy()) {
                // 行程申请单
                mainDataSetCopy.iterator().forEachRemaining(v -> billNOs.add(v.getString("oabillnum")));
                billFilters.add(new QFilter("billno", "in", billNOs));
            }
        }

        // Request bills are limited to the collected bill numbers. The LEFT join on oabillnum =
        // billno keeps orders without a request bill, with null request columns.
        IErDao requestBillDao = ErDaoFactory.getInstance(RELATE_ENTITY_REQUEST_BILL);
        DataSet requestDataSet = requestBillDao.queryDataSet(this.getClass().getName(),RIGHT_SELECT_FIELDS,
                billFilters.toArray(new QFilter[billFilters.size()]));

        // join row
        DataSet orderbillAndReqbillDataset = mainDataSet.join(requestDataSet, JoinType.LEFT).on("oabillnum", "billno").
                select(LEFT_SELECT_ALIAS_FIELDS,RIGHT_SELECT_ALIAS_FIELDS.split(",")).finish();

        // Reads every reminder setting without a filter. The join matches servercol to
        // server.number and operationtypecol to servicetype; orders with no setting get a null
        // remindday.
        IErDao overtimeDao = ErDaoFactory.getInstance("er_overtime_setting");
        DataSet overTimesDataset = overtimeDao.queryDataSet(this.getClass().getName(), "isp,server.number,servicetype,remindday",
                null);

        //左边结果集的日期+过期天数
        DataSet resultDataset=orderbillAndReqbillDataset.join(overTimesDataset,JoinType.LEFT).
                on("servercol","server.number").on("operationtypecol","servicetype").
                select(LEFT_SELECT_RESULT_FIELDS,new String[]{"remindday"}).finish();

        //根据超期提醒天数计算单据的过期天数
        resultDataset=resultDataset.select(DATASET_SELECT_FIELDS);
        // Runs after the select above because expireflag needs billaging to already exist as a
        // column.
        resultDataset=resultDataset.select(DATASET_SELECT_FIELDS2);

        //将单据过期天数billaging的字段类型转化成string
        resultDataset = convertBillagingToString(resultDataset);

        // 组织相关条件作用于连接后的结果集，最后再过滤一次
        StringBuilder resultFilter = new StringBuilder();
        // Joins the string forms of the organisation filters with " and ", for example " and f1
        // and f2".
        resultFilters.forEach(v->{
            resultFilter.append(" and ");
            resultFilter.append(v);
        });

        if (!resultFilters.isEmpty()) {
            // Removes the leading " and ", turning " and f1 and f2" into "f1 and f2".
            resultDataset = resultDataset.filter(resultFilter.toString().replaceFirst(" and ",""));
        }

        return resultDataset;
    }

    private static class ReportConstant {
        public static final String SOURCE_BOOKED_CODE = "sourcebookedcode";
        public static final String SOURCE_BOOKED_NAME = "sourcebookedname";
        public static final String ORG_COL = "orgcol";
        public static final String COMPANY_COL = "companycol";
        public static final String SERVER_COL = "servercol";
        public static final String OPERATION_TYPE_COL = "operationtypecol";
        public static final String ORDER_NUM = "ordernum";
        public static final String HAPPENDDATE_COL = "happenddatecol";
        public static final String TOTAL_AMOUNT = "totalamount";
        public static final String OA_BILL_NUM = "oabillnum";
        public static final String SUMMARY_TYPE = "summarytype";
    }

    /**
     * 将计算列billaging转化成string类型
     * @param dataSet
     * @return
     */
    private DataSet convertBillagingToString(DataSet dataSet) {
        // Rebuilds the data set row by row with the same columns, only re-typing billaging as a
        // string, because its type is set by the computed expression.
        Field[] originFields = dataSet.getRowMeta().getFields();
        int billagingIdx = -1;
        Field[] newFields = new Field[originFields.length];
        for (int i = 0; i < originFields.length; i++) {
            if ("billaging".equalsIgnoreCase(originFields[i].getAlias())) {
                billagingIdx = i;
                newFields[i] = new Field(originFields[i].getAlias(), DataType.StringType);
            } else {
                newFields[i] = originFields[i];
            }
        }

        // Without a billaging column the input is returned unchanged and left open.
        if (billagingIdx < 0) { return dataSet; }

        RowMeta newMeta = new RowMeta(newFields);
        DataSetBuilder builder = Algo.create(this.getClass().getName() + ".convertBillaging")
                                    .createDataSetBuilder(newMeta);
        // The input is closed once every row has been copied into the builder; only the built set
        // is returned.
        try (DataSet ds = dataSet) {
            Iterator<Row> iter = ds.iterator();
            while(iter.hasNext()) {
                Row row = iter.next();
                Object[] rowData = new Object[originFields.length];
                for(int i = 0; i < originFields.length; i++) {
                    if (i == billagingIdx) {
                        Object val = row.get(i);
                        // Nulls stay null, and other values become their text, for example -3
                        // becomes "-3".
                        rowData[i] = val == null ? null : String.valueOf(val);
                    } else {
                        rowData[i] = row.get(i);
                    }
                }
                builder.append(rowData);
            }
        }

        return builder.build();
    }

    /**
     * Collects the order numbers of rows whose orderformid is er_vehiclebill, reading a copy so
     * mainDataSet stays usable. It then looks those numbers up in er_vehiclebill and keeps the
     * ones with vehicletype 2, 3 or 4.
     */
    private DataSet removeVehicleBills(DataSet mainDataSet, List<QFilter> mainFilters) {
        try (final DataSet copy = mainDataSet.copy()) {
            final Iterator<Row> iterator = copy.iterator();
            final Set<String> vehicleOrderNumSet = new HashSet<>();
            while (iterator.hasNext()) {
                final Row row = iterator.next();
                final String orderFormId = row.getString("orderformid");
                if (!StringUtils.equals(orderFormId, "er_vehiclebill")) {
                    continue;
                }
                vehicleOrderNumSet.add(row.getString("ordernum"));
            }

            final DynamicObjectCollection vehicleBills = QueryServiceHelper.query("er_vehiclebill", "id,vehicletype,ordernum",
                new QFilter[]{new QFilter("ordernum", "in", vehicleOrderNumSet)});
            final Set<String> removeOrderNumSet = vehicleBills.stream()
                .filter(dynamicObject -> Lists.newArrayList("2", "3", "4").contains(dynamicObject.getString("vehicletype")))
                .map(dynamicObject -> dynamicObject.getString("ordernum"))
                .collect(Collectors.toSet());
            // Those orders are excluded by adding a "not in" condition to the shared mainFilters
            // and querying the orders again. When none match, the original set is returned as is.
            if (removeOrderNumSet.size() > 0) {
                mainFilters.add(new QFilter("ordernum", "not in", removeOrderNumSet));
                mainDataSet.close();
                IErDao orderBillDao = ErDaoFactory.getInstance(RELATE_ENTITY_ALL_ORDER);
                return orderBillDao.queryDataSet(this.getClass().getName(), LEFT_SELECT_FIELDS,
                    mainFilters.toArray(new QFilter[mainFilters.size()]));
            } else {
                return mainDataSet;
            }
        }
    }
}
