/*
 * Starts a service that does nothing when the config enables it. Returning START_STICKY asks the
 * system to recreate the service after killing it, and onBind returning null means it cannot be
 * bound.
 */
package com.lorratec.resident;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive module: when enabled, a sticky service that keeps the app's process running.
 */
public class ResidentService extends Service {

    /**
     * With enabled false nothing is started, and an instance that is already running is not
     * stopped.
     */
    public static void init(Context context, Config config) {
        if (config.enabled) {
            context.startService(new Intent(context, ResidentService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class Config {
        final boolean enabled;

        Config(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * A Builder left unset yields a disabled config.
         */
        public static class Builder {
            private boolean enabled;

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Config build() {
                return new Config(enabled);
            }
        }
    }
}
