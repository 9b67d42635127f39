package com.lorratec.ad;

/**
 * The ad AdLoader2 hands to load callbacks (its SdkAd), as callers that hold one name it.
 */
public interface Ad<T> extends AdLoader<T> {
}
