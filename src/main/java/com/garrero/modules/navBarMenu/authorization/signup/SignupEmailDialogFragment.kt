/*
 * Shows a full-screen, top-anchored sign-up dialog whose text fields write straight into a User as
 * the user types. The sign-up button checks the fields in order and, if all pass, shows a loading
 * modal and calls CustomerViewModel.signup. The view model and all listeners are wired 250 ms
 * after the view is created, inside one delayed block. Results come back through serverResponse: a
 * success of type 8 pops back to checkout or the main fragment. Any other result shows its reason,
 * dismisses the loading modal and scrolls the form to the top.
 */
package com.garrero.modules.navBarMenu.authorization.signup

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.garrero.R
import com.garrero.databinding.DialogFragmentSignupEmailBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.navigation.safeGetBackStackEntry
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable

class SignupEmailDialogFragment : BaseDialogFragment<Any>() {
    companion object {
        /**
         * Returns an empty bundle, since the screen takes no arguments.
         */
        fun getBundle(): Bundle =
            bundleOf()
    }

    /** Variables */
    override var screenName: String = "Sign Up Email"

    /**
     * Holds the four text-change subscriptions, so onDestroyView can clear them together.
     */
    private val disposable = CompositeDisposable()

    /** ViewModel */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * Assigned only in setupViewModel. That runs in the same delayed block that later installs the
     * button listener, so validate never reads it uninitialised.
     */
    private lateinit var viewModel: CustomerViewModel

    /** User Object */
    private var user: User = User()

    /** View Binding */
    private val binding by viewBinding(DialogFragmentSignupEmailBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Empty match-parent placeholder content, so the dialog window has a full-size view before
        // the fragment view exists.
        val layout = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
            window?.attributes?.gravity = Gravity.TOP
            window?.setDimAmount(0F)
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR only exists from API 26 (O), so older devices
            // get just the light status bar and stable layout flags.
            window?.decorView?.systemUiVisibility =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Resizes the window when the keyboard opens, so the scroll view can still reach the
            // lower fields.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
            // Back is handled on ACTION_UP by popping the nav back stack. Returning true there
            // consumes the key, so the dialog's own cancel does not also run; other keys return
            // false and pass through.
            setOnKeyListener { _, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()
                    true
                } else false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_fragment_signup_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideFromRight)
        // Delays the view-model and listener setup by 250 ms. Until it runs, taps on the close and
        // sign-up buttons do nothing.
        handler.postDelayed({
            setupViewModel()
            setupInteractions()
        }, 250)
    }

    /** Destroy View and clear subscriptions */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Interactions
     */
    private fun setupInteractions() {
        binding.apply {
            signupEmailClose.setOnSafeClickListener {
                navController?.popBackStack()
            }

            /** First Name */
            disposable.add(signupEmailFirstname.editText.textChanges().subscribe {
                user.firstName = it.toString()
            })

            /** Last Name */
            disposable.add(signupEmailLastname.editText.textChanges().subscribe {
                user.lastName = it.toString()
            })

            /** Email */
            disposable.add(signupEmailEmail.editText.textChanges().subscribe {
                user.email = it.toString()
            })

            /** Password */
            disposable.add(signupEmailPassword.editText.textChanges().subscribe {
                user.password = it.toString()
            })

            /** Phone */
            binding.signupEmailPhone.setupPhone { number ->
                user.phone = Phone(number)
            }

            /** Signup */
            signupEmailButton.setOnSafeClickListener {
                validate()
            }
        }
    }

    /**
     * ViewModel
     */
    private fun setupViewModel() {
        // Scoped to this fragment with NewInstanceFactory, so CustomerViewModel is built through
        // its no-argument constructor.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider!![CustomerViewModel::class.java]

        /** Response */
        viewModel.serverResponse.observe(viewLifecycleOwner, {
            // isSuccessful!! throws if the response leaves it null. Only type 8 counts as a
            // finished sign-up here; any other type goes to the error branch.
            if (it.isSuccessful!! && it.type == 8) {
                var didPopBackStack: Boolean? = null

                /** If checkout is in the back stack, navigate back to checkout. */
                if (navController?.safeGetBackStackEntry(R.id.checkoutFragment) != null)
                    // Only a null didPopBackStack, meaning no checkout entry was found, leads to
                    // the main-fragment pop. A false result from this pop does not fall through.
                    didPopBackStack = navController?.popBackStack(R.id.checkoutFragment, false)

                /** Normal Flow. */
                if (didPopBackStack == null)
                    navController?.popBackStack(R.id.mainFragment, false)

                ModalUtils.dismissLoadingModal()

            } else {
                ModalUtils.displayInfoModal(
                    requireContext(), message = it.reason ?: "", positiveButtonText = getString(R.string.ok)
                )
                ModalUtils.dismissLoadingModal()

                // Scrolls back to the top of the form after the error modal is shown.
                binding.signupEmailScrollview.smoothScrollTo(0, 0)
            }

        })
    }

    /** Validate Fields And Sign Up */
    private fun validate(): Boolean {
        // Each check runs only if the previous one passed, so at most one field gets a new error
        // per tap and later fields keep their old state. Example: first name filled, last name
        // empty; last name shows its error, email, phone and password are left unchecked, and
        // signup is not called.
        binding.apply {
            /** Validate First Name */
            val firstNameValid = signupEmailFirstname.editText.text.isNotEmpty()
            if (!firstNameValid) signupEmailFirstname.setError("Please enter your first name.", true)
            else signupEmailFirstname.setError(null, false)

            /** Validate Last Name */
            val lastNameValid = firstNameValid && signupEmailLastname.editText.text.isNotEmpty()
            if (firstNameValid) {
                if (!lastNameValid) signupEmailLastname.setError("Please enter your last name.", true)
                else signupEmailLastname.setError(null, false)
            }

            /** Validate Email */
            val emailValid = lastNameValid && signupEmailEmail.isValidEmail()
            if (lastNameValid) {
                if (!emailValid) signupEmailEmail.setError("Please enter a valid email address.", true)
                else signupEmailEmail.setError(null, false)
            }

            /** Validate Phone */
            val phoneValid = emailValid && signupEmailPhone.isValidPhone()
            if (emailValid) {
                if (!phoneValid) signupEmailPhone.setError("Please enter a valid phone number.", true)
                else signupEmailPhone.setError(null, false)
            }

            /** Validate Password */
            val passwordValid = phoneValid && signupEmailPassword.isValidPassword()
            if (phoneValid) {
                if (!passwordValid) signupEmailPassword.setError("Password must be at least 8 characters.", true)
                else signupEmailPassword.setError(null, false)
            }

            /** Execute Signup */
            if (passwordValid) {
                ModalUtils.showLoadingModal(requireActivity())
                viewModel.signup(user)
            }

            // The click listener ignores this result; the sign-up call above is the only effect of
            // a fully valid form.
            return passwordValid
        }
    }

}
