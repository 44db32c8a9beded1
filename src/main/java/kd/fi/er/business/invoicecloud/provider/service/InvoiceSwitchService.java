/*
 * Opens the invoice-cloud invoice list form and sends status changes for a batch of invoices to
 * InvoiceCloud. Instances hold no state, so each call to getInstanceService returns a fresh,
 * interchangeable object.
 */
package kd.fi.er.business.invoicecloud.provider.service;

import java.util.List;
import java.util.Map;

import host.InvoiceCloud;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.fi.er.business.invoicecloud.model.InvoiceData;

/**
 * 发票云服务
 */
public class InvoiceSwitchService {
    public static InvoiceSwitchService getInstanceService() {
        return new InvoiceSwitchService();
    }

    /** 打开发票云的发票列表 */
    public void baseShowInvoiceList(IFormView view, Map<String, Object> param) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId("rim_invoice_list");
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        // The caller's map becomes the form's custom parameters as a whole, so every key the list
        // form reads must already be in it.
        showParameter.setCustomParams(param);
        view.showForm(showParameter);
    }

    /** 更新发票云中的发票状态，失败时抛出发票云的错误信息 */
    @SuppressWarnings("unchecked")
    public void updateInvoiceStatus(DynamicObject row, Map<String, Object> param) {
        // param must hold invoiceOrgId as a Long, invoiceData as a List of InvoiceData and status
        // as a String; other types throw ClassCastException at the casts, or inside the loop for
        // list elements.
        Long orgId = (Long) param.get("invoiceOrgId");
        for (InvoiceData data : (List<InvoiceData>) param.get("invoiceData")) {
            // There is one update call per invoice, in list order; an exception ends the loop, and
            // the invoices before it stay updated.
            InvoiceCloud.updateStatus(data.getSerialNo(), orgId, (String) param.get("status"));
        }
    }
}
