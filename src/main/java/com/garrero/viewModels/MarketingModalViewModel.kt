/*
 * Drives a marketing modal's two buttons. The modal model is read from the saved state handle at
 * creation. Each click turns the modal's type into a navigation state, and analytics are logged
 * for the login prompt. If no model was saved, both click handlers return without posting
 * anything.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.garrero.models.CNMarketingModalModel
import com.garrero.models.CNMarketingModalType
import com.garrero.utils.analytics.AmplitudeAnalytics

import io.reactivex.disposables.CompositeDisposable

import kotlin.annotation.AnnotationTarget

open class MarketingModalViewModel(savedStateHandle:SavedStateHandle): ViewModel() {


    private val mutableState = MutableLiveData<Int>()
    private val mutableModalData = MutableLiveData<CNMarketingModalModel>()

    val state: LiveData<Int> = mutableState
    val modalData: LiveData<CNMarketingModalModel> = mutableModalData

    private val disposable = CompositeDisposable()


    init {
        // modalData is set only when "modelKey" holds a model; otherwise it stays unset and both
        // click handlers stop early.
        savedStateHandle.get<CNMarketingModalModel>("modelKey")?.let {
            mutableModalData.value = it
        }
    }

    /**
     * These Int values are what state posts: 0 asks for login or signup navigation, and 1 asks to
     * go back.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class MarketingModalViewModelStates() {
        companion object {
            const val NAVIGATE_TO_LOGINSIGNUP = 0
            const val NAVIGATE_BACK = 1
        }
    }

    fun onPrimaryButtonClick() {

        val modalType = mutableModalData.value?.type ?: return

        // CHECKOUT_LOGIN_PROMPT logs a "login" selection and heads to login or signup.
        // MENU_PROMO_DETAILS just goes back, without analytics.
        when (modalType) {
            CNMarketingModalType.CHECKOUT_LOGIN_PROMPT -> {
                AmplitudeAnalytics.genericSelectEvent("log_in_and_save","login")
                mutableState.postValue(MarketingModalViewModelStates.NAVIGATE_TO_LOGINSIGNUP)
            }
            CNMarketingModalType.MENU_PROMO_DETAILS -> {
                mutableState.postValue(MarketingModalViewModelStates.NAVIGATE_BACK)
            }
        }
    }

    fun onSecondaryButtonClick() {

        val modalType = mutableModalData.value?.type ?: return

        // Only the login prompt reacts to the secondary button, logging "not_now" and going back.
        // Other types post no state.
        when (modalType) {
            CNMarketingModalType.CHECKOUT_LOGIN_PROMPT -> {
                AmplitudeAnalytics.genericSelectEvent("log_in_and_save","not_now")
                mutableState.postValue(MarketingModalViewModelStates.NAVIGATE_BACK)
            }
        }
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
