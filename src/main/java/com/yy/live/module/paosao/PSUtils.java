/*
 * Wraps a TextView's text watcher in an Observable: each subscriber gets its own watcher, and that
 * watcher is removed when its subscription is disposed.
 */
package com.yy.live.module.paosao;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Rx helpers of the pao-sao views.
 */
public class PSUtils {

    /**
     * Emits the view's current text on subscribe, then its text after each change, until disposed.
     */
    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(new ObservableOnSubscribe<CharSequence>() {
            @Override
            public void subscribe(final ObservableEmitter<CharSequence> emitter) {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // On each change, emits the CharSequence the TextView hands the watcher.
                        emitter.onNext(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                view.addTextChangedListener(watcher);
                // Disposing the subscription removes this subscriber's watcher.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        view.removeTextChangedListener(watcher);
                    }
                });
                // The current text is emitted after the watcher is attached, so a subscriber first
                // sees the text as it stands at subscribe time.
                emitter.onNext(view.getText());
            }
        });
    }
}
