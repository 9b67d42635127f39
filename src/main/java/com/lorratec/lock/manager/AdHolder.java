package com.lorratec.lock.manager;

import com.lorratec.ad.Ad;

/**
 * The loaded lock video ad, filled by LockAdCallback and shown by VideoAdActivity.
 */
public class AdHolder {
    public static Ad ad;
}
