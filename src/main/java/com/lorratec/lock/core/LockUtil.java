package com.lorratec.lock.core;

import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

import java.util.Calendar;

public class LockUtil {

    /**
     * The lock's page variant follows the day: odd days of the year use variant 1 (news_lock1,
     * clean1), even days variant 2.
     */
    public static void changeLock() {
        int variant = 2 - Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 2;
        LockScreenManager.pageType = variant;
        LockScreenManager.newsLockType = variant;
        Logger.log(" changeLock pageType=" + variant);
    }
}
