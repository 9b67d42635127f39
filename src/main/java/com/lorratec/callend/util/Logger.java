package com.lorratec.callend.util;

public class Logger {
    private static final j.b.c_2 logger = j.b.d_2.a("callEndSdk");

    /**
     * Both overloads prepend the "callEndSdk" tag before writing.
     */
    public static void log(String text,Object t){
        if (logger.f()) {
            logger.f("callEndSdk" + text+"      "+t);
        }
    }
    public static void log(Object t){
        if (logger.f()) {
            logger.f("callEndSdk"+"      "+t);
        }
    }
}
