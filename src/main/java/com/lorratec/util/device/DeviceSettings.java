package com.lorratec.util.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Observable;

/**
 * Reads and changes the device settings the swipe tools show and toggle. Every change made here is
 * announced through the State, which the tools' icons observe.
 */
public class DeviceSettings {

    public static class State extends Observable {
        void changed() {
            setChanged();
            notifyObservers();
        }
    }

    private static final State STATE = new State();

    public static State getState(Context context) {
        return STATE;
    }

    public static int getRotationMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setAutoRotate(Context context, int mode) {
        putSystemInt(context, Settings.System.ACCELEROMETER_ROTATION, mode);
    }

    /**
     * The index of the first step at least as long as the current timeout (the last if none is).
     */
    public static int getTimeoutLevel(Context context, long[] steps) {
        long timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        for (int i = 0; i < steps.length; i++) {
            if (timeout <= steps[i]) {
                return i;
            }
        }
        return steps.length - 1;
    }

    public static void cycleScreenTimeout(Context context, long[] steps) {
        int next = (getTimeoutLevel(context, steps) + 1) % steps.length;
        putSystemInt(context, Settings.System.SCREEN_OFF_TIMEOUT, (int) steps[next]);
    }

    /**
     * The index of the highest level not above the current brightness.
     */
    public static int getBrightnessLevel(Context context, int[] levels) {
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (brightness >= levels[i]) {
                level = i;
            }
        }
        return level;
    }

    /**
     * Switches to manual brightness and moves to the next level, from the last back to the first.
     */
    public static void cycleBrightness(Context context, int[] levels) {
        int next = (getBrightnessLevel(context, levels) + 1) % levels.length;
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, levels[next]);
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static void setBluetoothEnabled(Context context, boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null) {
                if (enabled) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        STATE.changed();
    }

    /**
     * Whether the wifi radio is on (what the wifi tool shows).
     */
    public static boolean isWifiAvailable(Context context) {
        return isWifiEnabled(context);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.setWifiEnabled(enabled);
        }
        STATE.changed();
    }

    /**
     * AudioManager's ringer mode: 0 silent, 1 vibrate, 2 normal.
     */
    public static int getRingerMode(Context context) {
        return audio(context).getRingerMode();
    }

    /**
     * Normal, then vibrate, then silent (where the app may change do-not-disturb), then normal.
     */
    public static void cycleRingerMode(Context context) {
        AudioManager audio = audio(context);
        int next = (audio.getRingerMode() + 2) % 3;
        try {
            audio.setRingerMode(next);
        } catch (SecurityException e) {
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
        STATE.changed();
    }

    public static float levelAt(float[] levels, int index) {
        return levels[Math.max(0, Math.min(index, levels.length - 1))];
    }

    /**
     * The music volume in quarter steps of its range: 0 (mute) to 3 (full).
     */
    public static int getVolumeIndex(Context context) {
        AudioManager audio = audio(context);
        return Math.round(3f * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The icon level (0 to 3) for a volume fraction.
     */
    public static int getVolumeLevel(Context context, float fraction) {
        return Math.round(fraction * 3);
    }

    /**
     * Moves the music volume one step past the given fraction: a third of its range up, from full
     * back to mute.
     */
    public static void setVolumeLevel(Context context, float fraction) {
        AudioManager audio = audio(context);
        float next = getVolumeLevel(context, fraction) >= 3 ? 0 : (getVolumeLevel(context, fraction) + 1) / 3f;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(next * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
        STATE.changed();
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                return telephony(context).isDataEnabled();
            }
        } catch (SecurityException e) {
            // read the setting below
        }
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
    }

    /**
     * Switches mobile data directly; false where the app may not (only system apps may).
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                telephony(context).setDataEnabled(enabled);
                STATE.changed();
                return true;
            }
        } catch (SecurityException e) {
            // not allowed
        }
        return false;
    }

    /**
     * Opens the system's mobile network settings instead; true when they opened.
     */
    public static boolean tryToggleMobileData(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void putSystemInt(Context context, String name, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            // without the write-settings grant the value stays as it was
        }
        STATE.changed();
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
