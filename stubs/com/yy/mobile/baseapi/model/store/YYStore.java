// Stand-in for the host's IM store: hands out the next local IM sequence id, delivered on the main thread.
package com.yy.mobile.baseapi.model.store;

import com.yymobile.core.im.request.FetchImLocalSeqIdAction;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public enum YYStore {
    INSTANCE;

    private final AtomicLong mLocalSeqId = new AtomicLong();

    public Observable<Long> dispatch(FetchImLocalSeqIdAction action) {
        return Observable.just(mLocalSeqId.incrementAndGet()).observeOn(AndroidSchedulers.mainThread());
    }
}
