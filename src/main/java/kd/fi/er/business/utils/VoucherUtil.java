/*
 * Looks for a gl_voucher whose source bill type matches and whose source bill is among the given
 * ids, then opens it read-only in a new main tab. When none is found, it shows a tip instead.
 */
package kd.fi.er.business.utils;

import java.util.Collection;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class VoucherUtil {
    /** 打开单据生成的凭证，没有凭证时提示 */
    public static void findVoucher(Collection<Long> billIds, String billType, IFormView view) {
        // queryOne returns a single row, so only one voucher is opened even when several bills
        // have vouchers.
        DynamicObject voucher = QueryServiceHelper.queryOne("gl_voucher", "id", new QFilter[]{
                new QFilter("sourcebilltype", "=", billType), new QFilter("sourcebill", "in", billIds)});
        if (voucher == null) {
            // The message is the localized resource VoucherUtil_0 from fi-er-business, and the
            // method returns without opening anything.
            view.showTipNotification(ResManager.loadKDString("该单据没有生成凭证。", "VoucherUtil_0", "fi-er-business"));
            return;
        }
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId("gl_voucher");
        parameter.setPkId(voucher.get("id"));
        parameter.setStatus(OperationStatus.VIEW);
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(parameter);
    }
}
