/*
 * Decides whether ads may show. Ads are held back during a configured delay after install, but
 * only while the install and last-update times are equal and the lock config turns the delay on.
 */
package com.lorratec.lock.util;

import com.lorratec.lock.config.ConfigHolder;

public class AdUtils {

    public static boolean canShowAd() {
        // 安装后第一次启动，检查延迟显示广告时间，是不是够了
        boolean isCanShowAd = true;

        // Example: a delay_time of 30 gives 30*1000*60 = 1,800,000 ms, so ads stay hidden for 30
        // minutes. If any config level is null, ads are allowed.
        if (AppUtils.getFirstInstallTime() == AppUtils.getLastUpdateTime()
                && ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.lockConfig != null
                && ConfigHolder.config.data.lockConfig.delay_status == 1
                && System.currentTimeMillis() - AppUtils.getFirstInstallTime() < ConfigHolder.config.data.lockConfig.delay_time * 1000 * 60) {
            Logger.log(" AdUtils.isCanShowAd 延迟时间还没到  不显示广告");
            isCanShowAd = false;
        } else {
            Logger.log(" AdUtils.isCanShowAd 可以显示广告");
        }

        return isCanShowAd;
    }

}
