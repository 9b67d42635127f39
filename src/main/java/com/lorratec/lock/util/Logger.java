package com.lorratec.lock.util;

public class Logger {
    private static final j.b.c_2 logger = j.b.d_2.a("lockSdk");

    /**
     * Both overloads prepend the "lockSdk" tag before writing.
     */
    public static void log(String text, Object t) {
        if (logger.f()) {
            logger.f("lockSdk" + text + "      " + t);
        }
    }

    public static void log(Object t) {
        if (logger.f()) {
            logger.f("lockSdk" + "      " + t);
        }
    }
}
