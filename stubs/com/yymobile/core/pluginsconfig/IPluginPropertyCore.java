// Stand-in for the host's plug-in config core.
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
    void addCustomerConfig(String key, Object config);
}
