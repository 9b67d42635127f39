/*
 * Thin wrapper over an SLF4J logger named callEndSdk. It builds the message only when debug
 * logging is on and prefixes each line with callEndSdk.
 */
package com.lorratec.callend.util;

public class Logger {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("callEndSdk");

    public static void log(String text,Object t){
        if (logger.isDebugEnabled()) {
            logger.debug("callEndSdk" + text+"      "+t);
        }
    }
    public static void log(Object t){
        if (logger.isDebugEnabled()) {
            logger.debug("callEndSdk"+"      "+t);
        }
    }
}
