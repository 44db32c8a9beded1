/* Stand-in for the report platform (not the real one): message kinds. */
package kd.bos.form;

public enum MessageTypes {
    Default
}
