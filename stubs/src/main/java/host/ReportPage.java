/* Stand-in for the report platform (not the real one): the report page. It creates the plug-ins,
 * runs the platform's events in order and prints every effect they cause. Filter and report columns
 * come from rpt_filtercol and rpt_column; rows from the data plug-in, else the table named after the form. */
package host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.NumberFormatProvider;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ComboReportColumn;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.CustomOrgFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.SchemeFilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageTypes;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.SearchClickEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.events.CreateColumnEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;

public class ReportPage implements IFormView, IReportListModel, IDataModel {
    private final PrintStream out;
    private final FormShowParameter showParameter = new FormShowParameter();
    private final Map<String, String> cache = new LinkedHashMap<>();
    private final IPageCache pageCache = new IPageCache() {
        public String get(String key) {
            return cache.get(key);
        }

        public void put(String key, String value) {
            cache.put(key, value);
            print("cache " + key + " = " + value);
        }

        public void remove(String key) {
            cache.remove(key);
        }
    };
    private final ReportList reportList = new ReportList(this, this);
    private final List<FilterColumn> commonColumns = new ArrayList<>();
    private final List<FilterColumn> schemeColumns = new ArrayList<>();
    private final Map<String, FilterItemInfo> values = new LinkedHashMap<>();
    private final List<AbstractReportColumn> columns = new ArrayList<>();
    private final List<String> hidden = new ArrayList<>();
    public final List<FormShowParameter> shownForms = new ArrayList<>();
    public final List<String> effects = new ArrayList<>();
    private AbstractReportFormPlugin plugin;
    private AbstractReportListDataPlugin dataPlugin;
    private ReportQueryParam queryParam = new ReportQueryParam();
    private DynamicObjectCollection rows = new DynamicObjectCollection();
    private String lastFilter;

    public ReportPage(PrintStream out) {
        this.out = out;
    }

    public static void print(IFormView view, String line) {
        ((ReportPage) view).print(line);
    }

    public void print(String line) {
        effects.add(line);
        out.println(line);
    }

    /** Opens the report; false when preOpenForm cancelled it. */
    public boolean open(String formId, String appId, String formPlugin, String dataPluginClass, Map<String, Object> params)
            throws Throwable {
        showParameter.setFormId(formId);
        showParameter.setAppId(appId);
        showParameter.setCustomParams(params);
        plugin = formPlugin == null ? new AbstractReportFormPlugin()
                : (AbstractReportFormPlugin) Class.forName(formPlugin).getDeclaredConstructor().newInstance();
        dataPlugin = dataPluginClass == null ? null
                : (AbstractReportListDataPlugin) Class.forName(dataPluginClass).getDeclaredConstructor().newInstance();
        plugin.setView(this);
        PreOpenFormEventArgs pre = new PreOpenFormEventArgs(showParameter);
        plugin.preOpenForm(pre);
        if (pre.isCancel()) {
            print("open cancelled: " + pre.getCancelMessage());
            return false;
        }
        plugin.registerListener(new EventObject(this));
        for (DynamicObject c : EntityQuery.toObjects(Db.query(
                "SELECT * FROM rpt_filtercol WHERE formid = ? ORDER BY id", List.of(formId)))) {
            String kind = c.getString("kind");
            CommonFilterColumn col = "org".equals(kind) ? new CustomOrgFilterColumn(c.getString("fieldname"), c.getString("caption"))
                    : "scheme".equals(kind) ? new SchemeFilterColumn(c.getString("fieldname"), c.getString("caption"))
                    : new CommonFilterColumn(c.getString("fieldname"), c.getString("caption"));
            List<ComboItem> items = new ArrayList<>();
            if ("org".equals(kind)) {
                for (DynamicObject org : EntityQuery.toObjects(Db.query(
                        "SELECT id, name FROM bos_org WHERE iscompany = TRUE ORDER BY id", List.of()))) {
                    items.add(new ComboItem(new LocaleString(org.getString("name")), org.getString("id")));
                }
            } else if (c.getString("items") != null) {
                for (String item : c.getString("items").split(";")) {
                    String[] vc = item.split(":", 2);
                    items.add(new ComboItem(new LocaleString(vc[1]), vc[0]));
                }
            }
            col.setComboItems(items);
            if (c.getString("defaultvalue") != null) {
                col.setDefaultValues(Arrays.asList((Object[]) c.getString("defaultvalue").split(",")));
            }
            ("scheme".equals(kind) ? schemeColumns : commonColumns).add(col);
        }
        for (DynamicObject c : EntityQuery.toObjects(Db.query(
                "SELECT * FROM rpt_column WHERE formid = ? ORDER BY id", List.of(formId)))) {
            String kind = c.getString("kind");
            columns.add("combo".equals(kind) ? new ComboReportColumn(c.getString("fieldkey"), c.getString("caption"))
                    : new ReportColumn(c.getString("fieldkey"), c.getString("caption"), kind, c.getString("entity"),
                    "hyperlink".equals(kind) || Boolean.TRUE.equals(c.get("hyperlink"))));
        }
        plugin.initFilterContainer(new FilterContainerInitEvent(commonColumns, schemeColumns), queryParam);
        for (FilterColumn col : allFilterColumns()) {
            List<Object> defaults = col.getDefaultValues();
            if (!defaults.isEmpty()) {
                values.put(col.getFieldName(), new FilterItemInfo(col.getFieldName(),
                        defaults.size() == 1 ? defaults.get(0) : defaults, defaults.size() == 1 ? "=" : "in"));
            }
        }
        showFilters();
        query();
        return true;
    }

