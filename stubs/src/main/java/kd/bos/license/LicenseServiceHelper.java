/* Stand-in for the report platform (not the real one): the licence server; it always refuses. */
package kd.bos.license;

public class LicenseServiceHelper {
    public static boolean checkLicense(String... appIds) {
        return false;
    }
}
