/*
 * Shows a full-screen dialog where the user enters an email to reset their password. The Send
 * button is enabled only while the email field holds a valid address. A tap sends an
 * Authentication tagged 7 through CustomerViewModel. The observer on the view model's
 * serverResponse reacts only to type-7 replies. On success it opens the change-password dialog
 * with the same email; on failure it shows the server's reason. The close button and the back key
 * both pop the navigation back stack.
 */
package com.garrero.modules.navBarMenu.authorization.resetPassword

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garrero.R
import com.garrero.databinding.DialogFragmentResetPasswordBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Authentication
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable

class ResetPasswordDialogFragment : BaseDialogFragment<Any>() {
    /**
     * Screen name read by the base dialog fragment.
     */
    override var screenName = "Reset Password Step 1"

    /**
     * Holds the text-change subscription. It is cleared in onDestroy, so the subscription ends
     * with the fragment.
     */
    private var disposable = CompositeDisposable()

    private lateinit var viewModel: CustomerViewModel
    /**
     * Built in setupViewModel. With this fragment as owner, the view model lasts as long as the
     * fragment does.
     */
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * NewInstanceFactory creates the view model through its no-argument constructor.
     */
    private val viewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()

    private val binding by viewBinding(DialogFragmentResetPasswordBinding::bind)

    companion object {
        // Builds a new empty Bundle on every access, so no arguments are passed to this screen.
        val bundle: Bundle
            get() = bundleOf()
    }

    /**
     * Builds a full-screen, top-aligned dialog with no dimming behind it and with an empty
     * full-size RelativeLayout as its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.DialogTheme).apply {
        val relativeLayout = RelativeLayout(requireContext())
        relativeLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(relativeLayout)

        window?.attributes?.gravity = Gravity.TOP
        window?.setDimAmount(0.0f) // no dimming behind the dialog
        // The light-navigation-bar flag exists only from API 26 (O), so older devices get only the
        // stable-layout and light-status-bar flags.
        window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The window resizes when the keyboard opens, so the email field and button stay in view.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setCancelable(true)

        // On the back key's ACTION_UP this pops the nav back stack and returns true, which
        // consumes the event so the dialog's own back handling does not also run. Every other key
        // event is passed on.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_fragment_reset_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViewModel must run first, because the button click handler uses the lateinit
        // viewModel.
        setupViewModel()
        setupInteractions()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog's window exists, so the dialog slides up and down.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onDestroy() {
        disposable.clear()

        super.onDestroy()
    }

    private fun setupInteractions() {
        binding.resetPasswordClose.setOnSafeClickListener {
            navController?.popBackStack()
        }

        // textChanges emits the field's current text as soon as it is subscribed, so the button's
        // enabled state is right before the user types.
        disposable.add(binding.resetPasswordEmail.editText.textChanges().subscribe {
            binding.resetPasswordButton.isEnabled = binding.resetPasswordEmail.isValidEmail()
        })

        binding.resetPasswordButton.setOnSafeClickListener {
            val email = binding.resetPasswordEmail.editText.text.toString()
            // Type 7 marks this as a reset-password request; the observer below filters replies on
            // the same value.
            viewModel.resetPassword(Authentication(7, email))
        }
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider!!.get(CustomerViewModel::class.java)

        val resetPasswordObserver = Observer<ServerResponse> {
            // Replies of any other type are ignored here, so only the reset-password answer is
            // handled. A null isSuccessful on such a reply throws on the next line.
            if (it.type != 7) return@Observer
            if (it.isSuccessful!!) {
                binding.resetPasswordError.visibility = View.GONE
                binding.resetPasswordError.text = ""

                // Passes the email, read again from the field, to the change-password dialog.
                // popUpTo with inclusive true removes the login/signup dialog and every entry
                // above it, including this one.
                navigate(
                    R.id.changePasswordDialogFragment,
                    ChangePasswordDialogFragment.getBundle(binding.resetPasswordEmail.editText.text.toString()),
                    NavigationUtils.getNavOption(popUpTo = R.id.loginSignupDialogFragment, popUpInclusive = true)
                )
            } else {
                // A null reason leaves the error text empty, but the error view is still made
                // visible.
                binding.resetPasswordError.text = it.reason ?: ""
                binding.resetPasswordError.visibility = View.VISIBLE
            }
        }
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        viewModel.serverResponse.observe(viewLifecycleOwner, resetPasswordObserver)
    }
}
