// Stand-in for the host's config center: the current snapshot of each config class; a new snapshot replaces it.
package com.example.configcenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Publess<T> {
    private static final Map<Class<?>, Object> SNAPSHOTS = new ConcurrentHashMap<>();
    private final Class<T> mType;

    private Publess(Class<T> type) {
        mType = type;
    }

    public static <T> Publess<T> of(Class<T> type) {
        return new Publess<>(type);
    }

    public static <T> void publish(Class<T> type, T data) {
        SNAPSHOTS.put(type, data);
    }

    /** The latest snapshot, or the config's defaults when none was published. */
    public T getData() {
        Object data = SNAPSHOTS.get(mType);
        if (data == null) {
            try {
                return mType.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return mType.cast(data);
    }
}
