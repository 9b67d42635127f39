/*
 * An ad loader that also exposes the AdData it was configured with.
 */
package com.lorratec.ad;

import com.lorratec.ad.model.AdData;

public interface ManagedAd<T> extends AdLoader<T> {
    AdData getConfig();
}
