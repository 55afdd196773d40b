/*
 * Loads a restaurant's detail, checks an address against its delivery range, and fetches a menu,
 * each as an Rx call started on an IO thread. Successful bodies go to the matching LiveData. Every
 * outcome, whether success, HTTP error or thrown exception, is also posted to the single
 * serverResponse, tagged with a fixed per-call number (17, 3 or 4). Observers must watch
 * serverResponse to see failures, since the data LiveData are left untouched then. All
 * subscriptions share one CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.utils.api.useCases.restaurant.GetRestaurantDetail
import com.garrero.utils.api.useCases.restaurant.GetRestaurantMenu
import com.garrero.utils.api.useCases.restaurant.ValidateDeliveryRange
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.api.MutableLiveDataNullable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RestaurantViewModel : ViewModel() {
    var restaurant: MutableLiveData<Restaurant> = MutableLiveData()
    var deliveryArea: MutableLiveData<DeliveryArea> = MutableLiveData()
    var menu: MutableLiveData<RestaurantMenu> = MutableLiveData()
    /**
     * All three calls share this LiveData, so a response that finishes later replaces an earlier
     * one.
     */
    var serverResponse: MutableLiveDataNullable<ServerResponse> = MutableLiveDataNullable()
    var disposable = CompositeDisposable()

    fun getRestaurantDetail(restaurantId: String){
        this.disposable.add(
            GetRestaurantDetail.execute(restaurantId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({
                    // A non-2xx HTTP status arrives here as an unsuccessful Response, not as an
                    // error; the error callback below only receives exceptions such as network
                    // failures.
                    if (it.isSuccessful){
                        this.restaurant.postValue(it.body())
                        // The fixed number 17 is what separates this call's responses on
                        // serverResponse from those of the other two calls.
                        this.serverResponse.postValue(ServerResponse(true, "", 17, it.code()))
                    } else {
                        // errorBody is read through a safe call, so a missing body puts the text
                        // null into the message.
                        this.serverResponse.postValue(ServerResponse(false, "Failed Because ${it.errorBody()?.string()}", 17, it.code()))
                        Timber.e(it.errorBody().toString())
                    }
                }, {
                    // Exceptions carry no HTTP status, so ServerResponse is built here without
                    // one.
                    this.serverResponse.postValue(ServerResponse(false, it.message.toString(), 17))
                    Timber.e(it)
                })
        )
    }

    fun validateDeliveryRange(restaurantId: String, address: Address){
        this.disposable.add(
            ValidateDeliveryRange.execute(restaurantId, address)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({
                    if (it.isSuccessful){
                        this.deliveryArea.postValue(it.body())
                        this.serverResponse.postValue(ServerResponse(true, "", 3, it.code()))
                    } else {
                        this.serverResponse.postValue(ServerResponse(false, "Failed Because ${it.errorBody()?.string()}", 3, it.code()))
                        Timber.e(it.errorBody().toString())
                    }
                }, {
                    this.serverResponse.postValue(ServerResponse(false, it.message.toString(), 3))
                    Timber.e(it)
                })
        )
    }

    fun getMenu(restaurantId : String, menuTime : String){
        this.disposable.add(
            GetRestaurantMenu.execute(restaurantId, menuTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe({
                    if (it.isSuccessful){
                        this.menu.postValue(it.body())
                        this.serverResponse.postValue(ServerResponse(true, "", 4, it.code()))
                    } else {
                        this.serverResponse.postValue(ServerResponse(false, "Failed Because ${it.errorBody()?.string()}", 4, it.code()))
                        Timber.e(it.errorBody().toString())
                    }
                }, {
                    this.serverResponse.postValue(ServerResponse(false, it.message.toString(), 4))
                    Timber.e(it)
                })
        )
    }

    fun resetDisposable(){
        this.disposable.dispose()
        this.disposable.clear()
        // Disposing and clearing cancels all running calls. A fresh composite is required because
        // a disposed one would immediately dispose anything added to it later.
        this.disposable = CompositeDisposable()
    }

    override fun onCleared() {
        this.disposable.dispose()
        this.disposable.clear()
        Timber.e("Cleared")
        super.onCleared()
    }
}
