// Stand-in for the host's event library: the plug-in buses, registered by name by the host.
package com.yy.android.sniper.api.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventApi {
    private static final Map<String, Object> PLUGIN_BUSES = new ConcurrentHashMap<>();

    public static void registerPluginBus(String busName, Object bus) {
        PLUGIN_BUSES.put(busName, bus);
    }

    /** The bus registered under that name, or null. */
    public static Object getPluginBus(String busName) {
        return PLUGIN_BUSES.get(busName);
    }
}
