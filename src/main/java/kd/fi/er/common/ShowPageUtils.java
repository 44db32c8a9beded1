/*
 * Opens forms in the UI: a bill list hosted by bos_list for the form id in params, and a single
 * bill in view mode in a new main tab.
 */
package kd.fi.er.common;

import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;

public class ShowPageUtils {
    /** 打开单据列表 */
    public static void showWebList(Map<String, Object> params, AbstractFormPlugin plugin) {
        ListShowParameter parameter = new ListShowParameter();
        // params must hold formId as a String and showType as a ShowType; a missing showType key
        // leaves the show type null.
        String formId = (String) params.get("formId");
        parameter.setFormId("bos_list");
        parameter.setBillFormId(formId);
        parameter.setCustomParam("billFormId", formId);
        parameter.getOpenStyle().setShowType((ShowType) params.get("showType"));
        // The close callback is registered only for Boolean.TRUE; the plugin is its target and the
        // form id is its action id.
        if (Boolean.TRUE.equals(params.get("needCallBack"))) {
            parameter.setCloseCallBack(new CloseCallBack(plugin, formId));
        }
        plugin.getView().showForm(parameter);
    }

    /** 查看单据 */
    public static void openLinkedForm(Object pkValue, String formId, IFormView view) {
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId(formId);
        // pkValue is passed as given, so it must match the target form's primary key type.
        parameter.setPkId(pkValue);
        parameter.setStatus(OperationStatus.VIEW);
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(parameter);
    }
}
