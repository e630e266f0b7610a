// Stand-in for the host's API bridge: maps an API class to the implementation the host registers.
package com.yy.mobile.ylink.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> mApis = new ConcurrentHashMap<>();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    /** A null implementation unregisters the API. */
    public <T> void registerApi(Class<T> apiClass, T implementation) {
        if (implementation == null) {
            mApis.remove(apiClass);
        } else {
            mApis.put(apiClass, implementation);
        }
    }

    /** Null when nothing is registered. */
    public <T> T getApi(Class<T> apiClass) {
        return apiClass.cast(mApis.get(apiClass));
    }
}
