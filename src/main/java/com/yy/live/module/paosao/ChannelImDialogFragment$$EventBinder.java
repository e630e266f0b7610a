/*
 * Routes RxBus events to a ChannelImDialogFragment. bindEvent subscribes to
 * PaoSaoCloseLiveImWindowEvent, and projectEventConsume forwards each matching event to
 * closeImDialog while invoke is true.
 */
package com.yy.live.module.paosao;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.paosao.PaoSaoCloseLiveImWindowEvent;

public class ChannelImDialogFragment$$EventBinder extends EventProxy<com.yy.live.module.paosao.ChannelImDialogFragment> {

    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof PaoSaoCloseLiveImWindowEvent) {
            ((ChannelImDialogFragment) target).closeImDialog((PaoSaoCloseLiveImWindowEvent) event);
        }
    }

    @Override
    public void bindEvent(final com.yy.live.module.paosao.ChannelImDialogFragment target) {
        // compareAndSet lets only the first bind store the target and subscribe; later calls add
        // nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(PaoSaoCloseLiveImWindowEvent.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
