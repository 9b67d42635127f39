/*
 * Gathers the helpers the ad layer shares: a per-load parameter map, creation of ad loaders from
 * platform and type strings, unit selection, and lifecycle and callback calls posted to a Handler.
 * buildParams copies the setting, the placement and the chosen unit into a new map under the keys
 * "setting", "placement" and "unit". The get and set helpers read and write that map, and fall
 * back to new default objects when a key is absent. createAd and its per-type helpers turn a
 * platform and type pair into a loader, which loadAd starts with the built map. The static random
 * and the adTypeNames table are shared by every caller.
 */
package com.lorratec.ad.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdLifecycle;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.ExpressAd;
import com.lorratec.ad.FullScreenAd;
import com.lorratec.ad.ManagedAd;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.RewardAd;
import com.lorratec.ad.admob.AdmobBannerAd;
import com.lorratec.ad.admob.AdmobInterstitialAd;
import com.lorratec.ad.admob.AdmobNativeAd;
import com.lorratec.ad.admob.AdmobRewardedVideoAd;
import com.lorratec.ad.applovin.ApplovinBannerAd;
import com.lorratec.ad.clink.ClinkNativeAd;
import com.lorratec.ad.custom.CustomNativeAd;
import com.lorratec.ad.custom.CustomUrlAd;
import com.lorratec.ad.displayio.DisplayioInterstitialAd;
import com.lorratec.ad.facebook.FacebookBannerAd;
import com.lorratec.ad.facebook.FacebookInterstitialAd;
import com.lorratec.ad.facebook.FacebookNativeAd;
import com.lorratec.ad.facebook.FacebookNativeListAd;
import com.lorratec.ad.facebook.FacebookRewardedVideoAd;
import com.lorratec.ad.inmobi.InmobiBannerAd;
import com.lorratec.ad.inmobi.InmobiInterstitialAd;
import com.lorratec.ad.inmobi.InmobiNativeAd;
import com.lorratec.ad.loopme.LoopMeBannerAd;
import com.lorratec.ad.loopme.LoopMeInterstitialAd;
import com.lorratec.ad.loopme.LoopMeNativeVideoAd;
import com.lorratec.ad.loopme.LoopMeRewardedVideoAd;
import com.lorratec.ad.mopub.MopubBannerAd;
import com.lorratec.ad.mopub.MopubInterstitialAd;
import com.lorratec.ad.mopub.MopubNativeAd;
import com.lorratec.ad.fall.AdFall;
import com.lorratec.ad.model.AdConfig;
import com.lorratec.ad.model.AdConfig2;
import com.lorratec.ad.model.AdData;
import com.lorratec.ad.model.IntOption;
import com.lorratec.ad.model.Placement;
import com.lorratec.util.CollectionUtil;
import com.lorratec.util.StringUtil;
import com.smart.swipe.whitedot.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

/**
 * 广告工具集
 */
public class AdUtil {
    private static final Logger logger = LoggerFactory.getLogger(AdUtil.class.getSimpleName());

    /**
     * Supplies a default object when a map key is missing. getValueOrCreate calls create on each
     * miss, so every miss gets a new instance, and that instance is not stored back into the map.
     */
    public interface Factory<T> {
        T create();
    }
    /**
     * Default used by getSetting. The created object is never put into the map, so changes made to
     * it are lost after the call.
     */
    public static final Factory<AdConfig2> settingFactory = new Factory<AdConfig2>() {
        @Override
        public AdConfig2 create() {
            return new AdConfig2();
        }
    };
    public static final Factory<Placement> placementFactory = new Factory<Placement>() {
        @Override
        public Placement create() {
            return new Placement();
        }
    };
    public static final Factory<AdData> unitFactory = new Factory<AdData>() {
        @Override
        public AdData create() {
            return new AdData();
        }
    };

    /**
     * Builds a new map and leaves the caller's map unchanged. Caller entries are copied first and
     * the three fixed keys are written after them, so a caller value under "setting", "placement"
     * or "unit" is replaced. Each object is stored as its copy(), so a loader that edits them does
     * not touch the caller's configuration. A null argument becomes a fresh default object, so all
     * three keys are always present in the result.
     */
    public static Map<String, Object> buildParams(AdConfig2 setting, Placement placement, AdData unit, Map<String, Object> params) {
        Map<String, Object> result = null;
        result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        result.put("setting", setting != null ? setting.copy() : new AdConfig2());
        result.put("placement", placement != null ? placement.copy() : new Placement());
        result.put("unit", unit != null ? unit.copy() : new AdData());
        return result;
    }

    /**
     * Returns defaultValue when params is null, or when the key is absent or maps to null. The
     * cast is unchecked, so a stored value of another type only fails where the caller uses it as
     * T.
     */
    public static <T> T getValue(Map<String, Object> params, String key, T defaultValue) {
        T result;
        Object tmp = params != null ? params.get(key) : null;
        result = tmp != null ? (T) tmp : defaultValue;
        return result;
    }

