/*
 * Loads a restaurant's details and publishes each stage as a LocationPickerVMData through
 * LiveData: loading first, then either the fetched restaurant or an error. The error carries a
 * locally stored restaurant as a fallback. The request runs on the io scheduler, and every update
 * uses postValue, so updates may arrive from background threads.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.utils.api.useCases.restaurant.GetRestaurantDetail
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.ServerResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class LocationPickerViewModel: ViewModel() {
    private val mutableLocationPickerState = MutableLiveData<LocationPickerVMData>()
    val locationPickerState: LiveData<LocationPickerVMData> = mutableLocationPickerState

    var disposable = CompositeDisposable()
    fun getRestaurantDetail(restaurantId: String) {
        // Loading is posted before the request is subscribed, so observers see it before any
        // result.
        mutableLocationPickerState.postValue(LocationPickerVMData(LocationPickerViewModelState.DISPLAY_LOADING))
        disposable.add(GetRestaurantDetail.execute(restaurantId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        mutableLocationPickerState.postValue(LocationPickerVMData(LocationPickerViewModelState.DISPLAY_UPDATED_LOCATION, response.body()))
                    } else {
                        // A non-success HTTP response takes the same fallback path as a thrown
                        // error.
                        onGetRestaurantDetailError(restaurantId)
                    }
                },
                { _ ->
                    onGetRestaurantDetailError(restaurantId)
                }
            )
        )
    }

    /**
     * Looks the restaurant up by id among the MemoryStorage company's locations. If the company,
     * its locations or a matching id is absent, the posted restaurant is null.
     */
    private fun onGetRestaurantDetailError(restaurantId: String) {
        mutableLocationPickerState.postValue(LocationPickerVMData(LocationPickerViewModelState.DISPLAY_ERROR,
            MemoryStorage.company?.locations?.firstOrNull { it.id == restaurantId }, ServerResponse(false, "Unable to retrieve restaurant details, falling back to local value")))
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        // A fresh container replaces the disposed one, because a disposed CompositeDisposable
        // immediately disposes anything later added to it.
        disposable = CompositeDisposable()
        Timber.e("Cleared")
        super.onCleared()
    }

}
