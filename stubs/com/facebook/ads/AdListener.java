/*
 * Compile-time-only probe: the Facebook Audience Network SDK class that AdUtil's availability check names. That SDK is not
 * part of this build, so the pom deletes this class from target/classes after compiling
 * (process-classes) and the check answers false at run time.
 */
package com.facebook.ads;

public interface AdListener {
}
