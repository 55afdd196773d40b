/*
 * Runs customer account, payment card and delivery address requests for the UI and reports each
 * outcome through observable LiveData fields. Each public method starts one request through a
 * use-case object, runs it on the RxJava IO scheduler and handles the result on a new thread.
 * Because that thread is not the main thread, results are published with postValue. Response
 * bodies go into user, card or address. Each outcome, whether success, HTTP error or thrown
 * exception, is also posted to serverResponse with a number that tells observers which kind of
 * call finished. All subscriptions are collected in disposable and released when the ViewModel is
 * cleared.
 */
package com.garrero.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrero.utils.api.API
import com.garrero.utils.api.useCases.customer.AddCreditCard
import com.garrero.utils.api.useCases.customer.AddDeliveryAddress
import com.garrero.utils.api.useCases.customer.ChangePassword
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.garrero.utils.api.useCases.customer.Login
import com.garrero.utils.api.useCases.customer.LoginWithSession
import com.garrero.utils.api.useCases.customer.Logout
import com.garrero.utils.api.useCases.customer.RemoveCreditCard
import com.garrero.utils.api.useCases.customer.RemoveDeliveryAddress
import com.garrero.utils.api.useCases.customer.ResetPassword
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.api.useCases.customer.UpdateDeliveryAddress
import com.garrero.utils.api.useCases.customer.UpdateNotification
import com.garrero.utils.api.useCases.customer.UpdateProfile
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.api.MutableLiveDataNullable
import com.zalrofen.services.extensions.getErrors

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class CustomerViewModel : ViewModel()
{
    /**
     * Written with the response body on success by login, loginWithSession, changePassword,
     * signup, getProfile, updateNotification and updateProfile. It can therefore receive null if a
     * successful response has no body.
     */
    var user = MutableLiveDataNullable<User>()
    /**
     * Only addCreditCard writes this. A successful removeCreditCard reports through serverResponse
     * and leaves the last added card here.
     */
    var card = MutableLiveData<PaymentMethod>()
    /**
     * Written by addDeliveryAddress and updateDeliveryAddress. removeDeliveryAddress leaves the
     * previous value in place.
     */
    var address = MutableLiveData<Address>()
    /**
     * Shared by every method, so observers should check the operation number in each
     * ServerResponse. With postValue, two results posted before the main thread runs collapse into
     * the last one, and the earlier result is never delivered.
     */
    var serverResponse = MutableLiveDataNullable<ServerResponse>()
    /**
     * Holds every subscription made below so onCleared can cancel requests still in flight and no
     * callback posts into a ViewModel that has been cleared.
     */
    var disposable = CompositeDisposable()

    /**
     * Posts the returned user and then a success response tagged 1. On failure only serverResponse
     * changes, and user keeps its earlier value.
     */
    fun login(authentication: Authentication) {
        disposable.add(Login.execute(authentication)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    // isSuccessful covers HTTP 2xx codes. Any other status comes back as a normal
                    // Response, not as an error, so it is handled in the else branch rather than
                    // in the throwable handler.
                    if (it.isSuccessful) {
                        user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 1, it.code()))
                    } else {
                        // The message is the first entry that getErrors parses from the error body
                        // with API.moshi. It falls back to an empty string when parsing yields
                        // null or an empty list, and the HTTP code is still attached.
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 1, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    // Reached for exceptions such as network failures, where there is no HTTP code
                    // to pass. If the throwable has no message, toString on the null yields the
                    // text "null", not an empty string.
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 1))
                    Timber.e(it)
                })
    }

    /**
     * Same flow and tag as login, but no credentials are passed, so which session is used depends
     * entirely on LoginWithSession.
     */
    fun loginWithSession() {
        disposable.add(LoginWithSession.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    user.postValue(it.body())
                    serverResponse.postValue(ServerResponse(true, "", 1, it.code()))
                } else {
                    serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 1, it.code()))
                    Timber.e("${it.errorBody()}")
                }
            }) {
                serverResponse.postValue(ServerResponse(false, it.message.toString(), 1))
                Timber.e(it)
            })
    }

    /**
     * Neither user nor serverResponse is updated, so observers get no signal here. Only a thrown
     * exception is logged.
     */
    fun logout() {
        disposable.add(Logout.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                it.isSuccessful
            }) {
                Timber.e(it)
            })
    }

    /**
     * Reports through serverResponse alone with tag 7. A successful reset does not change user.
     */
    fun resetPassword(authentication: Authentication)
    {
        disposable.add(ResetPassword.execute(authentication)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        serverResponse.postValue(ServerResponse(true, "", 7, it.code()))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 7, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 7))
                    Timber.e(it)
                })
    }

    /**
     * Uses the same tag 1 as login and also replaces user with the response body. An observer
     * cannot tell these two outcomes apart by the tag.
     */
    fun changePassword(emailAuthentication: Authentication)
    {
        disposable.add(ChangePassword.execute(emailAuthentication)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 1, it.code()))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 1, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 1))
                    Timber.e(it)
                })
    }

    /**
     * The parameter shadows the user field, so the field is reached as this.user. The returned
     * account, not the argument, is what gets posted. Tag 8 marks all three outcomes.
     */
    fun signup(user: User) {
        disposable.add(Signup.execute(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        this.user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 8, it.code()))
                    } else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 8, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 8))
                    Timber.e(it)
                })
    }

    /**
     * Refreshes user from the server. All outcomes are tagged 11.
     */
    fun getProfile() {
        disposable.add(GetMyProfile.execute()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 11, it.code()))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 11, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 11))
                    Timber.e(it)
                })
    }

    /**
     * Sends the whole User object and replaces user with whatever the server returns. Outcomes are
     * tagged 10.
     */
    fun updateNotification(user: User)
    {
        disposable.add(UpdateNotification.execute(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        this.user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 10, it.code()))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 10, it.code()))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 10))
                    Timber.e(it)
                })
    }

    /**
     * The default userId is read from MemoryStorage each time the method is called. If no user or
     * id is stored, an empty string is sent. Unlike the methods above, these ServerResponses carry
     * no HTTP code.
     */
    fun updateProfile(userId: String = MemoryStorage.user?.id ?: "", user: User)
    {
        disposable.add(UpdateProfile.execute(userId,user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        this.user.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 9))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 9))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 9))
                    Timber.e(it)
                })
    }

    /**
     * Posts the card the server returns into card and tags outcomes 12. The same tag is used by
     * removeCreditCard. The default userId works as in updateProfile.
     */
    fun addCreditCard(userId: String = MemoryStorage.user?.id ?: "", card: PaymentMethod)
    {
        disposable.add(AddCreditCard.execute(userId, card)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        this.card.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 12))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 12))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 12))
                    Timber.e(it)
                })
    }

    /**
     * The default is never null because of the empty-string fallback. A caller who passes null
     * explicitly gets a NullPointerException from the !! before any request starts.
     */
    fun removeCreditCard(userId: String? = MemoryStorage.user?.id ?: "", cardId: String)
    {
        disposable.add(RemoveCreditCard.execute(userId!!, cardId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                // A successful removal only posts the shared tag 12, the same as a successful add.
                // Callers must track which action they started.
                if (it.isSuccessful) {
                    serverResponse.postValue(ServerResponse(true, "", 12))
                }
                else {
                    serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 12))
                    Timber.e("${it.errorBody()}")
                }
            }) {
                serverResponse.postValue(ServerResponse(false, it.message.toString(), 12))
                Timber.e(it)
            })
    }

    /**
     * Posts the server's copy of the new address into address. Add, update and remove all share
     * tag 13.
     */
    fun addDeliveryAddress(userId: String = MemoryStorage.user?.id ?: "", address: Address)
    {
        disposable.add(AddDeliveryAddress.execute(userId, address)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        this.address.postValue(it.body())
                        serverResponse.postValue(ServerResponse(true, "", 13))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 13))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 13))
                    Timber.e(it)
                })
    }

    /**
     * Same flow as addDeliveryAddress. The server's updated address replaces the observed value.
     */
    fun updateDeliveryAddress(userId: String = MemoryStorage.user?.id ?: "", address: Address)
    {
        disposable.add(UpdateDeliveryAddress.execute(userId, address)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSuccessful) {
                    this.address.postValue(it.body())
                    serverResponse.postValue(ServerResponse(true, "", 13))
                }
                else {
                    serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 13))
                    Timber.e("${it.errorBody()}")
                }
            }) {
                serverResponse.postValue(ServerResponse(false, it.message.toString(), 13))
                Timber.e(it)
            })
    }

    /**
     * As in removeCreditCard, an explicit null userId throws before the request. Success is
     * reported only through serverResponse.
     */
    fun removeDeliveryAddress(userId: String? = MemoryStorage.user?.id ?: "", addressId: String)
    {
        disposable.add(RemoveDeliveryAddress.execute(userId!!, addressId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({
                    if (it.isSuccessful) {
                        serverResponse.postValue(ServerResponse(true, "", 13))
                    }
                    else {
                        serverResponse.postValue(ServerResponse(false, it.getErrors((API.moshi))?.firstOrNull()?.message ?: "", 13))
                        Timber.e("${it.errorBody()}")
                    }
                }) {
                    serverResponse.postValue(ServerResponse(false, it.message.toString(), 13))
                    Timber.e(it)
                })
    }

    /**
     * Runs when the owning scope is destroyed. Disposing here stops pending callbacks, so no more
     * values are posted once the ViewModel is cleared.
     */
    override fun onCleared()
    {
        disposable.dispose()
        disposable.clear()
        super.onCleared()
    }
}
