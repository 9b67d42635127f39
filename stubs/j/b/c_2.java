/*
 * Stand-in: slf4j's Logger under the short names the code calls; hands on to org.slf4j.
 */
package j.b;

import org.slf4j.Logger;

public final class c_2 {
    private final Logger logger;

    c_2(Logger logger) {
        this.logger = logger;
    }

    public void a(String msg, Throwable t) {
        logger.error(msg, t);
    }

    public void d(String msg) {
        logger.info(msg);
    }

    public void f(String msg) {
        logger.debug(msg);
    }

    public boolean f() {
        return logger.isDebugEnabled();
    }
}
