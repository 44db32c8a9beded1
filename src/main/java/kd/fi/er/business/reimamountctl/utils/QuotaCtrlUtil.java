/*
 * Fills the currency and expense item keys of a QuotaAmountBO.
 */
package kd.fi.er.business.reimamountctl.utils;

import kd.fi.er.business.reimamountctl.model.QuotaAmountBO;

public class QuotaCtrlUtil {
    /** 控制币别参数为本位币(1)时取本位币，否则取单据币 */
    public static void genQuotaCurrency(QuotaAmountBO bo, String ctlCurrencyParam, Long billCurrencyId, Long localCurrencyId) {
        // Only the exact string "1" picks the local currency; null or any other text, e.g. "2",
        // picks billCurrencyId.
        bo.setCurrencyId("1".equals(ctlCurrencyParam) ? localCurrencyId : billCurrencyId);
    }

    public static void genQuotaExpItem(QuotaAmountBO bo, Long expenseItemId) {
        bo.setExpenseItemId(expenseItemId);
    }
}
