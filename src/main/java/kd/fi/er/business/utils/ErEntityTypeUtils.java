/*
 * Tests an entity id against fixed bill form ids by exact, case-sensitive match; a null id makes
 * each check return false.
 */
package kd.fi.er.business.utils;

public class ErEntityTypeUtils {
    public static boolean isDailyReimburseBill(String entityId) {
        return "er_dailyreimbursebill".equals(entityId);
    }

    public static boolean isDailyLoanBill(String entityId) {
        return "er_dailyloanbill".equals(entityId);
    }

    public static boolean isPublicReimburseBill(String entityId) {
        return "er_publicreimbursebill".equals(entityId);
    }

    public static boolean isTripReimburseBill(String entityId) {
        return "er_tripreimbursebill".equals(entityId);
    }

    public static boolean isRepaymentBill(String entityId) {
        return "er_repaymentbill".equals(entityId);
    }
}