    private List<FilterColumn> allFilterColumns() {
        List<FilterColumn> all = new ArrayList<>(commonColumns);
        all.addAll(schemeColumns);
        return all;
    }

    public void setFilter(String name, String value, String compare) {
        Object v = value.contains(",") ? Arrays.asList((Object[]) value.split(",")) : value;
        if (value.isEmpty()) {
            values.remove(name);
        } else {
            values.put(name, new FilterItemInfo(name, v, compare != null ? compare : value.contains(",") ? "in" : "="));
        }
        lastFilter = name;
    }

    public void search() throws Throwable {
        List<Map<String, List<Object>>> custom = new ArrayList<>();
        for (FilterItemInfo item : values.values()) {
            Map<String, List<Object>> m = new LinkedHashMap<>();
            m.put("FieldName", List.of(searchName(item.getPropName())));
            m.put("Value", item.getValue() instanceof List ? new ArrayList<>((List<?>) item.getValue()) : List.of(item.getValue()));
            m.put("Compare", List.of(item.getCompareType()));
            custom.add(m);
        }
        Map<String, Object> filterValues = new LinkedHashMap<>();
        filterValues.put("customfilter", custom);
        String current = lastFilter != null ? lastFilter : values.isEmpty() ? "" : values.keySet().iterator().next();
        Map<String, Object> currentCommon = new LinkedHashMap<>();
        currentCommon.put("FieldName", List.of(searchName(current)));
        FilterItemInfo cur = values.get(current);
        currentCommon.put("Value", List.of(cur == null ? "" : String.valueOf(cur.getValue())));
        plugin.filterContainerSearchClick(new FilterContainerSearchClickArgs(new SearchClickEvent(filterValues, currentCommon)));
        queryParam = new ReportQueryParam();
        showFilters();
        query();
    }

    /** An organisation column is searched by its id, "name.id". */
    private String searchName(String name) {
        return getControl(name) instanceof CustomOrgFilterColumn ? name + ".id" : name;
    }

