// Stand-in for the host's event bus: posted objects reach the current subscribers of their class; nothing is replayed.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return mSubject.ofType(eventType);
    }

    /** The flags of the host's bus (sync delivery, sticky) are not modelled: delivery is synchronous. */
    public <T> Observable<T> register(Class<T> eventType, boolean sync) {
        return register(eventType);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean sync, boolean keep) {
        return register(eventType);
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }
}
