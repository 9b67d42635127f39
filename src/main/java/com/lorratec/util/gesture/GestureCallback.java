/*
 * Receives each progress value a gesture reports while it continues.
 */
package com.lorratec.util.gesture;

public interface GestureCallback<T> {
    void onUpdate(T value);
}
