/*
 * Relays a GooglePayUtil's availability and payment-data streams into LiveData.
 * setupGooglePaymentObservers must be called to connect them, and each call adds two more
 * subscriptions, which last until onCleared disposes them.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrofen.models.GooglePayData
import com.zalrofen.services.utils.GooglePayUtil
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

open class GooglePayViewModel: ViewModel() {

    var isGooglePayAvailable = MutableLiveData<Boolean>()

    var googlePayData = MutableLiveData<GooglePayData>()

    var disposable = CompositeDisposable()

    fun setupGooglePaymentObservers(googlePayUtils: GooglePayUtil) {

        disposable.add(googlePayUtils.googlePayAvailabilityObserver.subscribe {
            isGooglePayAvailable.postValue(it)
        })

        // The data is posted even when an error is present, and the error is only logged.
        disposable.add(googlePayUtils.googleDataObserver.subscribe { googlePayData.postValue(it.data)
            it.error?.let { Timber.e(it) }})
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        super.onCleared()
    }
}
