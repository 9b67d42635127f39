/*
 * Writes debug messages through an SLF4J logger named lockSdk.
 */
package com.lorratec.lock.util;

public class Logger {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("lockSdk");

    /**
     * Both overloads prepend the "lockSdk" tag before writing.
     */
    public static void log(String text, Object t) {
        // This check skips the string concatenation when debug output is off, so logging costs
        // little in that case.
        if (logger.isDebugEnabled()) {
            logger.debug("lockSdk" + text + "      " + t);
        }
    }

    public static void log(Object t) {
        if (logger.isDebugEnabled()) {
            logger.debug("lockSdk" + "      " + t);
        }
    }
}
