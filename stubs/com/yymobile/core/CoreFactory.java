// Stand-in for the host's cores: the other lookup of the registered cores.
package com.yymobile.core;

public class CoreFactory {
    public static <T> T getCore(Class<T> coreClass) {
        return ICoreManagerBase.getCore(coreClass);
    }
}
