/*
 * Fetches the manifest each time getManifest is called and exposes it through a MutableLiveData.
 * Any failure, whether an HTTP error or an exception, posts null. Observers must therefore treat a
 * null manifest as the failure signal.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.utils.api.useCases.manifest.GetManifest
import com.zalrofen.models.ManifestInfo

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

open class ManifestViewModel : ViewModel() {
    private val disposable = CompositeDisposable()
    val manifest = MutableLiveData<ManifestInfo>()

    fun getManifest() {
        disposable.add(GetManifest.execute()
            .retry(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        manifest.postValue(response.body())
                    } else {
                        // The error body is logged before null is posted, leaving a trace of the
                        // server reply.
                        Timber.e("${response.errorBody()}")
                        manifest.postValue(null)
                    }
                },
                {
                    Timber.e(it)
                    manifest.postValue(null)
                }
            ))
    }

    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        super.onCleared()
    }
}
