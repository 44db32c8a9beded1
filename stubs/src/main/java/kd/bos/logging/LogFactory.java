/* Stand-in for the report platform (not the real one): loggers, handed on to java.util.logging. */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return new Log() {
            public void info(String msg, Object... args) {
                logger.log(Level.FINE, msg, args);
            }

            public void error(String msg) {
                logger.warning(msg);
            }

            public void error(String msg, Throwable t) {
                logger.log(Level.WARNING, msg, t);
            }
        };
    }
}