    /** beforeQuery, the rows, processRowData, afterQuery, afterCreateColumn, packageData, afterBindData. */
    public void query() throws Throwable {
        for (FilterItemInfo item : values.values()) {
            if (queryParam.getFilter().getFilterItems(item.getPropName()) == null) {
                queryParam.getFilter().getFilterItems().add(item);
            }
        }
        plugin.beforeQuery(queryParam);
        print("query " + queryParam.getFilter());
        MemDataSet ds;
        if (dataPlugin != null) {
            ds = (MemDataSet) dataPlugin.query(queryParam, null);
        } else {
            List<QFilter> filters = new ArrayList<>();
            List<String> names = Arrays.stream(Db.query("SELECT * FROM " + getEntityId() + " WHERE 1=0", List.of())
                    .getRowMeta().getFields()).map(f -> f.getAlias()).collect(Collectors.toList());
            for (FilterItemInfo item : queryParam.getFilter().getFilterItems()) {
                if (names.contains(item.getPropName().toLowerCase()) && item.getValue() != null) {
                    filters.add(new QFilter(item.getPropName(), item.getCompareType(), item.getValue()));
                }
            }
            ds = EntityQuery.query(getEntityId(), String.join(",", names), filters.toArray(new QFilter[0]));
        }
        rows = EntityQuery.toObjects(ds);
        for (DynamicObject row : rows) {
            for (AbstractReportColumn c : columns) {
                ReportColumn col = (ReportColumn) c;
                Object id = row.get(col.getFieldKey());
                if ("basedata".equals(col.getFieldType()) && id != null && !(id instanceof DynamicObject)) {
                    row.set(col.getFieldKey(), EntityQuery.load(col.getEntity(), id, 1));
                }
            }
        }
        plugin.processRowData("reportlistap", rows, queryParam);
        plugin.afterQuery(queryParam);
        plugin.afterCreateColumn(new CreateColumnEvent(columns));
        showGrid();
        plugin.afterBindData(new EventObject(this));
    }

    private static String text(Object v) {
        if (v instanceof DynamicObject) {
            Object name = ((DynamicObject) v).get("name");
            return String.valueOf(name != null ? name : ((DynamicObject) v).getPkValue());
        }
        return v == null ? "" : v instanceof java.math.BigDecimal ? ((java.math.BigDecimal) v).stripTrailingZeros().toPlainString() : v.toString();
    }

    public void showFilters() {
        for (FilterColumn col : allFilterColumns()) {
            CommonFilterColumn c = (CommonFilterColumn) col;
            FilterItemInfo v = values.get(col.getFieldName());
            print("filter " + col.getFieldName() + " [" + col.getCaption() + "] = " + (v == null ? "" : v.getValue())
                    + (c.getComboItems().isEmpty() ? "" : " of " + c.getComboItems().stream()
                    .map(i -> i.getValue() + ":" + i.getCaption()).collect(Collectors.joining(", ")))
                    + (c.isMulti() ? " (multi)" : ""));
        }
    }

    public void showGrid() {
        List<ReportColumn> shown = columns.stream().map(c -> (ReportColumn) c)
                .filter(c -> !Boolean.FALSE.equals(reportList.getColumnProperties().get(c.getFieldKey() + ".vi")))
                .collect(Collectors.toList());
        print("columns: " + shown.stream().map(c -> c.getFieldKey() + (c.isHyperlink() ? "*" : "")).collect(Collectors.joining(" | ")));
        for (int i = 0; i < rows.size(); i++) {
            DynamicObject row = rows.get(i);
            List<String> cells = new ArrayList<>();
            for (ReportColumn c : shown) {
                PackageDataEvent e = new PackageDataEvent(c, row, text(row.get(c.getFieldKey())));
                plugin.packageData(e);
                cells.add(String.valueOf(e.getFormatValue()));
            }
            print("row " + i + ": " + String.join(" | ", cells));
        }
    }

    public void f7(String field) {
        BeforeFilterF7SelectEvent e = new BeforeFilterF7SelectEvent(field);
        plugin.filterContainerBeforeF7Select(e);
        print("f7 " + field + " filters " + e.getQfilters());
        for (DynamicObject org : EntityQuery.toObjects(EntityQuery.query("bos_org", "id,name", e.getQfilters().toArray(new QFilter[0])))) {
            print("  offers " + org.get("id") + " " + org.get("name"));
        }
    }

