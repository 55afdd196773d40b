/*
 * Builds and shows the app's modal dialogs: a loading spinner, an info message with one or two
 * buttons, a menu disclaimer, two text-entry modals and a phone-number entry. Each modal inflates
 * its view binding into a fresh Dialog and wires its buttons through listener classes that receive
 * the dialog and the caller's action. Two pieces of state live on the object and are shared by
 * every caller. The loading dialog is kept so it can be dismissed from anywhere. The dialogShown
 * flag lets only one info modal be open at a time.
 */
package com.garrero.utils.ui.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garrero.databinding.ModalDisclaimerBinding
import com.garrero.databinding.ModalEdittextMultilineBinding
import com.garrero.databinding.ModalEdittextSinglelineBinding
import com.garrero.databinding.ModalMessageBinding
import com.garrero.models.CNMenuDisclaimerModel

object ModalUtils {

    /**
     * Non-null from showLoadingModal until dismissLoadingModal runs, or until the owning activity
     * is destroyed.
     */
    private var loadingDialog: Dialog? = null
    /**
     * True while an info modal is up; displayInfoModal skips any new one until it is false again.
     */
    private var dialogShown = false

    fun getLoadingDialog(): Dialog? = loadingDialog

    fun setDialogShown(shown: Boolean) {
        dialogShown = shown
    }

    fun showLoadingModal(activity: Activity) {
        // A second call while the spinner is showing does nothing, so overlapping loads show one
        // spinner and a single dismiss hides it.
        if (loadingDialog?.isShowing == true) return
        // The ON_DESTROY observer checks loadingDialog == this, so an activity destroyed later
        // cannot dismiss a newer spinner shown for another activity.
        loadingDialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Back presses and outside touches cannot close the spinner; only dismissLoadingModal
            // or the owning activity's destruction can.
            setCancelable(false)
            show()
            // the modal goes with its activity: a destroyed activity's window can't be dismissed later
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && loadingDialog == this) dismissLoadingModal()
            })
        }
    }

    fun dismissLoadingModal() {
        // The reference is cleared even when the dialog is no longer showing, so the next
        // showLoadingModal builds a new one.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    fun displayInfoModal(
        context: Context,
        title: String? = null,
        message: String,
        imageId: Int? = null,
        positiveButtonText: String? = null,
        positiveButtonAction: () -> Unit = NoOpModalButtonAction,
        negativeButtonText: String? = null,
        onNegativeButtonClick: () -> Unit = NoOpModalButtonAction,
        cancelListener: (() -> Unit)? = null,
        isCancelable: Boolean = true
    ) {
        // The flag is cleared here only by the cancel listener; a caller that closes the modal in
        // another way must call setDialogShown(false), or every later info modal is skipped.
        if (dialogShown) return
        val dialog = Dialog(context)
        val binding = ModalMessageBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            mmTitle.isVisible = title != null
            mmTitle.text = title
            mmBody.text = message
            mmImage.isVisible = imageId != null
            imageId?.let { mmImage.setImageResource(it) }
            // With no positiveButtonText the button keeps its layout text, but it is always shown
            // and always gets the listener.
            positiveButtonText?.let { mmButton1.text = it }
            mmButton1.setOnClickListener(InfoModalPositiveButtonClickListener(positiveButtonAction, dialog))
            // Without negativeButtonText the second button is hidden and gets no listener.
            mmButton2.isVisible = negativeButtonText != null
            if (negativeButtonText != null) {
                mmButton2.text = negativeButtonText
                mmButton2.setOnClickListener(InfoModalNegativeButtonClickListener(onNegativeButtonClick, dialog))
            }
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(isCancelable)
        // Cancelling (back press or outside touch, only when isCancelable) resets the flag before
        // the caller's cancelListener runs.
        dialog.setOnCancelListener {
            setDialogShown(false)
            cancelListener?.invoke()
        }
        // The flag is set before show(), so a call made while showing is already blocked.
        setDialogShown(true)
        dialog.show()
    }

    fun displayMenuDisclaimer(context: Context, title: String, item: CNMenuDisclaimerModel) {
        val dialog = Dialog(context)
        val binding = ModalDisclaimerBinding.inflate(LayoutInflater.from(context))
        binding.mdTitle.text = title
        binding.mdBody.text = item.disclaimerText
        // The disclaimer ignores dialogShown, so it can open on top of an info modal.
        binding.mdClose.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    fun EditTextModalSingleline(
        context: Context,
        title: String,
        doneButtonText: String,
        gravity: Int = Gravity.CENTER,
        doneButtonClickListener: (String) -> Unit = NoOpSinglelineModalDoneAction,
        creationCallback: (ModalEdittextSinglelineBinding, Dialog) -> Unit
    ) {
        val dialog = Dialog(context)
        val binding = ModalEdittextSinglelineBinding.inflate(LayoutInflater.from(context))
        binding.meTitle.text = title
        binding.meButton.text = doneButtonText
        binding.meButton.setOnClickListener(SinglelineModalDoneButtonClickListener(doneButtonClickListener, binding, dialog))
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(gravity)
        // The dialog is never shown here; creationCallback receives it and the binding and must
        // call show() itself.
        creationCallback(binding, dialog)
    }

    fun EditTextModalMultiline(
        context: Context,
        title: String,
        doneButtonText: String,
        gravity: Int = Gravity.CENTER,
        doneButtonClickListener: (String) -> Unit = NoOpMultilineModalDoneAction,
        creationCallback: (ModalEdittextMultilineBinding, Dialog) -> Unit
    ) {
        val dialog = Dialog(context)
        val binding = ModalEdittextMultilineBinding.inflate(LayoutInflater.from(context))
        binding.memTitle.text = title
        binding.memButton.text = doneButtonText
        binding.memButton.setOnClickListener(MultilineModalDoneButtonClickListener(doneButtonClickListener, binding, dialog))
        dialog.setContentView(binding.root)
        // Places the dialog window, e.g. Gravity.BOTTOM pins it to the bottom edge; the default is
        // the centre.
        dialog.window?.setGravity(gravity)
        creationCallback(binding, dialog)
    }

    fun phoneModal(context: Context, title: String, buttonText: String, buttonMethod: (String) -> Unit) {
        val dialog = Dialog(context)
        val binding = ModalEdittextSinglelineBinding.inflate(LayoutInflater.from(context))
        val onPhoneChanged = PhoneModalButtonEnabler(binding)
        with(binding) {
            meTitle.text = title
            meButton.text = buttonText
            // The button starts disabled; PhoneModalButtonEnabler receives the text after each
            // edit.
            meButton.isEnabled = false
            meEdittext.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            // The formatting watcher was added first, so it runs before this one after each edit.
            meEdittext.doAfterTextChanged { onPhoneChanged(it.toString()) }
            meButton.setOnClickListener(PhoneModalDoneButtonClickListener(buttonMethod, binding, dialog))
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
