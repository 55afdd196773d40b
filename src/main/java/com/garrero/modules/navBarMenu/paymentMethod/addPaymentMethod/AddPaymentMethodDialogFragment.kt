/*
 * Shows a full-screen, bottom-anchored dialog that collects a card number, expiry date, CVC and
 * postal code, then either keeps the card locally or sends it to CustomerViewModel. onViewCreated
 * picks one of three layouts from parentName, then after 250 ms wires the field listeners and the
 * view model. Field changes call switchToNextIncompleteField and validate, which keep
 * validatedCard and the save button's enabled state in step. addCard only acts on validatedCard.
 * The view model observers hand the result back to the previous back-stack entry and pop the
 * dialog.
 */
package com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.databinding.DialogFragmentAddPaymentMethodBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Address
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.CardUtils
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class AddPaymentMethodDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Add Payment Method"
    /**
     * Holds the CVC and zip text subscriptions, which are cleared in onDestroy.
     */
    private var disposable = CompositeDisposable()
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private var viewModelProvider: ViewModelProvider? = null
    private lateinit var viewModel: CustomerViewModel
    /**
     * Set by validate only when every field passes, and null otherwise; addCard does nothing while
     * it is null.
     */
    private var validatedCard: PaymentMethod? = null

    private val binding: DialogFragmentAddPaymentMethodBinding by viewBinding(AddPaymentMethodDialogFragmentBindingFactory)

    companion object {
        // The keys written here are the ones read back by retrieveUserId and
        // retrievePaymentMethod; the payment method is optional and only the CheckoutFragment edit
        // flow reads it.
        fun getBundle(userId: String, paymentMethod: PaymentMethod? = null): Bundle {
            val bundle = Bundle()
            bundle.putString("modelKey", userId)
            paymentMethod?.let {
                bundle.putSerializable("queryKey", paymentMethod)
            }
            return bundle
        }
    }
    /**
     * The content view is an empty RelativeLayout sized to match parent, and the inflated layout
     * comes from onCreateView. Dim is set to 0, and the light navigation bar flag is added only on
     * API 26 and above. The soft input flags keep the keyboard open and resize the window around
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = RelativeLayout(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val dialog = Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setDimAmount(0f)
            window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
        }
        // Only the key release pops the back stack, so one back press pops once. Returning true
        // consumes the event, while any other key or action is left to the default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.dialog_fragment_add_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Set up the ui interactions and the viewModel after a short delay
        handler.postDelayed({
            setupInteractions()
            setupViewModel()
        }, 250L)
    }

    /**
     * Sets the close icon and the window animation depending on the parent screen.
     */
    override fun onStart() {
        super.onStart()
        if (parentName == "CheckoutFragment") {
            binding.addPaymentMethodClose.setImageResource(R.drawable.v_close)
            dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
        } else {
            dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideFromRight)
        }
    }

    override fun onDestroy() {
        // Clearing before super drops the text subscriptions, so they no longer call validate on a
        // destroyed view.
        disposable.clear()
        super.onDestroy()
    }

    private fun retrieveUserId(): String? = arguments?.getString("modelKey")

    /**
     * The safe cast yields null when the key is absent or holds another type.
     */
    private fun retrievePaymentMethod(): PaymentMethod? = arguments?.getSerializable("queryKey") as? PaymentMethod

    private fun setupViews() {
        val parentName = this.parentName
        // SelectPaymentMethodDialogFragment gets the local-add layout and CheckoutFragment gets
        // the edit layout. Any other parent, including null, gets the normal add layout.
        when(parentName) {
            "SelectPaymentMethodDialogFragment" -> {
                setupLocalAddView()
            }
            "CheckoutFragment" -> {
                setupEditView()
            }
            else -> {
                setupNormalAddView()
            }
        }
        requestToShowKeyboard(binding.addPaymentCardnumber.editText)
        // Getting the country abbreviation from the company address.
        val country = MemoryStorage.company?.address?.country
        // Only "CAN" gets special postal code setup here; every other country leaves the zip field
        // as is.
        if (country == "USA") {
            //TODO: Add setupUnitedStatesPostalCode
        } else if (country == "CAN") {
            binding.addPaymentZipcode.setupCanadianPostalCode()
        }
    }

    private fun setupNormalAddView() {
        binding.apply {
            addPaymentButtonDivider.visibility = View.VISIBLE
            addPaymentError.visibility = View.GONE
            // The normal add layout is the only one that shows the divider and the authorization
            // charge view.
            addPaymentAuthorizationcharge.visibility = View.VISIBLE

            addPaymentMethodTitle.text = getString(R.string.add_payment_method)
            addPaymentSave.text = getString(R.string.save_payment_method)
        }
    }

    private fun setupLocalAddView() {
        binding.apply {
            addPaymentButtonDivider.visibility = View.GONE
            addPaymentError.visibility = View.GONE
            addPaymentAuthorizationcharge.visibility = View.GONE

            addPaymentMethodTitle.text = getString(R.string.add_payment_method)
            addPaymentSave.text = getString(R.string.paymentmethod_add_card)
        }
    }

    private fun setupEditView() {
        binding.apply {
            addPaymentButtonDivider.visibility = View.GONE
            // The edit layout is the only one that shows addPaymentError, which is filled in below
            // with the card ending.
            addPaymentError.visibility = View.VISIBLE
            addPaymentAuthorizationcharge.visibility = View.GONE

            addPaymentMethodTitle.text = getString(R.string.paymentmethod_edit_payment)
            addPaymentSave.text = getString(R.string.paymentmethod_add_card)

            retrievePaymentMethod()?.let { paymentMethod ->
                val lastFour = paymentMethod.lastFour ?: paymentMethod.cardNumberEnding
                lastFour?.let {
                    addPaymentError.text = getString(R.string.paymentmethod_error_variable, it)
                }
            }
        }
    }

    private fun setupInteractions() {
        binding.apply {
            addPaymentMethodClose.setOnSafeClickListener {
                navController?.popBackStack()
            }
            // Setup the credit card number.
            addPaymentCardnumber.setupCreditCard(CardNumberChangeHandler(this, this@AddPaymentMethodDialogFragment))
            // Setup the expiration date field.
            addPaymentExpdate.setupCreditCardExpirationDate(ExpiryDateChangeHandler(this, this@AddPaymentMethodDialogFragment))
            // Setup the cvc field.
            disposable.add(addPaymentCvc.editText.textChanges()
                .skipInitialValue()
                .subscribe {
                    // Nothing happens while maxLength is null. Once the CVC reaches maxLength,
                    // focus moves on and validate runs; any shorter length just disables save.
                    addPaymentCvc.maxLength?.also { maxLength ->
                        if (it.length == maxLength) {
                            switchToNextIncompleteField()
                            validate()
                        } else {
                            addPaymentSave.isEnabled = false
                        }
                    }
                })
            // Setup the zip code field.
            disposable.add(addPaymentZipcode.editText.textChanges()
                .skipInitialValue()
                .subscribe { validate() })

            addPaymentSave.setOnSafeClickListener {
                addCard()
            }
        }
    }

    /**
     * Focuses the first field that is not yet complete, in the order card number, expiry, CVC,
     * zip. The result is Any because the branches yield requestFocus's Boolean or Unit. For
     * example, a 16-digit Visa with no expiry date focuses the expiry field.
     */
    internal fun switchToNextIncompleteField(): Any = binding.run {
        val cardNumber = addPaymentCardnumber.creditCardNumber
        val cardBrand = CardUtils.getCardType(cardNumber?: "")

        when {
            // American Express needs 15 digits and every other brand needs 16. A null number is
            // checked as "" for the brand and still counts as incomplete.
            cardBrand == "American Express" && (cardNumber == null || cardNumber.length != 15) -> {
                addPaymentCardnumber.editText.requestFocus()
            }
            cardBrand != "American Express" && (cardNumber == null || cardNumber.length != 16) -> {
                addPaymentCardnumber.editText.requestFocus()
            }
            addPaymentExpdate.creditCardExpDate == null -> {
                addPaymentExpdate.editText.requestFocus()
            }
            addPaymentCvc.editText.text.length != addPaymentCvc.maxLength -> {
                addPaymentCvc.editText.requestFocus()
            }
            // The expected zip length is 7 for "CAN" and 5 for "USA" or any other country, the
            // same rule validate uses.
            addPaymentZipcode.editText.length() != when (MemoryStorage.company?.address?.country) {
                "USA" -> 5
                "CAN" -> 7
                else -> 5
            } -> {
                addPaymentZipcode.editText.requestFocus()
            }
            else -> Unit
        }
    }

    internal fun validate() {
        binding.apply {
            val cardType = CardUtils.getCardType(addPaymentCardnumber.creditCardNumber ?: "")

            // All four checks must pass. The card number uses "" when null, which feeds the same
            // empty string into the brand lookup and the card check.
            val isValid = CardUtils.isCreditCardReal(addPaymentCardnumber.creditCardNumber
                    ?: "")
                    && addPaymentExpdate.isCreditCardExpDateValid()
                    && addPaymentCvc.isCvcValid(cardType)
                    && addPaymentZipcode.editText.length() == when (MemoryStorage.company?.address?.country) {
                        "USA" -> 5
                        "CAN" -> 7
                        else -> 5
                    }


            if (isValid) {
                val cardNumber = addPaymentCardnumber.creditCardNumber ?: ""
                val expDateMonth = addPaymentExpdate.creditCardExpDate?.monthValue
                val expDateYear = addPaymentExpdate.creditCardExpDate?.year
                val cvc = addPaymentCvc.editText.text.toString()
                val lastFour = addPaymentCardnumber.getLastFour() ?: ""
                // id carries the full card number and cvv the typed CVC; isValid and isExpired are
                // fixed at true and false. In the checkout flow, addCard later replaces id.
                val paymentMethod = PaymentMethod(brand = cardType, isValid = true, expMonth = expDateMonth, expYear = expDateYear, isExpired = false, lastFour = lastFour, id = cardNumber, cvv = cvc)
                val billingAddress = Address().apply {
                    this.serverResponse = 12
                    this.zip = addPaymentZipcode.editText.text.toString()
                }
                paymentMethod.address = billingAddress
                validatedCard = paymentMethod
            } else {
                validatedCard = null
            }

            // Save is enabled exactly when the last validation passed, matching whether
            // validatedCard is non-null.
            addPaymentSave.isEnabled = isValid
        }
    }

    private fun addCard() {
        // A SelectPaymentMethodDialogFragment parent keeps the card only in
        // MemoryStorage.localCard and returns it without a server call. A CheckoutFragment parent
        // needs the original card in the arguments and does nothing without it. Any other parent
        // always calls the view model.
        validatedCard?.let { paymentMethod ->
            when (parentName) {
                "SelectPaymentMethodDialogFragment" -> {
                    MemoryStorage.localCard = paymentMethod
                    updatePreviousStackEntry(true, paymentMethod)
                    navController?.popBackStack()
                }
                "CheckoutFragment" -> {
                    retrievePaymentMethod()?.let {
                        // The original id and isLocal replace the card-number id set in validate,
                        // so the edited card keeps its identity.
                        paymentMethod.id = it.id
                        paymentMethod.isLocal = it.isLocal
                        if (paymentMethod.isLocal) {
                            MemoryStorage.localCard = paymentMethod
                            updatePreviousStackEntry(true, paymentMethod)
                            navController?.popBackStack()
                        } else {
                            ModalUtils.showLoadingModal(requireActivity())
                            // The loading modal shown here is dismissed by the serverResponse
                            // observer when a type 12 response arrives. A missing user id is sent
                            // as "".
                            viewModel.addCreditCard(retrieveUserId() ?: "", paymentMethod)
                        }
                    }
                }
                else -> {
                    ModalUtils.showLoadingModal(requireActivity())
                    viewModel.addCreditCard(retrieveUserId() ?: "", paymentMethod)
                }
            }
        }
    }

    private fun setupViewModel() {
        // NewInstanceFactory with this fragment as owner gives the dialog its own
        // CustomerViewModel, which lives as long as the dialog does.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider!!.get(CustomerViewModel::class.java)

        viewModel.card.observe(viewLifecycleOwner, Observer<PaymentMethod> { paymentMethod ->
            if (parentName == "SelectPaymentMethodDialogFragment") {
                // In the select flow, the typed CVC from validatedCard is copied onto the card
                // before it is passed back, or "" when validatedCard is null.
                paymentMethod.cvv = validatedCard?.cvv ?: ""
            }
            updatePreviousStackEntry(true, paymentMethod)
            hideKeyboard()
            navController?.popBackStack()
        })

        viewModel.serverResponse.observe(viewLifecycleOwner, Observer<ServerResponse> { item ->
            when (item.type) {
                12 -> {
                    ModalUtils.dismissLoadingModal()
                    // The loading modal is dismissed for any type 12 response, and a failure shows
                    // its reason with an OK button. isSuccessful is force-unwrapped, so a null
                    // value throws here.
                    if (!item.isSuccessful!!) {
                        ModalUtils.displayInfoModal(requireContext(),
                                message = item.reason ?: "",
                                positiveButtonText = getString(R.string.ok))
                    }
                }
            }
        })
    }
}
