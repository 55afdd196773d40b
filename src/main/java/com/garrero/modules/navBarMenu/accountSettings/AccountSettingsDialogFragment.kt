/*
 * Shows and edits the signed-in user's profile in a full-screen dialog. The fields are filled from
 * MemoryStorage.user once the view exists. Save runs validate, and when every field passes it
 * sends a new User built from the fields through CustomerViewModel.updateProfile behind a loading
 * modal. The notifications switch sends each user toggle at once through updateNotification. The
 * single serverResponse observer dismisses the modal and branches on the response type: a type 9
 * success closes the dialog, and a type 10 failure puts the opt-out flag and the switch back.
 */
package com.garrero.modules.navBarMenu.accountSettings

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
import android.widget.CompoundButton
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.garrero.R
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Phone
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.PhoneUtils
import com.zalrofen.services.utils.RegexLibrary

class AccountSettingsDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Account Settings"

    /**
     * NewInstanceFactory with ViewModelProvider(this, ...) scopes the CustomerViewModel to this
     * fragment, so it is kept across configuration changes but not shared with other screens.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()

    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var viewModel: CustomerViewModel

    private val binding by viewBinding(AccountSettingsDialogFragmentBindingFactory)

    /**
     * Changes the stored user object in place before the server answers: checking the switch
     * clears isOptout and unchecking sets it. The type 10 failure branch relies on this to restore
     * the old value.
     */
    private val notificationsListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        MemoryStorage.user?.let { user ->
            ModalUtils.showLoadingModal(requireActivity())
            viewModel.updateNotification(user.apply { isOptout = !isChecked })
        }
    }

    companion object {
        /**
         * The dialog takes no arguments.
         */
        fun getBundle(): Bundle {
            return bundleOf()
        }
    }

    /**
     * The real content is the fragment view from onCreateView; the empty RelativeLayout only gives
     * the dialog window a full-size body. The window sits at the top, undimmed, with dark status
     * bar icons, and with dark navigation bar icons from API 26, where that flag exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.DialogTheme).apply {
        val relativeLayout = RelativeLayout(requireContext())
        relativeLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(relativeLayout)

        window?.attributes?.gravity = Gravity.TOP
        window?.setDimAmount(0.0f)
        window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setCancelable(true)

        // Back is handled on key-up by popping the navigation stack, and the event is consumed so
        // the dialog doesn't also cancel itself; key-down and other keys fall through.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_fragment_account_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set up before the switch listener and the Save handler are attached,
        // since both call it.
        setupViewModel()
        MemoryStorage.user?.let { updateView(it) }
        setupInteractions()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    private fun updateView(user: User) {
        binding.accountSettingsFirstname.editText.setText(user.firstName)
        binding.accountSettingsLastname.editText.setText(user.lastName)
        binding.accountSettingsEmail.editText.setText(user.email ?: "")
        binding.accountSettingsPhone.editText.setText(user.phone.number ?: "")
        // A checked switch means the user has not opted out.
        setNotificationsSwitch(!user.isOptout)
    }

    /** Sets the switch without sending the change to the server. */
    private fun setNotificationsSwitch(isEnabled: Boolean) {
        binding.accountSettingsNotifications.setOnCheckedChangeListener(null)
        binding.accountSettingsNotifications.isChecked = isEnabled
        // Re-attached afterwards so that later taps by the user are sent again.
        binding.accountSettingsNotifications.setOnCheckedChangeListener(notificationsListener)
    }

    private fun setupInteractions() {
        binding.accountSettingsClose.setOnSafeClickListener {
            navController?.popBackStack()
        }

        binding.accountSettingsSave.setOnSafeClickListener {
            if (validate()) {
                // Only these four fields are set on the new User; the current id is passed
                // separately to updateProfile.
                val updatedUser = User(
                    firstName = binding.accountSettingsFirstname.editText.text.toString(),
                    lastName = binding.accountSettingsLastname.editText.text.toString(),
                    email = binding.accountSettingsEmail.editText.text.toString(),
                    phone = Phone(PhoneUtils.getPhoneNumber(binding.accountSettingsPhone.editText.text.toString()))
                )

                ModalUtils.showLoadingModal(requireActivity())
                viewModel.updateProfile(MemoryStorage.user?.id ?: "", updatedUser)
            }
        }
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider.get(CustomerViewModel::class.java)

        viewModel.serverResponse.observe(viewLifecycleOwner) { response: ServerResponse ->
            ModalUtils.dismissLoadingModal()

            when (response.type) {
                // On failure the dialog stays open, shows the server's reason and scrolls the form
                // back to the top.
                9 -> if (response.isSuccessful!!) {
                    navController?.popBackStack()
                } else {
                    ModalUtils.displayInfoModal(
                        requireContext(),
                        message = response.reason ?: "",
                        positiveButtonText = getString(R.string.ok)
                    )
                    binding.accountSettingsScrollview.smoothScrollTo(0, 0)
                }
                10 -> if (response.isSuccessful!!) {
                    MParticleAnalytics.configureEmailNotification(binding.accountSettingsNotifications.isChecked)
                } else {
                    // Worked case: the user checks the switch, so the listener set isOptout to
                    // false; on failure isOptout becomes true again and the switch is unchecked
                    // without firing a new request.
                    MemoryStorage.user?.isOptout = binding.accountSettingsNotifications.isChecked
                    setNotificationsSwitch(!binding.accountSettingsNotifications.isChecked)
                    ModalUtils.displayInfoModal(
                        requireContext(),
                        message = response.reason ?: "",
                        positiveButtonText = getString(R.string.ok)
                    )
                }
            }
        }
    }

    /**
     * All four checks are evaluated before they are combined, so every invalid field shows its
     * error in one pass and every valid field has its old error cleared. For example, a bad email
     * and a bad phone mark both fields, not just the first.
     */
    private fun validate(): Boolean {
        binding.apply {
            val firstNameValid = RegexLibrary.getNameValidation().matches(accountSettingsFirstname.editText.text)
            if (!firstNameValid) accountSettingsFirstname.setError("Please enter your first name.", true)
            else accountSettingsFirstname.setError(null, false)

            val lastNameValid = RegexLibrary.getNameValidation().matches(accountSettingsLastname.editText.text)
            if (!lastNameValid) accountSettingsLastname.setError("Please enter your last name.", true)
            else accountSettingsLastname.setError(null, false)

            val emailValid = accountSettingsEmail.isValidEmail()
            if (!emailValid) accountSettingsEmail.setError("Please enter a valid email address.", true)
            else accountSettingsEmail.setError(null, false)

            val phoneValid = PhoneUtils.isValidPhoneNumber(accountSettingsPhone.editText.text.toString())
            if (!phoneValid) accountSettingsPhone.setError("Please enter a valid phone number.", true)
            else accountSettingsPhone.setError(null, false)

            return firstNameValid && lastNameValid && emailValid && phoneValid
        }
    }
}
