/*
 * Process-wide singleton that tracks whether the device has a usable connection and shares one
 * reference-counted Wi-Fi lock. init must run once before getInstance; each updateNetworkState
 * call reads the active network and, only on a change, stores it and passes it to the registered
 * listeners. Listeners reporting isListening are told three seconds later on a Timer thread
 * through NetworkCheckTask, the rest at once on the calling thread.
 */
package com.ixronex.liangyihui.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Timer;

public class NetworkManager {

    public interface NetworkListener {

        boolean isListening();

        void onNetworkChanged(NetworkState state);
    }

    public class NetworkState {

        private boolean connected;

        private NetworkState(boolean connected) {
            this.connected = connected;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (!(o instanceof NetworkState)) {
                return false;
            }
            NetworkState ss = (NetworkState)o;
            return this.connected == ss.connected;
        }
    }

    // Class to use wifi lock from multiple threads
    public class WifiLockHolder {

        private final WifiManager.WifiLock wifiLock;
        /**
         * Counts outstanding acquires under the holder's monitor. Example: acquire, acquire,
         * release leaves 1 with the lock still held; the next release reaches 0 and frees it, and
         * one more release throws.
         */
        private int refCount;

        public WifiLockHolder(WifiManager.WifiLock wifiLock) {
            refCount = 0;
            // We use reference counter ourselves
            wifiLock.setReferenceCounted(false);
            this.wifiLock = wifiLock;
        }

        /**
         * Increases refcount and aquires underling wifi lock if refcount = 0
         */
        public synchronized void acquire() {
            if (refCount == 0) {
                wifiLock.acquire();
            }
            refCount++;
        }

        /**
         * Decreases refcount and  releases underling wifi lock if resulting refcount = 0
         */
        public synchronized void release() {
            refCount--;
            if (refCount < 0) throw new RuntimeException("Wifi lock released more times than acquired.");
            if (refCount == 0) {
                wifiLock.release();
            }
        }
    }

    private static NetworkManager instance = null;
    private NetworkState state = null;
    private final ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>(8);
    private final ConnectivityManager connectivityManager;
    private final WifiLockHolder wifiLock;
    final Context context;

    private NetworkManager(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // API 12 and later get the high-performance Wi-Fi mode; older releases use the full
            // mode.
            int wifiLockType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL;
            WifiManager.WifiLock lock = wifiManager.createWifiLock(wifiLockType, "Acme network manager wifi lock");
            wifiLock = new WifiLockHolder(lock);
        } else {
            wifiLock = null;
        }
        NetworkReceiver.setEnabled(this.context, false);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NetworkManager has not been inited");
        }
        return instance;
    }

    /**
     * Must run once before any getInstance call; a second call throws.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("NetworkManager has been inited");
        }
        instance = new NetworkManager(context);
    }

    private void notifyListeners() {
        // Listening listeners wait here for the delayed pass; all others hear the current state
        // right now.
        ArrayList<NetworkListener> circulated = new ArrayList<NetworkListener>(4);
        for (NetworkListener l : listeners) {
            if (l.isListening()) {
                circulated.add(l);
            } else {
                l.onNetworkChanged(state);
            }
        }
        if (!circulated.isEmpty()) {
            // These listeners are notified later with the state as it is now
            NetworkState state = this.state;
            // Each change gets its own Timer, cancelled by its task after firing, so overlapping
            // changes can each leave a pending 3000 ms notification.
            Timer timer = new Timer();
            timer.schedule(
                new NetworkCheckTask(this, circulated, state, timer),
                3000);
        }
    }

    public synchronized void updateNetworkState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        NetworkState s = new NetworkState(false);
        // Only an active network that is both available and connected counts; no active network
        // means disconnected.
        if (info != null && info.isAvailable() && info.isConnected()) {
            s.connected = true;
        }
        // The stored state starts null and equals rejects null, so the first call always notifies;
        // later calls notify only when the connected flag flips.
        if (!s.equals(state)) {
            state = s;
            notifyListeners();
        }
    }

    public void acquireWifiLock() {
        // Without a Wi-Fi service both lock calls do nothing.
        if (wifiLock != null) wifiLock.acquire();
    }

    public void releaseWifiLock() {
        if (wifiLock != null) wifiLock.release();
    }
}
