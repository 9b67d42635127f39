/*
 * Stand-in for the LoopMe SDK (5.x API), only the members the adapters call. A load answers on the
 * main looper with a plain ad made from its app key; an empty key fails. Never calls out.
 */
package com.loopme.common;

public class LoopMeError {
    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
