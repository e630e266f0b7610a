package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.RxBus;

/**
 * The union-live plug-in's own bus. The host registers it as "plugin_pluginunionlive", so events posted here reach
 * the plug-in's subscribers.
 */
public enum PluginBus {
    /**
     * An enum constant, so there is one bus per class loader, kept for the life of the process.
     */
    INSTANCE;

    private final RxBus mBus = new RxBus();

    public RxBus get() {
        return mBus;
    }
}
