/*
 * Holds the order amount of -1 used before a supplier prices an order; one immutable BigDecimal is
 * shared by all callers.
 */
package kd.fi.er.business.trip.supplier.ctrip.invoke.convert;

import java.math.BigDecimal;

public class ConvertUtil {
    /** 供应商未定价前订单的初始金额 */
    private static final BigDecimal ORDER_AMOUNT_INIT = new BigDecimal("-1");

    public static BigDecimal getOrderAmountInit() {
        return ORDER_AMOUNT_INIT;
    }
}
