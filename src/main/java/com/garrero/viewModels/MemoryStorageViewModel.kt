/*
 * Mirrors MemoryStorage's observables into LiveData so views can watch user, cart, restaurant,
 * menu and recent order changes. No subscription exists until its initiate method is called, and
 * calling one again adds another subscription. Each subscription runs on the io scheduler and
 * forwards emissions with postValue. All subscriptions share one CompositeDisposable, which
 * onCleared disposes.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Optional
import com.zalrofen.models.Restaurant
import com.zalrofen.models.User
import com.zalrofen.services.api.MutableLiveDataNullable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

open class MemoryStorageViewModel : ViewModel() {
    /**
     * Holds the Optional that MemoryStorage.userObservable emits, so a missing user comes through
     * as an Optional value.
     */
    var userStorage = MutableLiveDataNullable<Optional<User>>()
    var shoppingCartChangeStorage = MutableLiveData<Boolean>()
    var restaurantStorage = MutableLiveData<Restaurant>()
    var menuChangedStorage = MutableLiveData<Boolean>()
    var recentOrderIdStorage = MutableLiveData<String>()

    var disposable = CompositeDisposable()

    fun initiateMemoryStorageUserObservable() {
        disposable.add(MemoryStorage.userObservable
            .subscribeOn(Schedulers.io())
            .subscribe { userStorage.postValue(it) }
        )
    }

    fun initiateShoppingCartMemoryStorageObservable() {
        disposable.add(MemoryStorage.shoppingCartChangeObservable
            .subscribeOn(Schedulers.io())
            .subscribe { shoppingCartChangeStorage.postValue(it) }
        )
    }
    fun initiateRestaurantMemoryStorageObservable() {
        disposable.add(MemoryStorage.selectedRestaurantObservable
            .subscribeOn(Schedulers.io())
            .subscribe { restaurantStorage.postValue(it) }
        )
    }

    fun initiateMenuObservable() {
        disposable.add(MemoryStorage.menuChangedObservable
            .subscribeOn(Schedulers.io())
            .subscribe { menuChangedStorage.postValue(it) }
        )
    }

    fun initiateRecentOrderIdObservable() {
        disposable.add(MemoryStorage.recentOrderIdObservable
            .subscribeOn(Schedulers.io())
            .subscribe { recentOrderIdStorage.postValue(it.data) }
        )
    }

    override fun onCleared() {
        // Disposing ends every MemoryStorage subscription added by the initiate methods.
        disposable.dispose()
        disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }
}
