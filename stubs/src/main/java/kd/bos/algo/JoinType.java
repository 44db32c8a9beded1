/* Stand-in for the report platform (not the real one): join kinds. */
package kd.bos.algo;

public enum JoinType {
    INNER, LEFT, RIGHT, FULL
}
