/* Stand-in for the report platform (not the real one): resource texts; the default text is the text shown. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
