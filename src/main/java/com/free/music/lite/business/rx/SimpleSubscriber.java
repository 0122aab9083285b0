/*
 * Subclasses override onSuccess to act on each value; errors and completion are dropped unless
 * onError or onCompleted is overridden too.
 */
package com.free.music.lite.business.rx;

import rx.Subscriber;

/**
 * A subscriber that does nothing unless overridden: onNext hands the value to onSuccess;
 * onCompleted and onError are empty.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    public SimpleSubscriber() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }
}
