/*
 * Bridges push messages and device-token updates between background Rx streams and the UI.
 * Messages from MemoryStorage's shared observable are reposted into pushNotification, while token
 * updates run on an IO thread and only log their outcome. Every subscription goes into one
 * CompositeDisposable, which resetDisposable swaps for a fresh one so later calls still run.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.utils.api.useCases.customer.UpdateDeviceToken
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.DeviceToken
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PushNotificationViewModel : ViewModel() {
    var pushNotification : MutableLiveData<RemoteMessage> = MutableLiveData()
    var disposable : CompositeDisposable = CompositeDisposable()

    fun initiatePushNotificationObservable(){
        this.disposable.add(
            MemoryStorage.pushNotificationObservable
                .subscribeOn(Schedulers.newThread())
                .subscribe {
                    // postValue is needed because this subscriber runs on a new background thread
                    // rather than the main thread.
                    pushNotification.postValue(it)
                }
        )
    }

    fun updateDeviceToken(deviceToken : DeviceToken) {
        this.disposable.add(
            UpdateDeviceToken.execute(deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({ response ->
                    Timber.e("Updating Device token was successful? : ${response.isSuccessful}  - reason = ${response.errorBody()}")
                }, {
                    Timber.e(it)
                })
        )

    }

    fun resetDisposable(){
        this.disposable.dispose()
        this.disposable.clear()
        // A disposed composite would dispose anything added afterwards at once, so a new one
        // replaces it.
        this.disposable = CompositeDisposable()
    }

    override fun onCleared() {
        this.disposable.dispose()
        this.disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }

}
