package com.zalrofen.services.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/*
A MutableLiveData that may be cleared with postValue(null) / setValue(null).
The null clears the held value, so an observer that subscribes later doesn't get stale data,
and it is not passed to observers, which read the value without a null check.
 */
class MutableLiveDataNullable<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (value != null) {
                observer.onChanged(value)
            }
        }
    }
}
