/*
 * Lists legal documents in a full-screen dialog and opens the tapped one in
 * WebViewContainerDialogFragment. Each row is a title and URL pair. Terms of service and privacy
 * policy come from string resources, and two more rows are appended only when their URLs are
 * stored in SpStorage. Close and the back key pop the navigation stack.
 */
package com.garrero.modules.navBarMenu.legal

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrero.R
import com.garrero.databinding.DialogFragmentLegalBinding
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class LegalDialogFragment : BaseDialogFragment<Any>() {
    override var screenName = "Legal"

    private val binding by viewBinding(DialogFragmentLegalBinding::bind)

    /**
     * Assigned in setupLegalList; the click listener reads rows back from it by position.
     */
    private lateinit var adapter: NonPaginatedAdapterRecyclerview<Pair<String, String>>

    companion object {
        fun getBundle(): Bundle {
            return bundleOf()
        }
    }

    /**
     * The empty RelativeLayout only gives the window a full-size body; the fragment view from
     * onCreateView is the content. The window uses top gravity, no dim and light system bar flags,
     * with the navigation bar flag applied only from API 26.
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

        setCancelable(true)

        // Key-up of back pops the navigation stack and consumes the event; everything else is left
        // to the dialog.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_fragment_legal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInteractions()
        setupLegalList()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    private fun setupInteractions() {
        binding.legalClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    private fun setupLegalList() {
        // The base rows always come first, in this order, and the optional rows follow. With only
        // the deletion URL stored, the list has three rows and deletion sits at position 2.
        val links = arrayListOf(
            getString(R.string.legal_terms_of_service) to getString(R.string.link_terms_of_service),
            getString(R.string.legal_privacy_policy) to getString(R.string.link_privacy_policy)
        )
        // An empty stored value adds no row.
        SpStorage.getStringKey(requireContext(), "ccpaUrlKey").takeIf { it.isNotEmpty() }?.let {
            links.add(getString(R.string.legal_ccpa) to it)
        }
        SpStorage.getStringKey(requireContext(), "requestAccountDeletionUrlKey").takeIf { it.isNotEmpty() }?.let {
            links.add(getString(R.string.legal_request_account_deletion) to it)
        }

        val onClickListener = object : AdapterClickListener {
            override fun onClick(view: View, position: Int) {
                // The pair at the clicked position is looked up at click time, so it follows
                // whatever list the adapter holds; a null item does nothing. The title and URL are
                // passed on to the web view dialog.
                adapter.getItem(position)?.let { (title, url) ->
                    navigate(
                        R.id.webViewContainerDialogFragment,
                        WebViewContainerDialogFragment.getBundle(title, url, true, true)
                    )
                }
            }
        }
        // The adapter is created and assigned before updateList, and before any row can be
        // clicked, so the lateinit field is set when the listener reads it.
        binding.legalRecyclerview.layoutManager = LinearLayoutManager(context)
        adapter = NonPaginatedAdapterRecyclerview(onClickListener, LegalAdapterDelegate())
        binding.legalRecyclerview.adapter = adapter
        adapter.updateList(links)
    }
}
