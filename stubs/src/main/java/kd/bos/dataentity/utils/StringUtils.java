/* Stand-in for the report platform (not the real one): string helpers, handed on to commons-lang3. */
package kd.bos.dataentity.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
