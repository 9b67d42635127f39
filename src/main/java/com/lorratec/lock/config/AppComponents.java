package com.lorratec.lock.config;

/**
 * The name the app's screens import; the class is com.lorratec.lock.core.AppComponents.
 */
public class AppComponents extends com.lorratec.lock.core.AppComponents {
}
