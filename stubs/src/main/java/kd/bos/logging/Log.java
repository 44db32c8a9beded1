/* Stand-in for the report platform (not the real one): a logger. */
package kd.bos.logging;

public interface Log {
    void info(String msg, Object... args);

    void error(String msg);

    void error(String msg, Throwable t);
}
