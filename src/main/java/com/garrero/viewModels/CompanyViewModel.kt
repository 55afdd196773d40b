/*
 * Fetches the company named by the company_id string resource and publishes it, along with a
 * ServerResponse status, as LiveData. getCompany subscribes to the request on the io scheduler and
 * handles the result on a new thread. The subscription is held in disposable until onCleared
 * disposes it.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.api.useCases.company.GetCompany
import com.zalrofen.models.Company
import com.zalrofen.models.ServerResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

open class CompanyViewModel: ViewModel() {

    var company = MutableLiveData<Company>()

    var serverResponse = MutableLiveData<ServerResponse>()

    var disposable = CompositeDisposable()

    fun getCompany() {

        disposable.add(
            GetCompany.execute(MyApplication.appContext.getString(R.string.company_id)).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
            .subscribe(
                {

                    // On success, the body and a success status are posted. On an HTTP error, only
                    // a failure status is posted, carrying the error body text and the response
                    // code, and company stays as it was.
                    if(it.isSuccessful) {
                        company.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 2, it.code()))
                    } else {
                        serverResponse.postValue(ServerResponse(false, "Failed Because " + it.errorBody()?.string(), 2, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                },
                {
                    // A thrown error has no HTTP response, so only its message goes into the
                    // status.
                    serverResponse.postValue(ServerResponse(false, "${it.message}", 2))
                    Timber.e(it)
                }
            )
        )
    }


    override fun onCleared() {
        disposable.dispose()
        disposable.clear()
        super.onCleared()
    }
}
