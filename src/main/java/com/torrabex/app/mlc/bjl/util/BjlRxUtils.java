/*
 * Adapts view clicks into an RxJava 1 Observable and provides guarded unsubscribe helpers for
 * RxJava 1 and 2. clicks checks the view up front; each subscription installs its own click
 * listener and removes it when unsubscribed.
 */
package com.torrabex.app.mlc.bjl.util;

import android.view.View;

import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;

public class BjlRxUtils {


    /**
     * 把 View 的点击事件转换为 Observable
     *
     * @param view
     * @return
     */
    public static Observable<Void> clicks(View view) {
        BjlNotNullUtils.checkNotNull(view, "view == null");
        // The check throws at call time instead of when the Observable is later subscribed.
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    private static class ViewClickOnSubscribe implements Observable.OnSubscribe<Void> {
        View view;

        ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            // Checked before touching the view, since the listener is set on subscribe.
            LPRxUtils.checkUiThread();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                    }
                }
            };
            // Replaces any listener already on the view, so only the latest subscriber receives
            // clicks.
            view.setOnClickListener(listener);

            // MainThreadSubscription runs onUnsubscribe on the main thread, where the listener is
            // cleared so the view no longer holds the subscriber.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.setOnClickListener(null);
                }
            });
        }


    }

    /**
     * RxJava取消订阅,防止内存泄漏
     *
     * @param subscription
     */
    public static void unSubscribe(Subscription subscription) {
        // Null or already-unsubscribed subscriptions are skipped, so calling this twice does no
        // harm.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Rxjava2取消订阅
     *
     * @param disposable
     */
    public static void unSubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
