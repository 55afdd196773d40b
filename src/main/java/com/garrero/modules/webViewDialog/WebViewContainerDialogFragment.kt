/*
 * Shows a full-screen dialog with a title bar, a close button and a WebView. getBundle packs the
 * title, URL and two WebView setting flags into the fragment's arguments. setupViews reads them
 * back, applies the flags and loads the URL. The close button and the back key both pop the
 * navigation back stack.
 */
package com.garrero.modules.webViewDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.core.os.bundleOf

import com.garrero.R
import com.garrero.databinding.DialogFragmentWebViewContainerBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class WebViewContainerDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Web View"

    private val binding by viewBinding(DialogFragmentWebViewContainerBinding::bind)

    companion object {
        private const val titleKey = "titleKey"
        private const val javaScriptKey = "javaScriptKey"
        private const val domStorageKey = "domStorageKey"

        // The URL is stored under the literal key "modelKey" rather than one of the constants.
        // setupViews reads it under the same literal, so the two strings must stay equal.
        fun getBundle(title: String, url: String, isJavaScriptEnabled: Boolean, isDomStorageEnabled: Boolean): Bundle {
            return bundleOf(
                "modelKey" to url,
                titleKey to title,
                javaScriptKey to isJavaScriptEnabled,
                domStorageKey to isDomStorageEnabled
            )
        }
    }

    /**
     * Same window setup as the other full-screen dialogs: no title, top gravity, no dimming, light
     * system bars and match-parent size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.DialogTheme).apply {
        val relativeLayout = RelativeLayout(requireContext())
        relativeLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(relativeLayout)

        window?.attributes?.gravity = Gravity.TOP
        window?.setDimAmount(0.0f)
        // The light-navigation-bar flag exists only from API 26, so older devices get only the
        // stable-layout and light-status-bar flags.
        window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setCancelable(true)

        // The back key's ACTION_UP pops the nav back stack and is consumed; every other key event
        // is passed on.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_fragment_web_view_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView is configured and starts loading before the close handler is attached.
        setupViews()
        setupInteractions()
    }

    override fun onStart() {
        super.onStart()
        // Window animations are set in onStart, once the dialog's window exists.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        // With no arguments, or no title, the title is empty.
        binding.webViewContainerTitle.text = arguments?.getString(titleKey) ?: ""
        binding.webViewContainerWebview.apply {
            // getBoolean returns false for a missing key. The elvis default only covers a null
            // arguments Bundle, so both flags default to off.
            settings.javaScriptEnabled = arguments?.getBoolean(javaScriptKey) ?: false
            settings.domStorageEnabled = arguments?.getBoolean(domStorageKey) ?: false
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing links to another app.
            webViewClient = WebViewClient()
            // Without a URL, nothing is loaded and the WebView stays blank.
            arguments?.getString("modelKey")?.let { loadUrl(it) }
        }
    }

    private fun setupInteractions() {
        binding.webViewContainerClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }
}
