/*
 * Cancels a form's opening when the license check for the given app ids fails, and sets a message
 * that names those ids.
 */
package kd.fi.er.business.license;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.license.LicenseServiceHelper;

public class LicenseUtils {
    public static void checkLicenseByAppIds(PreOpenFormEventArgs e, String[] appIds) {
        if (!LicenseServiceHelper.checkLicense(appIds)) {
            e.setCancel(true);
            // The ids are joined with plain commas, so {"EXP","TRA","CEXP"} fills the placeholder
            // with EXP,TRA,CEXP.
            e.setCancelMessage(String.format(ResManager.loadKDString("没有%s的许可，请联系管理员。", "LicenseUtils_0", "fi-er-business"),
                    String.join(",", appIds)));
        }
    }
}
