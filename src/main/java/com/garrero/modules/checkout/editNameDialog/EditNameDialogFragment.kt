/*
 * Shows a full-screen, top-anchored dialog for editing a first and last name, and reports the
 * result back to the previous back-stack entry and the parent activity. The starting user and a
 * local-update flag arrive in the arguments bundle built by getBundle. Each field is checked
 * against the name regex as it changes, and save is enabled only when both fields pass. On save,
 * local mode returns the edited user at once; otherwise a profile update goes through
 * CustomerViewModel, and its serverResponse observer closes the dialog on success. Closing by the
 * close button or the back key reports failure and pops the stack.
 */
package com.garrero.modules.checkout.editNameDialog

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
import com.garrero.databinding.DialogFragmentEditNameBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.RegexLibrary
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class EditNameDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Edit Name"

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions if
     * the view is created again.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * NewInstanceFactory builds CustomerViewModel through its no-argument constructor.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()

    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var viewModel: CustomerViewModel

    private val binding by viewBinding(DialogFragmentEditNameBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout inflated here is what the binding delegate binds to.
        return inflater.inflate(R.layout.dialog_fragment_edit_name, container, false)
    }

    /**
     * The window is made match-parent, gravity TOP and undimmed, so the dialog fills the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val parentView = RelativeLayout(requireContext())
        parentView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        return Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(parentView)
            window?.attributes?.gravity = Gravity.TOP
            window?.setDimAmount(0f)
            // The light navigation bar flag only exists from API 26 (O), so older devices get just
            // the stable layout and light status bar flags.
            window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Resizes the window when the keyboard opens, instead of panning it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
            // Only the back key's ACTION_UP is acted on and consumed, which stops the dialog's
            // default cancel. While the loading modal is showing, back is swallowed and nothing is
            // reported.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (ModalUtils.getLoadingDialog()?.isShowing != true) {
                        updatePreviousStackEntry(false, this@EditNameDialogFragment.javaClass.simpleName)
                        dialogParentActivity?.updateParentActivityWithFailure(this@EditNameDialogFragment.javaClass.simpleName)
                        navController?.popBackStack()
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the validators are subscribed before updateView calls setText. Those
        // setText calls therefore emit past skipInitialValue, so the save button's enabled state
        // and the error states reflect the loaded names.
        setupViewModel()
        setupInteractions()
        retrieveUser()?.let { user -> updateView(user) }
    }

    override fun onDestroyView() {
        // Drops both text-change subscriptions so they stop touching the binding after the view is
        // gone.
        disposable.clear()
        super.onDestroyView()
    }

    private fun retrieveUser(): User? {
        return arguments?.getSerializable("modelKey") as? User
    }

    private fun retrieveUpdateLocally(): Boolean {
        // With no arguments this returns false, so save takes the server-update path.
        return arguments?.getBoolean("queryKey") ?: false
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(
            this,
            viewModelFactory
        )

        viewModel = viewModelProvider.get(CustomerViewModel::class.java)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.serverResponse.observe(viewLifecycleOwner) { response: ServerResponse ->

            ModalUtils.dismissLoadingModal()

            if (response.isSuccessful!!) {
                // Only a successful response with type 9 reports success and closes. A successful
                // response of any other type just dismisses the loading modal and leaves the
                // dialog open.
                if (response.type == 9) {
                    updatePreviousStackEntry(
                        true,
                        javaClass.simpleName,
                        viewModel.user.value
                    )
                    dialogParentActivity?.updateParentActivityWithSuccess(
                        javaClass.simpleName,
                        viewModel.user.value
                    )
                    navController?.popBackStack()
                }
            } else {
                // A null reason is shown as an empty message.
                ModalUtils.displayInfoModal(
                    requireContext(),
                    null,
                    response.reason ?: "",
                    null,
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * After filling both fields, focus moves to the first name that fails the regex, with the
     * cursor at the end. For example, if the first name matches but the last name does not, the
     * last-name field gets focus. If both match, focus is left as it is.
     */
    fun updateView(user: User) {
        binding.editNameFirstname.editText.setText(user.firstName)
        binding.editNameLastname.editText.setText(user.lastName)

        if (!RegexLibrary.getNameValidation().matches(user.firstName)) {

            with(binding.editNameFirstname.editText) {
                setSelection(length())
                requestFocus()
            }
        } else if (!RegexLibrary.getNameValidation().matches(user.lastName)) {

            with(binding.editNameLastname.editText) {
                setSelection(length())
                requestFocus()
            }
        }
    }

    private fun setupInteractions() {
        binding.editNameClose.setOnSafeClickListener {
            // Reports failure the same way the back key does, but through the overload that also
            // takes the fragment.
            updatePreviousStackEntry(false, this@EditNameDialogFragment, javaClass.simpleName)
            dialogParentActivity?.updateParentActivityWithFailure(javaClass.simpleName)
            navController?.popBackStack()
        }

        // Save is enabled only when this field matches and isLastNameValid also passes. Text that
        // does not match always disables save. The error message appears only for non-empty text,
        // so clearing the field disables save without showing an error.
        disposable.add(
            binding.editNameFirstname.editText.textChanges()
                .skipInitialValue()
                .subscribe { text ->
                    if (RegexLibrary.getNameValidation().matches(text)) {
                        binding.editNameFirstname.setError(null, false)
                        binding.editNameSave.isEnabled = isLastNameValid()
                    } else {
                        binding.editNameSave.isEnabled = false
                        if (text.isNotEmpty()) {
                            binding.editNameFirstname.setError(
                                getString(R.string.special_characters_error),
                                true
                            )
                        }
                    }
                }
        )

        // Mirrors the first-name subscription, checking isFirstNameValid for the other half.
        disposable.add(
            binding.editNameLastname.editText.textChanges()
                .skipInitialValue()
                .subscribe { text ->
                    if (RegexLibrary.getNameValidation().matches(text)) {
                        binding.editNameLastname.setError(null, false)
                        binding.editNameSave.isEnabled = isFirstNameValid()
                    } else {
                        binding.editNameSave.isEnabled = false
                        if (text.isNotEmpty()) {
                            binding.editNameLastname.setError(
                                getString(R.string.special_characters_error),
                                true
                            )
                        }
                    }
                }
        )

        binding.editNameSave.setOnSafeClickListener {
            if (retrieveUpdateLocally()) {
                // Local mode sets the edited names on the user from the arguments, or on a new
                // User if there is none, and returns it without a server call.
                val user = (retrieveUser() ?: User()).apply {
                    firstName = binding.editNameFirstname.editText.text.toString()
                    lastName = binding.editNameLastname.editText.text.toString()
                }
                updatePreviousStackEntry(true, javaClass.simpleName, user)
                dialogParentActivity?.updateParentActivityWithSuccess(javaClass.simpleName, user)
                navController?.popBackStack()
            } else {
                // With no user in the arguments, save does nothing in server mode. Otherwise the
                // update carries only the edited names and the original phone. The dialog stays
                // open until serverResponse arrives.
                retrieveUser()?.let {
                    val updatedUser = User(
                        firstName = binding.editNameFirstname.editText.text.toString(),
                        lastName = binding.editNameLastname.editText.text.toString(),
                        phone = it.phone,
                    )

                    ModalUtils.showLoadingModal(requireActivity())
                    viewModel.updateProfile(user = updatedUser)
                }
            }
        }
    }

    /**
     * Used by each field's subscription to check the other field's current text.
     */
    private fun isFirstNameValid(): Boolean {
        return RegexLibrary.getNameValidation().matches(binding.editNameFirstname.editText.text.toString())
    }

    private fun isLastNameValid(): Boolean {
        return RegexLibrary.getNameValidation().matches(binding.editNameLastname.editText.text.toString())
    }

    companion object {
        /**
         * updateLocally defaults to false, which selects the server-update path on save.
         */
        fun getBundle(user: User, updateLocally: Boolean = false): Bundle {
            return bundleOf(
                "modelKey" to user,
                "queryKey" to updateLocally
            )
        }
    }
}
