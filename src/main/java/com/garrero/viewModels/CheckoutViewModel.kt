/*
 * Examines a shopping cart passed to checkForWarnings and publishes LiveData for the screen: a
 * login-prompt marketing modal, a promo that could not be applied, and the discount id the screen
 * should expect. Every update uses postValue, so the check may run on any thread.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.models.CNMarketingModalModel
import com.garrero.models.CNMarketingModalType
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Discount
import com.zalrofen.models.ShoppingCart
import io.reactivex.disposables.CompositeDisposable

class CheckoutViewModel: ViewModel() {

    private val mutableMarketingModalModel = MutableLiveData<CNMarketingModalModel>()
    /**
     * distinctUntilChanged suppresses a model equal to the previous one, so an identical prompt is
     * not emitted twice in a row.
     */
    val marketingModalModel: LiveData<CNMarketingModalModel> = mutableMarketingModalModel.distinctUntilChanged()

    private val mutableUnavailablePromo = MutableLiveData<Discount>()
    val unavailablePromo: LiveData<Discount> = mutableUnavailablePromo.distinctUntilChanged()

    private val mutableExpectedAvailableDiscountId = MutableLiveData<String>()
    val expectedAvailableDiscountId: LiveData<String> = mutableExpectedAvailableDiscountId

    private val disposable = CompositeDisposable()


    fun checkForWarnings(shoppingCart: ShoppingCart) {
        checkForAutoApplyWarnings(shoppingCart)
    }

    private fun checkForAutoApplyWarnings(shoppingCart: ShoppingCart) {
        // With no warnings, only a logged-out user with an available discount causes any posts:
        // the first such discount becomes both the login prompt and the expected id.
        if (shoppingCart.warnings.isNullOrEmpty()) {
            shoppingCart.availableDiscounts?.firstOrNull()?.let { discount ->
                if (MemoryStorage.user == null) {
                    mutableMarketingModalModel.postValue(getLoginPromptMarketingModalModel(discount))
                    mutableExpectedAvailableDiscountId.postValue(discount.id)
                }
            }
            return
        }
        // Only warnings with code "35003" whose value is a Discount count, and only the first of
        // them is posted as the unavailable promo.
        shoppingCart.warnings?.filter { it.code == "35003" }?.map { it.value }?.firstOrNull { it is Discount }?.let {
            val unavailablePromo = it as? Discount
            unavailablePromo?.let { mutableUnavailablePromo.postValue(it) }
        }
        // When the cart has no applied discounts, null is posted.
        mutableExpectedAvailableDiscountId.postValue(shoppingCart.discounts?.firstOrNull()?.id)
    }

    private fun getLoginPromptMarketingModalModel(discount: Discount): CNMarketingModalModel {
        return CNMarketingModalModel(CNMarketingModalType.CHECKOUT_LOGIN_PROMPT, null, MyApplication.appContext.getString(R.string.login_and_save),
            discount.description, MyApplication.appContext.getString(R.string.log_in), MyApplication.appContext.getString(R.string.not_now))
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
