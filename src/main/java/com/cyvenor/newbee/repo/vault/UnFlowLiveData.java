package com.cyvenor.newbee.repo.vault;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A MutableLiveData without back-flow: an observer only receives values set after it was added,
 * never the value that was already there. Values set while its owner is inactive are still
 * delivered (the latest one) when it becomes active, as with a plain LiveData.
 * Observers are added and removed on the main thread, as LiveData requires.
 */
public class UnFlowLiveData<T> extends MutableLiveData<T> {

    // Incremented on every setValue (postValue ends in setValue on the main thread).
    private int mVersion = 0;
    private final Map<Observer<? super T>, ObserverWrapper> mWrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        if (observer instanceof UnFlowLiveData.ObserverWrapper) {
            // LiveData itself removes the wrapper when the owner is destroyed.
            ObserverWrapper wrapper = (ObserverWrapper) observer;
            if (mWrappers.get(wrapper.mDelegate) == wrapper) {
                mWrappers.remove(wrapper.mDelegate);
            }
            super.removeObserver(wrapper);
            return;
        }
        ObserverWrapper wrapper = mWrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        mVersion++;
        super.setValue(value);
    }

    private ObserverWrapper wrap(Observer<? super T> observer) {
        ObserverWrapper wrapper = mWrappers.get(observer);
        if (wrapper == null) {
            wrapper = new ObserverWrapper(observer, mVersion);
            mWrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    private class ObserverWrapper implements Observer<T> {
        final Observer<? super T> mDelegate;
        // The version when the observer was added; only later values are passed on.
        final int mStartVersion;

        ObserverWrapper(Observer<? super T> delegate, int startVersion) {
            mDelegate = delegate;
            mStartVersion = startVersion;
        }

        @Override
        public void onChanged(T t) {
            if (mVersion > mStartVersion) {
                mDelegate.onChanged(t);
            }
        }
    }
}