    public void click(int row, String field) {
        ReportColumn col = columns.stream().map(c -> (ReportColumn) c).filter(c -> c.getFieldKey().equals(field)).findFirst().orElse(null);
        if (col == null || !col.isHyperlink()) {
            print(field + " is no hyperlink");
            return;
        }
        reportList.getHyperClickListeners().forEach(l -> l.hyperLinkClick(new HyperLinkClickEvent(reportList, row, field)));
    }

    public void select(int... rowIndexes) {
        reportList.selectRows(rowIndexes);
    }

    public void itemClick(String key) {
        if (!plugin.getItemClickControls().isEmpty()) {
            plugin.itemClick(new ItemClickEvent(this, key));
        }
    }

    public void operation(String key) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(key));
        plugin.beforeDoOperation(args);
        print("operation " + key + (args.isCancel() ? " cancelled" : " done"));
    }

    public void export() {
        DynamicObjectCollection data = new DynamicObjectCollection();
        data.addAll(rows);
        plugin.preProcessExportData(columns, data, new NumberFormatProvider());
        for (DynamicObject row : data) {
            print("export: " + columns.stream().map(c -> {
                Object v = row.get(((ReportColumn) c).getFieldKey());
                if (c instanceof ComboReportColumn) {
                    return ((ComboReportColumn) c).getComboItems().stream().filter(i -> i.getValue().equals(text(v)))
                            .map(i -> i.getCaption().getLocaleValue()).findFirst().orElse(text(v));
                }
                return text(v);
            }).collect(Collectors.joining(" | ")));
        }
    }

    public void close(String key) {
        plugin.closedCallBack(new ClosedCallBackEvent(this, key));
    }

    public ReportQueryParam getQueryParam() {
        return queryParam;
    }

    @Override
    public DynamicObject getRowData(int rowIndex) {
        return rows.get(rowIndex);
    }

    @Override
    public ReportQueryParam getReportQueryParam() {
        return queryParam;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return showParameter;
    }

    @Override
    public String getEntityId() {
        return showParameter.getFormId();
    }

    @Override
    public IDataModel getModel() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        if ("reportlistap".equals(key)) {
            return (T) reportList;
        }
        return (T) allFilterColumns().stream().filter(c -> c.getFieldName().equals(key)).findFirst().orElse(null);
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    /**
     * This stub only records the parameter in shownForms and prints it, while the platform's view
     * opens the requested form.
     */
    @Override
    public void showForm(FormShowParameter p) {
        shownForms.add(p);
        print("show form " + p.getFormId() + " status=" + p.getStatus() + " showType=" + p.getOpenStyle().getShowType()
                + (p instanceof BaseShowParameter ? " pk=" + ((BaseShowParameter) p).getPkId() : "")
                + " caption=" + p.getCaption() + " params=" + p.getCustomParams()
                + (p.getCloseCallBack() == null ? "" : " callback=" + p.getCloseCallBack().getActionId()));
    }

    @Override
    public void showMessage(String message) {
        print("message: " + message);
    }

    @Override
    public void showMessage(String message, String detail, MessageTypes type) {
        print("message (" + type + "): " + message + " " + detail);
    }

    @Override
    public void showTipNotification(String message) {
        print("tip: " + message);
    }

    @Override
    public void showSuccessNotification(String message) {
        print("success: " + message);
    }

    /**
     * In this stub the visible flag only chooses the printed word, and every key goes into the
     * hidden list either way, while the platform's view really shows or hides the named controls.
     */
    @Override
    public void setVisible(Boolean visible, String... keys) {
        hidden.addAll(Arrays.asList(keys));
        print((visible ? "shown " : "hidden ") + String.join(",", keys));
    }

    /**
     * Only the refresh key does more than print here: it resets the query parameter and reruns
     * query, while the platform's view carries out whatever operation is named.
     */
    @Override
    public void invokeOperation(String operateKey) {
        print("invoke operation " + operateKey);
        if ("refresh".equals(operateKey)) {
            queryParam = new ReportQueryParam();
            try {
                query();
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
