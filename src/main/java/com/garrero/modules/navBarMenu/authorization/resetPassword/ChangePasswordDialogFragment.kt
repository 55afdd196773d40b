/*
 * Shows a full-screen, undimmed, top-anchored dialog where the user enters an email, a new
 * password and a verification code to change the password. The email is prefilled from the
 * arguments built by getBundle. The view model and input listeners are wired 250 ms after the view
 * is created. The button is enabled only while all three fields pass validation. Pressing it sends
 * an Authentication to CustomerViewModel. The serverResponse observer then either pops the back
 * stack on success or shows the reason. The text-change subscriptions share one
 * CompositeDisposable that onDestroy clears.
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
import com.garrero.databinding.DialogFragmentChangePasswordBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Authentication
import com.zalrofen.models.ServerResponse
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable

class ChangePasswordDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Reset Password Step 2"

    /**
     * Collects the three text-change subscriptions so onDestroy can release them together.
     */
    private var disposable = CompositeDisposable()

    private lateinit var viewModel: CustomerViewModel
    private var viewModelProvider: ViewModelProvider? = null
    private val viewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()

    private val binding by viewBinding(DialogFragmentChangePasswordBinding::bind)

    companion object {
        // retrieveEmail reads back this same key, so both sides must use the same string.
        fun getBundle(email: String): Bundle {
            return bundleOf("modelKey" to email)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.DialogTheme).apply {
        val relativeLayout = RelativeLayout(requireContext())
        relativeLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(relativeLayout)

        window?.attributes?.gravity = Gravity.TOP
        window?.setDimAmount(0.0f) // no dimming behind the dialog
        // On API 26 and newer the navigation bar also gets dark icons; older versions set only the
        // stable layout and light status bar flags.
        window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Lets the window shrink when the keyboard appears instead of staying behind it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setCancelable(true)

        // Back is acted on only at key release, so one press pops once. Returning true consumes
        // it, so the dialog's own cancel handling does not also run.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_fragment_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)

        // The email is filled in before setupInteractions subscribes. textChanges emits the
        // current text on subscribe, so the prefilled email is validated at once.
        handler.postDelayed({
            val email = retrieveEmail()
            if (email != null) {
                binding.changePasswordEmail.editText.setText(email)
            }

            setupViewModel()
            setupInteractions()
        }, 250L)
    }

    override fun onDestroy() {
        // clear releases the subscriptions but leaves the container reusable.
        disposable.clear()

        super.onDestroy()
    }

    private fun retrieveEmail(): String? {
        return arguments?.getString("modelKey")
    }

    private fun setupInteractions() {
        binding.changePasswordClose.setOnSafeClickListener {
            navController?.popBackStack()
        }

        disposable.add(binding.changePasswordEmail.editText.textChanges().subscribe {
            validateFields()
        })

        disposable.add(binding.changePasswordPassword.editText.textChanges().subscribe {
            validateFields()
        })

        disposable.add(binding.changePasswordVerificationCode.editText.textChanges().subscribe {
            validateFields()
        })

        binding.changePasswordButton.setOnSafeClickListener {
            val email = binding.changePasswordEmail.editText.text.toString()
            val password = binding.changePasswordPassword.editText.text.toString()
            val verificationCode = binding.changePasswordVerificationCode.editText.text.toString()
            // The first argument is 1, the same value the observer requires as the response type.
            viewModel.changePassword(Authentication(1, email, password, verificationCode))
        }
    }

    private fun setupViewModel() {
        // The provider is scoped to this fragment, so the view model is kept only as long as the
        // fragment.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider!!.get(CustomerViewModel::class.java)

        val changePasswordObserver = Observer<ServerResponse> {
            // A response counts as success only when isSuccessful is true and type is 1. For
            // example, a successful response of type 2 still takes the error branch.
            if (it.isSuccessful!! && it.type == 1) {
                binding.changePasswordError.visibility = View.GONE
                binding.changePasswordError.text = ""

                navController?.popBackStack()
            } else {
                // A null reason shows an empty but visible error label.
                binding.changePasswordError.text = it.reason ?: ""
                binding.changePasswordError.visibility = View.VISIBLE

                binding.changePasswordScrollview.smoothScrollTo(0, 0)
            }
        }
        // Binding to viewLifecycleOwner removes the observer when the fragment's view is
        // destroyed.
        viewModel.serverResponse.observe(viewLifecycleOwner, changePasswordObserver)
    }

    private fun validateFields() {
        // All three checks must hold. For example, a valid email and password with an empty code
        // keep the button disabled. isValidEmail and isValidPassword are called on the input
        // views, not on their edit texts.
        binding.changePasswordButton.isEnabled = binding.changePasswordEmail.isValidEmail()
                && binding.changePasswordPassword.isValidPassword()
                && binding.changePasswordVerificationCode.editText.text.isNotEmpty()
    }
}
