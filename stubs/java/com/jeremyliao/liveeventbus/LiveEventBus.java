// Replacement for LiveEventBus (the get().with(key[, type]) API; the served 1.8.0 has another
// API), written from the app's calls: plain, lifecycle-aware events on androidx LiveData.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus BUS = new LiveEventBus();
    private final Map<String, Observable<Object>> channels = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return BUS;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    /** One channel per key, whatever type it is asked with. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {
        /** Each post is a new Event, so an observer can tell the values posted before it came. */
        private final MutableLiveData<Event<T>> data = new MutableLiveData<>();

        /** Delivered on the main thread: at once when posted there, else posted to it. */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                data.setValue(new Event<>(value));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> data.setValue(new Event<>(value)));
            }
        }

        /**
         * The observer gets the values posted from now on, while the owner is at least STARTED
         * (the last one missed while stopped comes when it starts again), and is dropped when the
         * owner is destroyed. Call on the main thread.
         */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            final Event<T> before = data.getValue();
            data.observe(owner, event -> {
                if (event != before) {
                    observer.onChanged(event.value);
                }
            });
        }
    }

    private static final class Event<T> {
        final T value;

        Event(T value) {
            this.value = value;
        }
    }
}