    /**
     * Same lookup as getValue, but a miss calls factory.create(). With a null factory a miss gives
     * null.
     */
    public static <T> T getValueOrCreate(Map<String, Object> params, String key, Factory<T> factory) {
        Object tmp = params != null ? params.get(key) : null;
        return tmp != null ? (T) tmp : factory != null ? factory.create() : null;
    }

    /**
     * Writes nothing when the map is null, the key is empty or the value is null. Passing null
     * therefore cannot clear an entry, and the old value stays.
     */
    public static <T> void putValue(Map<String, Object> params, String key, T value) {
        if (params != null && !StringUtil.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Never returns null: when no setting is stored, a new default AdConfig2 is returned, so the
     * getters below can dereference it directly.
     */
    public static AdConfig2 getSetting(Map<String, Object> params) {
        return getValueOrCreate(params, "setting", settingFactory);
    }

    public static boolean isAdmobNativeCheckWebView(Map<String, Object> params) {
        return getSetting(params).getAdmobNativeCheckWebView();
    }

    public static boolean isFacebookCheckApp(Map<String, Object> params) {
        return getSetting(params).getFacebookCheckApp();
    }

    public static String getUrl(Map<String, Object> params) {
        return getSetting(params).getClinkUrl();
    }

    public static String getPubId(Map<String, Object> params) {
        return getSetting(params).getClinkPubid();
    }

    public static String getAppToken(Map<String, Object> params) {
        return getSetting(params).getClinkToken();
    }

    /**
     * Picks the cache lifetime from the setting field that matches the unit's platform, compared
     * without regard to case. A null unit, a null platform or a platform not in the list keeps the
     * default of 3600000 ms, which is one hour. A null setting is replaced by a default AdConfig2
     * so that its getters can still be called.
     */
    public static long getCacheTime(AdConfig2 setting, AdData unit) {
        if (setting == null) setting = new AdConfig2();
        long cacheTime = 3600000;
        if (unit != null) {
            final String platform = unit.getPlatform();
            if ("admob".equalsIgnoreCase(platform)) {
                cacheTime = setting.getAdmobCacheExpire();
            } else if ("facebook".equalsIgnoreCase(platform)) {
                cacheTime = setting.getFacebookCacheExpire();
            } else if ("custom".equalsIgnoreCase(platform)) {
                cacheTime = setting.getCustomCacheExpire();
            } else if ("inmobi".equalsIgnoreCase(platform)) {
                cacheTime = setting.getInmobiCacheExpire();
            } else if ("mopub".equalsIgnoreCase(platform)) {
                cacheTime = setting.getMopubCacheExpire();
            } else if ("clink".equalsIgnoreCase(platform)) {
                cacheTime = setting.getClinkCacheExpire();
            } else if ("loopme".equalsIgnoreCase(platform)) {
                cacheTime = setting.getLoopmeCacheExpire();
            } else if ("applovin".equalsIgnoreCase(platform)) {
                cacheTime = setting.getApplovinCacheExpire();
            }
        }
        return cacheTime;
    }
    /**
     * Reads the delay from the config's setting, or from a default AdConfig2 when the config or
     * its setting is null.
     */
    public static long getAutoCacheDelay(AdConfig config) {
        // 获取广告配置信息
        AdConfig2 setting = config != null && config.getSetting() != null ? config.getSetting() : new AdConfig2();
        return setting.getAutoCacheDelay();
    }
    /**
     * Uses the same fallback as getAutoCacheDelay, but clamps the interval to at least 30000 ms. A
     * configured 0 or 10000 gives 30000, while 60000 is returned as it is.
     */
    public static long getAutoCacheInterval(AdConfig config) {
        // 获取广告配置信息
        AdConfig2 setting = config != null && config.getSetting() != null ? config.getSetting() : new AdConfig2();
        return Math.max(setting.getAutoCacheInterval(), 30000L);
    }

    /**
     * Like getSetting, this never returns null, so getPlacementDelay and getPlacementId can chain
     * on it.
     */
    public static Placement getPlacement(Map<String, Object> params) {
        return getValueOrCreate(params, "placement", placementFactory);
    }

    public static long getPlacementDelay(Map<String, Object> params) {
        return getPlacement(params).getDelay();
    }

    public static String getPlacementId(Map<String, Object> params) {
        return getPlacement(params).getPlacementId();
    }

    /**
     * Never null: a missing unit yields a default AdData, so the getUnit helpers below read
     * default fields in that case.
     */
    public static AdData getUnit(Map<String, Object> params) {
        return getValueOrCreate(params, "unit", unitFactory);
    }

    /**
     * Goes through putValue, so a null unit leaves the previous entry in place.
     */
    public static void setUnit(Map<String, Object> params, AdData unit) {
        putValue(params, "unit", unit);
    }

    public static int getUnitSubType(Map<String, Object> params) {
        return getUnit(params).getSubType();
    }

    public static String getUnitId(Map<String, Object> params) {
        return getUnit(params).getAdId();
    }

    public static String getUnitName(Map<String, Object> params) {
        return getUnit(params).getSize();
    }

    public static long getUnitTimeout(Map<String, Object> params) {
        return getUnit(params).getTimeout();
    }

    public static boolean isUnitMedia(Map<String, Object> params) {
        return getUnit(params).getMedia();
    }

    public static String getUnitPackageName(Map<String, Object> params) {
        return getUnit(params).getPackageName();
    }

    /**
     * Falls back to the placement id only when the package name is null. An empty package name is
     * returned as it is.
     */
    public static String getPackageNameOrPlacementId(Map<String, Object> params) {
        final String packageName = getUnitPackageName(params);
        return packageName == null ? getPlacementId(params) : packageName;
    }

    public static String getSize(Map<String, Object> params) {
        return getValue(params, "size", null);
    }

    public static void setSize(Map<String, Object> params, String size) {
        putValue(params, "size", size);
    }

    /**
     * Prefers the unit's value and uses the map's "size" entry only when that value is null or
     * empty.
     */
    public static String getUnitSize(Map<String, Object> params) {
        String size = getUnitName(params);
        return StringUtil.isEmpty(size) ? getSize(params) : size;
    }

    /**
     * Reads the separate "placement_id" map entry. This is not the Placement object's id, which
     * getPlacementId returns.
     */
    public static String getPlacementIdValue (Map<String, Object> params) {
        return getValue(params, "placement_id", null);
    }

    public static void setPlacementId(Map<String, Object> params, String placementId) {
        putValue(params, "placement_id", placementId);
    }

    public static String getSession(Map<String, Object> params) {
        return getValue(params, "session", null);
    }

    public static void setSession(Map<String, Object> params, String session) {
        putValue(params, "session", session);
    }

    /**
     * Returns IntOption.ZERO's value when the key is absent. setCacheType stores an autoboxed
     * Integer, which is unboxed again on return.
     */
    public static int getCacheType(Map<String, Object> params) {
        return getValue(params, "cache_type", IntOption.ZERO.getValue());
    }

    public static void setCacheType(Map<String, Object> params, int useLocal) {
        putValue(params, "cache_type", useLocal);
    }

    public static String getChance(Map<String, Object> params) {
        return getValue(params, "chance", null);
    }

    public static void setChance(Map<String, Object> params, String chance) {
        putValue(params, "chance", chance);
    }

    /**
     * The raw cast lets any stored AdLogger be returned under the caller's type parameter. Returns
     * null when no logger is stored.
     */
    public static <T extends AdLoader> AdLogger<T> getLogger(Map<String, Object> params) {
        return (AdLogger) getValue(params, "logger", null);
    }

    public static <T extends AdLoader> void setLogger(Map<String, Object> params, AdLogger<T> logger) {
        putValue(params, "logger", logger);
    }

    public static AdReporter getReporter(Map<String, Object> params) {
        return getValue(params, "reporter", null);
    }

    public static void setReporter(Map<String, Object> params, AdReporter reporter) {
        putValue(params, "reporter", reporter);
    }

    public static AdLoader2.AdRequest getAdRequest(Map<String, Object> params) {
        return getValue(params, "ad_request", null);
    }

    public static void setAdRequest(Map<String, Object> params, AdLoader2.AdRequest adRequest) {
        putValue(params, "ad_request", adRequest);
    }

    /**
     * True when no request has been stored, or when the stored request has its unset flag set.
     */
    public static boolean isAdRequestUnset(Map<String, Object> params) {
        AdLoader2.AdRequest adRequest = getAdRequest(params);
        return adRequest == null || adRequest.unset;
    }

    public static String getAdmobTestDevice(Map<String, Object> params) {
        return getValue(params, "admob_test_device", null);
    }

    public static void setAdmobTestDevice(Map<String, Object> params, String deviceId) {
        putValue(params, "admob_test_device", deviceId);
    }

    /**
     * A missing key reads as false. The Boolean is unboxed only after the null check, so an absent
     * entry cannot throw.
     */
    public static boolean isMopubTestMode(Map<String, Object> params) {
       Boolean value = getValue(params, "mopub_test_mode", null);
        return value != null ? value : false;
    }

    public static void setMopubTestMode(Map<String, Object> params, boolean isTestMode) {
        putValue(params, "mopub_test_mode", isTestMode);
    }

    /**
     * Chooses a creator by the type string, compared without regard to case, and that creator then
     * chooses the class by platform. An unknown type or an unknown platform gives null. For
     * example, ("custom", "banner") gives null because createBannerAd has no custom class.
     */
    public static AdLoader createAd(String adPlatform, String adType) {
        AdLoader result = null;
        if ("banner".equalsIgnoreCase(adType)) {
            result = createBannerAd(adPlatform);
        } else if ("interstitial".equalsIgnoreCase(adType)) {
            result = createInterstitialAd(adPlatform);
        } else if ("native".equalsIgnoreCase(adType)) {
            result = createNativeAd(adPlatform);
        } else if ("native_list".equalsIgnoreCase(adType)) {
            result = createNativeListAd(adPlatform);
        } else if ("url".equalsIgnoreCase(adType)) {
            result = createUrlAd(adPlatform);
        } else if ("rewarded_video".equalsIgnoreCase(adType)) {
            result = createRewardedVideoAd(adPlatform);
        } else if ("native_video".equalsIgnoreCase(adType)) {
            result = createNativeVideoAd(adPlatform);
        }
        return result;
    }

    /**
     * unit must not be null, because it is dereferenced directly.
     */
    public static AdLoader createAdForUnit(AdData unit) {
        return createAd(unit.getPlatform(), unit.getType());
    }

    /**
     * Does nothing when ad is null, so a null result from createAd can be passed straight in.
     * Otherwise the loader gets a fresh map from buildParams, so the caller's params can be
     * reused.
     */
    public static void loadAd(Context context, AdLoader ad, AdConfig2 setting, Placement placement, AdData unit, Map<String, Object> params, AdCallback<AdLoader> callback) {
        if (ad != null) {
            ad.load(context, buildParams(setting, placement, unit, params), callback);
        }
    }

    /**
     * A placement of type "fall" gets an AdFall whatever the unit is, and unit may then be null.
     * Any other type goes through createAd and needs a non-null unit. placement must never be
     * null.
     */
    public static AdLoader createAdForPlacement(Placement placement, AdData unit) {
        AdLoader result = null;
        if ("fall".equalsIgnoreCase(placement.getType())) {
            result = new AdFall();
        } else {
            result = createAd(unit.getPlatform(), unit.getType());
        }
        return result;
    }

    /**
     * Each create helper compares the platform without regard to case and returns null when it has
     * no class for that platform. A null platform also gives null, since equalsIgnoreCase on a
     * literal returns false for null.
     */
    public static BannerAd createBannerAd(String adPlatform) {
        BannerAd result = null;
        if ("admob".equalsIgnoreCase(adPlatform)) {
            result = new AdmobBannerAd();
        } else if ("facebook".equalsIgnoreCase(adPlatform)) {
            result = new FacebookBannerAd();
        } else if ("inmobi".equalsIgnoreCase(adPlatform)) {
            result = new InmobiBannerAd();
        } else if ("mopub".equalsIgnoreCase(adPlatform)) {
            result = new MopubBannerAd();
        } else if ("loopme".equalsIgnoreCase(adPlatform)) {
            result = new LoopMeBannerAd();
        } else if ("applovin".equalsIgnoreCase(adPlatform)) {
            result = new ApplovinBannerAd();
        }
        return result;
    }

    public static FullScreenAd createInterstitialAd(String adPlatform) {
        FullScreenAd result = null;
        if ("admob".equalsIgnoreCase(adPlatform)) {
            result = new AdmobInterstitialAd();
        } else if ("facebook".equalsIgnoreCase(adPlatform)) {
            result = new FacebookInterstitialAd();
        } else if ("inmobi".equalsIgnoreCase(adPlatform)) {
            result = new InmobiInterstitialAd();
        } else if ("mopub".equalsIgnoreCase(adPlatform)) {
            result = new MopubInterstitialAd();
        } else if ("loopme".equalsIgnoreCase(adPlatform)) {
            result = new LoopMeInterstitialAd();
        } else if ("displayio".equalsIgnoreCase(adPlatform)) {
            result = new DisplayioInterstitialAd();
        }
        return result;
    }

    public static NativeAd createNativeAd(String adPlatform) {
        NativeAd result = null;
        if ("admob".equalsIgnoreCase(adPlatform)) {
            result = new AdmobNativeAd();
        } else if ("facebook".equalsIgnoreCase(adPlatform)) {
            result = new FacebookNativeAd();
        } else if ("custom".equalsIgnoreCase(adPlatform)) {
            result = new CustomNativeAd();
        } else if ("inmobi".equalsIgnoreCase(adPlatform)) {
            result = new InmobiNativeAd();
        } else if ("mopub".equalsIgnoreCase(adPlatform)) {
            result = new MopubNativeAd();
        } else if ("clink".equalsIgnoreCase(adPlatform)) {
            result = new ClinkNativeAd();
        }
        return result;
    }

    public static RewardAd createNativeListAd(String adPlatform) {
        RewardAd result = null;
        if ("facebook".equalsIgnoreCase(adPlatform)) {
            result = new FacebookNativeListAd();
        }
        return result;
    }

    public static ExpressAd createUrlAd(String adPlatform) {
        ExpressAd result = null;
        if ("custom".equalsIgnoreCase(adPlatform)) {
            result = new CustomUrlAd();
        }
        return result;
    }

    public static AdLifecycle createRewardedVideoAd(String adPlatform) {
        AdLifecycle result = null;
        if ("admob".equalsIgnoreCase(adPlatform)) {
            result = new AdmobRewardedVideoAd();
        } else if ("facebook".equalsIgnoreCase(adPlatform)) {
            result = new FacebookRewardedVideoAd();
        } else if ("loopme".equalsIgnoreCase(adPlatform)) {
            result = new LoopMeRewardedVideoAd();
        }
        return result;
    }

    public static BannerAd createNativeVideoAd(String adPlatform) {
        BannerAd result = null;
        if ("loopme".equalsIgnoreCase(adPlatform)) {
            result = new LoopMeNativeVideoAd();
        }
        return result;
    }

    /**
     * Flattens the inner vectors in order, keeps duplicates and skips null inner vectors. A null
     * outer vector gives null, while an empty one gives an empty Vector.
     */
    public static Vector<AdData> mergeUnits(Vector<Vector<AdData>> units) {
        Vector<AdData> result = null;
        if (units == null) {
            result = null;
        } else {
            result = new Vector<AdData>();
            for (Vector<AdData> tmp : units) {
                if (tmp != null) {
                    result.addAll(tmp);
                }
            }
        }
        return result;
    }

    /**
     * Produces the "WxH" form that parseSize reads; for example, 320 and 50 give "320x50".
     */
    public static String formatSize(int width, int height) {
        return width + "x" + height;
    }

    /**
     * Reads the width before the first "x" and the height up to the first "_" after it, parsing
     * both as floats and cutting them to int. "320x50_banner" gives 320 by 50, and "320.5x50" also
     * gives 320 by 50. Text with no "x", or with a part that is not a number, throws inside the
     * try and returns null, as null or empty input does.
     */
    public static Point parseSize(String str) {
        Point result = null;
        if (!StringUtil.isEmpty(str)) {
            try {
                String items[] = str.split("x");
                int width = (int) Float.parseFloat(items[0]);
                int height = (int) Float.parseFloat(items[1].split("_")[0]);
                result = new Point(width, height);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Shared by shouldLoadByChance, the weighted pick in selectUnit and the layout choice in
     * pickNativeLayout.
     */
    static final Random random = new Random();

    /**
     * The chance is a percentage. A null placement, a negative chance, or a chance of 100 or more
     * always loads. Otherwise nextInt(100) draws 0 to 99, so a chance of 30 loads when the draw is
     * 0 to 29, about 30 percent of calls, and a chance of 0 never loads.
     */
    public static boolean shouldLoadByChance(Placement placement) {
        return placement == null || placement.getChance() < 0 || placement.getChance() >= 100 || random.nextInt(100) < placement.getChance();
    }

    /**
     * With type "first", returns the first non-null enabled unit in list order. With "random",
     * keeps the enabled units that have a positive weight and picks one with probability weight
     * divided by total. Any other type, a null or empty list, or no eligible unit gives null.
     */
    public static AdData selectUnit(String type, List<AdData> units) {
        AdData result = null;
        if (CollectionUtil.size(units) > 0) {
            int total = 0;
            if ("first".equalsIgnoreCase(type)) {
                for (AdData unit : units) {
                    if (unit != null && unit.getEnable()) {
                        result = unit;
                        break;
                    }
                }
            } else if ("random".equalsIgnoreCase(type)) {
                // Collects the eligible units first, so that the total and the pick both ignore
                // disabled and zero-weight units.
                final List<AdData> validUnits = new ArrayList<>(CollectionUtil.size(units));
                for (AdData unit : units) {
                    if (unit != null && unit.getEnable() && unit.getWeight() > 0) {
                        validUnits.add(unit);
                    }
                }
                for (AdData unit : validUnits) {
                    total += unit.getWeight();
                }
                if (total > 0) {
                    // nextInt needs a positive bound, which the total > 0 check above guarantees.
                    int randomInt = random.nextInt(total);
                    int current = 0;
                    // Weights 2, 3 and 5 give a total of 10 and running sums of 2, 5 and 10. A
                    // draw of 0 to 1 picks the first unit, 2 to 4 picks the second and 5 to 9
                    // picks the third.
                    for (AdData unit : validUnits) {
                        current += unit.getWeight();
                        if (current > randomInt) {
                            result = unit;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Merges all the placement's unit groups into one list and selects by the placement's type, so
     * "first" searches across the groups in order.
     */
    public static AdData selectUnitForPlacement(Placement placement) {
        if (placement == null) return null;
        AdData result = selectUnit(placement.getType(), mergeUnits(placement.getUnits()));
        return result;
    }

    /**
     * Touching the class literal makes the runtime resolve the class. When the SDK is not on the
     * classpath this throws a linkage error, which is not an Exception, so Throwable is caught and
     * false is returned.
     */
    public static boolean isAdMobAvailable() {
        boolean available = false;
        try {
            com.google.android.gms.ads.a_2.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    /**
     * Same class-presence check as isAdMobAvailable, applied to another SDK class.
     */
    public static boolean isFacebookAvailable() {
        boolean available = false;
        try {
            com.facebook.ads.AdListener.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    public static boolean isInMobiAvailable() {
        boolean available = false;
        try {
            com.inmobi.sdk.InMobiSdk.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    public static boolean isMoPubAvailable() {
        boolean available = false;
        try {
            com.mopub.mobileads.MoPubView.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    public static boolean isLoopMeAvailable() {
        boolean available = false;
        try {
            com.loopme.LoopMeInterstitial.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    public static boolean isAppLovinAvailable() {
        boolean available = false;
        try {
            com.applovin.sdk.AppLovinSdk.class.getSimpleName();
            available = true;
        } catch (Throwable t) {
        }
        return available;
    }

    /**
     * Maps each concrete loader class to the short tag used in event names. Lookup is by exact
     * class, so a subclass not listed here becomes "unknown" in makeEventName. The map is filled
     * once in the static block and only read after that.
     */
    private static final Map<Class<? extends AdLoader>, String> adTypeNames = new HashMap<Class<? extends AdLoader>, String>();

    static {
        adTypeNames.put(AdmobBannerAd.class, makeKey("adm", "banner"));
        adTypeNames.put(AdmobInterstitialAd.class, makeKey("adm", "inter"));
        adTypeNames.put(AdmobNativeAd.class, makeKey("adm", "native"));
        adTypeNames.put(AdmobRewardedVideoAd.class, makeKey("adm", "rvideo"));

        adTypeNames.put(FacebookBannerAd.class, makeKey("fb", "banner"));
        adTypeNames.put(FacebookInterstitialAd.class, makeKey("fb", "inter"));
        adTypeNames.put(FacebookNativeAd.class, makeKey("fb", "native"));
        adTypeNames.put(FacebookNativeListAd.class, makeKey("fb", "natives"));
        adTypeNames.put(FacebookRewardedVideoAd.class, makeKey("fb", "rvideo"));

        adTypeNames.put(CustomNativeAd.class, makeKey("ctm", "native"));
        adTypeNames.put(CustomUrlAd.class, makeKey("ctm", "url"));

        adTypeNames.put(InmobiBannerAd.class, makeKey("imb", "banner"));
        adTypeNames.put(InmobiInterstitialAd.class, makeKey("imb", "inter"));
        adTypeNames.put(InmobiNativeAd.class, makeKey("imb", "native"));

        adTypeNames.put(MopubBannerAd.class, makeKey("mpb", "banner"));
        adTypeNames.put(MopubInterstitialAd.class, makeKey("mpb", "inter"));
        adTypeNames.put(MopubNativeAd.class, makeKey("mpb", "native"));

        adTypeNames.put(ClinkNativeAd.class, makeKey("clk", "native"));

        adTypeNames.put(LoopMeBannerAd.class, makeKey("lpm", "banner"));
        adTypeNames.put(LoopMeInterstitialAd.class, makeKey("lpm", "inter"));
        adTypeNames.put(LoopMeRewardedVideoAd.class, makeKey("lpm", "rvideo"));
        adTypeNames.put(LoopMeNativeVideoAd.class, makeKey("lpm", "nvideo"));

        adTypeNames.put(ApplovinBannerAd.class, makeKey("apl", "banner"));

        adTypeNames.put(DisplayioInterstitialAd.class, makeKey("dio", "inter"));

        // These two entries get a bare tag instead of the prefix_type form.
        adTypeNames.put(AdFall.class, "fl");
        adTypeNames.put(AdLoader2.SdkAd.class, "sdk");
    }

    private static String makeKey(String prefix, String suffix) {
        return prefix + "_" + suffix;
    }

    /**
     * For a ManagedAd with a config, returns platform_type#toString#adId, for example
     * "custom_native#" followed by the ad's toString, then "#" and the id. Without a config the
     * class's simple name is returned. An AdFall gives "AdFall" and a null ad gives "null".
     */
    public static String describe(AdLoader ad) {
        String result = null;
        if (ad == null) {
            result = "null";
        } else {
            if (ad instanceof ManagedAd) {
                AdData unit = ((ManagedAd) ad).getConfig();
                if (unit != null) {
                    result = unit.getPlatform() + "_" + unit.getType()
                            + "#" + ad
                            + "#" + unit.getAdId();
                } else {
                    result = ad.getClass().getSimpleName();
                }
            } else if (ad instanceof AdFall) {
                result = "AdFall";
            } else {
                result = ad.getClass().getSimpleName();
            }
        }
        return result;
    }

    /**
     * Returns 32 hex characters: the 36-character UUID string with its four dashes removed.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Builds "ad_" + evt + "_" + tag + "_" + type. For example, "click" with a CustomUrlAd and
     * type "x" gives "ad_click_ctm_url_x". A null ad or an unlisted class uses the tag "unknown".
     */
    public static String makeEventName(String evt, AdLoader ad, String type) {
        String adTypeName = null;
        if (ad != null) {
            adTypeName = adTypeNames.get(ad.getClass());
        }
        if (adTypeName == null) {
            adTypeName = "unknown";
        }
        return "ad_" + evt
                + "_" + adTypeName
                + "_" + type;
    }

    /**
     * When view is a child of parent, it is left as the only child; otherwise every child is
     * removed. The earlier children go first so that view moves to index 0, and then everything
     * after it is removed. For children [a, b, view, c], index 2: removeViews(0, 2) leaves [view,
     * c], and removeViews(1, 1) leaves [view].
     */
    public static void removeOtherViews(ViewGroup parent, View view) {
        final int index = parent.indexOfChild(view);
        if (index < 0) {
            parent.removeAllViews();
        } else {
            parent.removeViews(0, index);
            // 前面的子视图移除后，view 位于下标 0
            parent.removeViews(1, parent.getChildCount()-1);
        }
    }

    /**
     * Returns a new array of the same length and leaves the input unchanged. Null elements stay
     * null, and a null input gives null.
     */
    public static String[] trimAll(String[] values) {
        String result[] = null;
        if (values != null) {
            result = new String[values.length];
            for (int i = 0; i < values.length; ++i) {
                result[i] = values[i] != null ? values[i].trim() : null;
            }
        }
        return result;
    }

    /**
     * Reads the unit's showAs, a list separated by "|", and returns a layout resource id. Each
     * trimmed name that matches a known fullscreen layout, compared without regard to case, adds
     * one candidate; unknown names are ignored. Several candidates are chosen between at random,
     * so "fullscreen_1|fullscreen_2" gives each about half the time, and a repeated name adds
     * weight. A null ad, a null config or an empty showAs returns 0.
     */
    public static int pickNativeLayout(ManagedAd ad) {
        final AdData adUnit = ad != null ? ad.getConfig() : null;
        String showAs = adUnit != null && !StringUtil.isEmpty(adUnit.getShowAs()) ? adUnit.getShowAs() : "";
        String[] showAsArray = null;
        if (showAs != null && !showAs.isEmpty()) {
            // 广告显示方式
            showAsArray = AdUtil.trimAll(showAs.split("\\|"));
        }
        int resId = 0;
        if (showAsArray != null) {
            List<Integer> resids = new ArrayList<>();
            for (String s : showAsArray) {
                if (("fullscreen_1".equalsIgnoreCase(s))) {
                    resids.add(R.layout.ad_layout_fullscreen_1_native);
                }
                if (("fullscreen_2".equalsIgnoreCase(s))) {
                    resids.add(R.layout.ad_layout_fullscreen_2_native);
                }
            }
            // When no name matched, the first fullscreen layout is used, so a non-empty showAs
            // that holds only unknown names still gets a layout.
            if (resids.size() <= 0) {
                resids.add(R.layout.ad_layout_fullscreen_1_native);
            }
            if (resids.size() == 1) {
                resId = resids.get(0);
            } else {
                int i = random.nextInt(resids.size());
                resId = resids.get(i);
            }
        }
        return resId;
    }

    /**
     * Nothing is posted when adLoader is null; otherwise handler must be non-null. The underlying
     * ad is looked up inside the runnable, when it runs on the handler's thread. An ad that
     * implements both interfaces is paused through both.
     */
    public static void postPause(final Context context, Handler handler, final AdLoader adLoader) {
        if (adLoader != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 暂停广告
                    ManagedAd ad = AdLoader2.getAd(adLoader);
                    if (ad instanceof BannerAd) {
                        BannerAd bad = (BannerAd)ad;
                        bad.pause();
                    }
                    if (ad instanceof AdLifecycle) {
                        AdLifecycle lad = (AdLifecycle)ad;
                        lad.pause(context);
                    }
                }
            });
    }

    /**
     * Same posting and lookup rules as postPause. Both resume calls run when the ad implements
     * both interfaces.
     */
    public static void postResume(final Context context, Handler handler, final AdLoader adLoader) {
        if (adLoader != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 恢复广告
                    ManagedAd ad = AdLoader2.getAd(adLoader);
                    if (ad instanceof BannerAd) {
                        BannerAd bad = (BannerAd)ad;
                        bad.resume();
                    }
                    if (ad instanceof AdLifecycle) {
                        AdLifecycle lad = (AdLifecycle)ad;
                        lad.resume(context);
                    }
                }
            });
    }

    /**
     * Same posting and lookup rules as postPause. A banner is released and a lifecycle ad is
     * destroyed, and both happen if the ad implements both.
     */
    public static void postDestroy(final Context context, Handler handler, final AdLoader adLoader) {
        if (adLoader != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 销毁广告
                    ManagedAd ad = AdLoader2.getAd(adLoader);
                    if (ad instanceof BannerAd) {
                        BannerAd bad = (BannerAd)ad;
                        bad.release();
                    }
                    if (ad instanceof AdLifecycle) {
                        AdLifecycle lad = (AdLifecycle)ad;
                        lad.destroy(context);
                    }
                }
            });
    }

    /**
     * Calls bindAndTrack with no extra listener.
     */
    public static <T> void trackView(final Logger logger, final Handler handler, final View bannerContainer, final AdLoader<T> bannerLoader, final AdCallback loadCallback, final boolean destroyOnDetach) {
        AdUtil.bindAndTrack(logger, handler, bannerContainer, bannerLoader, loadCallback, destroyOnDetach, null);
    }

    /**
     * Treats the container's attach to a window as the ad being shown, and its detach as the end
     * of the display. Every later attach posts another shown notification. With destroyOnDetach
     * set, the loader is released on each detach. The optional listener runs after this code in
     * both events. The listener added here is not removed by this code.
     */
    public static <T> void bindAndTrack(final Logger logger, final Handler handler, final View bannerContainer, final AdLoader<T> bannerLoader, final AdCallback loadCallback, final boolean destroyOnDetach, final View.OnAttachStateChangeListener listener) {
        // 绑定到窗口时，表明显示
        // 解绑窗口时，表明消失
        View.OnAttachStateChangeListener listener2 = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                logger.debug("onViewAttachedToWindow onShown");
                AdUtil.notifyShown(handler, loadCallback, bannerLoader);
                if (listener != null) listener.onViewAttachedToWindow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                logger.debug("onViewDetachedFromWindow destroyOnDetach:" + destroyOnDetach);
                if (destroyOnDetach) {
                    bannerLoader.release();
                }
                if (listener != null) listener.onViewDetachedFromWindow(v);
            }
        };
        // A non-null window token means the container is already attached. The listener added
        // below only hears later changes, so the attach handler is run at once here, or the
        // current display would go unreported.
        boolean attached = bannerContainer.getWindowToken() != null;

        if (attached) {
            listener2.onViewAttachedToWindow(bannerContainer);
        }
        bannerContainer.addOnAttachStateChangeListener(listener2);
    }

    /**
     * Makes one view visible and gives the others the hide visibility, such as GONE or INVISIBLE,
     * skipping null entries. With no hides passed, the array is empty and only the show view
     * changes.
     */
    public static void setViewVisibility(View show, int hideVisibility, View... hides) {
        if (show != null) {
            show.setVisibility(View.VISIBLE);
        }
        for (View v : hides) {
            if (v != null) {
                v.setVisibility(hideVisibility);
            }
        }
    }

    /**
     * Each report and post helper from here on does nothing when the callback is null. Otherwise
     * it posts the call to the handler, so the callback runs on the handler's thread after the
     * current work.
     */
    public static <T> void reportLoaded(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdLoaded(bannerLoader);
                }
            });
        }
    }
    /**
     * The error code, message and extra are captured as given and passed on unchanged.
     */
    public static <T> void reportError(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader, final int errorCode, final String errorMessage, final Object extra) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdError(bannerLoader, errorCode, errorMessage, extra);
                }
            });
        }
    }
    public static <T> void postAdExpired(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdExpired(bannerLoader);
                }
            });
        }
    }
    /**
     * Called by bindAndTrack on every attach of the tracked container.
     */
    public static <T> void notifyShown(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdReward(bannerLoader);
                }
            });
        }
    }
    public static <T> void postAdStarted(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdStarted(bannerLoader);
                }
            });
        }
    }
    public static <T> void postAdClosed(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdClosed(bannerLoader);
                }
            });
        }
    }
    public static <T> void postAdFinished(Handler handler, final AdCallback loadCallback, final AdLoader<T> bannerLoader) {
        if (loadCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadCallback.onAdFinished(bannerLoader);
                }
            });
        }
    }
    /**
     * Checks the loader rather than a callback. release runs later, on the handler's thread.
     */
    public static <T> void postRelease(Handler handler, final AdLoader<T> bannerLoader) {
        if (bannerLoader != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bannerLoader.release();
                }
            });
        }
    }
}
