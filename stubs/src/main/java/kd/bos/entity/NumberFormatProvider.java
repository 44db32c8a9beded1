/* Stand-in for the report platform (not the real one): number formats of an export. */
package kd.bos.entity;

public class NumberFormatProvider {
}
