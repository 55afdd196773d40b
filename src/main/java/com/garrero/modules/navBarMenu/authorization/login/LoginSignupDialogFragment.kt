/*
 * Shows a full-screen, top-anchored dialog that swaps a login form and a signup prompt inside one
 * container, logging a screen view with analytics on each switch. Text typed in the login fields
 * flows into the email and password properties, whose setters turn the login button on or off.
 * Pressing the button validates the input and sends a login request through CustomerViewModel. The
 * view model is created 200 ms after the view, and its serverResponse observer hides the loading
 * modal, then either closes the dialog or shows the error on both forms. Text subscriptions share
 * one CompositeDisposable, which is cleared on the switch to signup and when the view is
 * destroyed.
 */
package com.garrero.modules.navBarMenu.authorization.login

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
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.databinding.DialogFragmentLoginSignupBinding
import com.garrero.databinding.ItemDialogFragmentLoginBinding
import com.garrero.databinding.ItemDialogFragmentSignupBinding
import com.garrero.modules.navBarMenu.authorization.resetPassword.ResetPasswordDialogFragment
import com.garrero.modules.navBarMenu.authorization.signup.SignupEmailDialogFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseActivity
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Authentication
import com.zalrofen.services.extensions.TextViewLinks
import com.zalrofen.services.extensions.makeLinks
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class LoginSignupDialogFragment : BaseDialogFragment<Any>() {
    /**
     * Screen views are logged by hand in showLogin and showSignup, because both screens live in
     * this one fragment.
     */
    override var autoTrackViewScreenAnalytics = false

    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var viewModel: CustomerViewModel
    /**
     * Holds the text-change subscriptions of the login fields; once it is cleared, typing no
     * longer updates email or password until setupLoginInteractions runs again.
     */
    private var disposable = CompositeDisposable()
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private val screenLogin = "Log In"
    private val screenSignup = "Sign Up"

    private val binding: DialogFragmentLoginSignupBinding by viewBinding(DialogFragmentLoginSignupBinding::bind)
    /**
     * Each sub-binding is inflated only once and reused on every switch, so text typed in a form
     * stays in place. The root is passed only for layout params; the view is not attached here.
     */
    private val signupBinding by lazy {
        ItemDialogFragmentSignupBinding.inflate(layoutInflater, binding.root, false)
    }
    private val loginBinding by lazy {
        ItemDialogFragmentLoginBinding.inflate(layoutInflater, binding.root, false)
    }

    /**
     * Requires the email field to pass its own isValidEmail check and the password to be non-empty
     * before the login button is enabled.
     */
    private var email = ""
        set(value) {
            field = value
            loginBinding.loginButton.isEnabled = loginBinding.loginEmail.isValidEmail() && password.isNotEmpty()
        }

    /**
     * Here the email only has to be non-empty, so the button can turn on with a malformed email;
     * validateLogin still rejects that case.
     */
    private var password = ""
        set(value) {
            field = value
            loginBinding.loginButton.isEnabled = value.isNotEmpty() && email.isNotEmpty()
        }

    /**
     * Set to 1 when a login request is sent; a failed response clears the stored credential only
     * while this is 1.
     */
    private var loginType = 0

    companion object {
        fun getBundle(): Bundle = bundleOf()
    }

    /**
     * Builds the dialog by hand: no title, no dimming, pinned to the top, filling the screen, with
     * a match-parent placeholder as its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentLayout = RelativeLayout(requireContext())
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
            }
        return Dialog(requireContext(), R.style.DialogTheme)
            .apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(contentLayout)

                window?.attributes?.gravity = Gravity.TOP
                window?.setDimAmount(0f)
                // Asks for dark status-bar icons; the light navigation-bar flag is added only on
                // API 26 and up.
                window?.decorView?.systemUiVisibility =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Resizes the window when the keyboard opens, so the form fields stay visible.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setCancelable(true)
                // Back is handled only on key release: it pops the nav stack and returns true, so
                // the dialog's own handling of that event does not run.
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        navController?.popBackStack()
                        true
                    } else false
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_fragment_login_signup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login form is shown first, with no fade.
        showLogin()
        // The view model and its observer exist only after this delayed block runs; validateLogin
        // depends on viewModel being set.
        handler.postDelayed({
            setupViewModel()
            setupViewModelObservers()
        }, 200)
    }

    /**
     * The first start uses the slide-up enter animation. Every later start uses the exit animation
     * instead, so coming back to this dialog does not replay the slide-up.
     */
    override fun onStart() {
        super.onStart()
        if (isFirstTime) {
            dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
            isFirstTime = false
        } else dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown_exit)
    }

    /**
     * Clears the subscriptions and the view model store, so the next view gets a new
     * CustomerViewModel. Both screens are exited because either one may be showing.
     */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
        viewModelStore.clear()
        EmbraceUtils.exitScreen(screenLogin)
        EmbraceUtils.exitScreen(screenSignup)
    }

    private fun showLogin(animate: Boolean = false) {
        AmplitudeAnalytics.viewScreen(screenLogin)
        EmbraceUtils.exitScreen(screenSignup)
        EmbraceUtils.viewScreen(screenLogin)
        /**
         * Animate transition from signup to login layout
         */
        binding.loginSignupRoot.also {
            // The root's alpha goes 1 to 0 over 100 ms; the end action swaps in the login view,
            // then alpha goes 0 to 1 over another 100 ms, 200 ms in all.
            if (animate) {
                it.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .alphaBy(-1f).setDuration(100)
                    .withEndAction {
                        it.removeAllViews()
                        it.addView(loginBinding.root)
                        // Listeners and subscriptions are bound again on every switch, because
                        // showSignup cleared the disposable.
                        setupLoginInteractions(loginBinding)
                        it.animate()
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .alphaBy(1f).setDuration(100)
                    }
            } else {
                binding.loginSignupRoot.removeAllViews()
                binding.loginSignupRoot.addView(loginBinding.root)
                setupLoginInteractions(loginBinding)
            }
        }
    }

    private fun showSignup(animate: Boolean = false) {
        AmplitudeAnalytics.viewScreen(screenSignup)
        EmbraceUtils.exitScreen(screenLogin)
        EmbraceUtils.viewScreen(screenSignup)
        // Stops the login subscriptions, so they do not pile up when showLogin subscribes again.
        disposable.clear()

        /**
         * Animate transition from login to signup layout
         */
        binding.loginSignupRoot.also {
            if (animate) {
                it.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .alphaBy(-1f).setDuration(100)
                    .withEndAction {
                        it.removeAllViews()
                        it.addView(signupBinding.root)
                        setupSignupInteractions(signupBinding)
                        it.animate()
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .alphaBy(1f).setDuration(100)
                    }
            } else {
                binding.loginSignupRoot.removeAllViews()
                binding.loginSignupRoot.addView(signupBinding.root)
                setupSignupInteractions(signupBinding)
            }
        }
    }

    private fun setupLoginInteractions(binding: ItemDialogFragmentLoginBinding) {
        binding.loginClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
        // Turns the "Sign Up" text inside the label into a clickable span that opens signup with
        // the fade.
        binding.loginSignup.makeLinks(
            TextViewLinks(
                "Sign Up",
                resources.getColor(R.color.BA5, null),
                false,
                null,
                ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            ) { showSignup(true) }
        )
        disposable.add(
            binding.loginEmail.editText.textChanges().subscribe {
                email = it.toString()
            }
        )
        disposable.add(
            binding.loginPassword.editText.textChanges().subscribe {
                password = it.toString()
            }
        )
        // The password field's secondary label opens the reset-password dialog.
        binding.loginPassword.setOnSecondaryLabelClickListener {
            navigate(R.id.resetPasswordDialogFragment, ResetPasswordDialogFragment.bundle)
        }
        binding.loginButton.setOnSafeClickListener {
            validateLogin()
        }
    }

    private fun setupSignupInteractions(binding: ItemDialogFragmentSignupBinding) {
        binding.signupClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
        binding.signupLogin.makeLinks(
            TextViewLinks(
                "Log In",
                resources.getColor(R.color.BA5, null),
                false,
                null,
                ResourcesCompat.getFont(requireContext(), R.font.lato_heavy)
            ) { showLogin(true) }
        )
        binding.signupButton.setOnSafeClickListener {
            // Signup itself happens in a separate email dialog; this screen only links to it.
            navigate(R.id.signupEmailDialogFragment, SignupEmailDialogFragment.getBundle())
        }
        // Two spans in the terms text each open a URL taken from string resources.
        binding.signupTerms.makeLinks(
            TextViewLinks(
                "Terms of Service",
                resources.getColor(R.color.PE5, null),
                true
            ) {
                ApplicationUtils.openBrowser(requireContext(), getString(R.string.link_terms_of_service))
            },
            TextViewLinks(
                "Privacy Policy.",
                resources.getColor(R.color.PE5, null),
                true
            ) {
                ApplicationUtils.openBrowser(requireContext(), getString(R.string.link_privacy_policy))
            }
        )
    }

    private fun setupViewModel() {
        // Scoped to this fragment with a plain factory; onDestroyView clears the store.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider[CustomerViewModel::class.java]
    }

    private fun setupViewModelObservers() {
        // Observes with the view's lifecycle, so updates stop once the view is gone; null values
        // are ignored.
        viewModel.serverResponse.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // A success of type 1 refreshes the host activity's pager fragments, hides the modal
            // and closes the dialog. Any other success type only hides the modal.
            if (it.isSuccessful!!) when (it.type) {
                1 -> {
                    (activity as? BaseActivity)?.updateViewPagerFragments()
                    ModalUtils.dismissLoadingModal()
                    navController?.popBackStack()
                }
                else -> ModalUtils.dismissLoadingModal()
            } else {
                if (loginType == 1) MemoryStorage.loggedInCredential = null
                ModalUtils.dismissLoadingModal()
                // The reason is written to both forms and made visible, whichever one is showing;
                // a null reason gives empty text.
                loginBinding.loginError.text = it.reason ?: ""
                signupBinding.signupError.text = it.reason ?: ""
                loginBinding.loginError.visibility = View.VISIBLE
                signupBinding.signupError.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Checks if Login data is valid.
     */
    private fun validateLogin() {
        // Email validity comes from the field's own check; the password only has to be non-empty.
        val isEmailValid = loginBinding.loginEmail.isValidEmail()
        val isPasswordValid = password.isNotEmpty()

        if (isEmailValid && isPasswordValid) {
            loginBinding.loginError.text = ""
            loginBinding.loginError.visibility = View.GONE
            loginBinding.loginEmail.setError(isError = false)
            loginBinding.loginPassword.setError(isError = false)
            // These self-assignments run the setters again to recompute whether the button is
            // enabled.
            email = email
            password = password

            // Perform login
            loginType = 1
            ModalUtils.showLoadingModal(requireActivity())
            // The result does not come back here; it arrives through the serverResponse observer.
            viewModel.login(Authentication(1, email, password))
        } else if (isEmailValid) {
            loginBinding.loginPassword.setError(isError = true)
            loginBinding.loginEmail.setError(isError = false)
            loginBinding.loginError.text = getString(R.string.please_enter_password)
            loginBinding.loginError.visibility = View.VISIBLE
        } else {
            loginBinding.loginEmail.setError(isError = true)
            loginBinding.loginPassword.setError(isError = false)
            loginBinding.loginError.text = getString(R.string.please_enter_valid_email)
            loginBinding.loginError.visibility = View.VISIBLE
        }
    }
}
