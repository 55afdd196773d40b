/*
 * Shows the text-support help page using a HelpFlowViewModel scoped to the help_graph_start
 * back-stack entry, so this screen shares state with the rest of that help flow. Observers fill in
 * the title and the hint. When the state becomes TEXT_RESTAURANT, the fragment launches an SMS
 * intent built from the supplied message. Button clicks go to the view model, and both back paths
 * tell it about the exit before popping the back stack.
 */
package com.garrero.modules.help

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

import com.garrero.R
import com.garrero.databinding.FragmentHelpTextSupportBinding
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.viewModels.HelpFlowViewModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.SMSUtils

import timber.log.Timber

class HelpTextSupportFragment : BaseFragment(R.layout.fragment_help_text_support) {

    override var screenName: String = "cs_details_page_sms"
    /**
     * Screen-view tracking is turned off here because onViewCreated sends the openScreen event
     * itself.
     */
    override var autoTrackViewScreenAnalytics: Boolean = false
    override var statusBarColor: Int? = 1

    /**
     * This is resolved lazily on the first use of viewModel in onViewCreated, and
     * getBackStackEntry throws if help_graph_start is not on the back stack.
     */
    private val backStackEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.help_graph_start)
    }

    private val viewModel by createViewModelLazy(
        HelpFlowViewModel::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { backStackEntry.defaultViewModelProviderFactory },
    )

    private val binding by viewBinding(FragmentHelpTextSupportBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupInteractions()

        viewModel.refreshHelpInformation()
        AmplitudeAnalytics.openScreen(screenName)
    }

    override fun onBackPressed() {
        viewModel.onNavigateBack()
        navController?.popBackStack()
    }

    private fun setupViewModel() {

        viewModel.sectionTitle.observe(viewLifecycleOwner) { title ->
            binding.helpTextSupportTitle.text = title
        }

        viewModel.state.observe(viewLifecycleOwner) { data ->
            when (data.state) {
                HelpFlowViewModel.HelpViewModelState.DISPLAY_TEXT_SUPPORT_PAGE -> {
                    binding.helpTextSupportHint.text = data.textSupportHint
                }
                HelpFlowViewModel.HelpViewModelState.TEXT_RESTAURANT -> {
                    // A null smsMessage leaves smsIntent null, so nothing is launched.
                    val smsIntent = data.smsMessage?.let { message ->
                        SMSUtils.buildSendSMSMessageIntent(message)
                    }
                    // If no installed app can send the message, startActivity throws; the error is
                    // only logged and the page stays open.
                    try {
                        smsIntent?.let(::startActivity)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e("No activity found to handle SMS message")
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupInteractions() {

        // This runs the same steps as onBackPressed, so the view model hears about the exit
        // whichever way the user leaves.
        binding.helpTextSupportBack.setOnSafeClickListener {
            viewModel.onNavigateBack()
            navController?.popBackStack()
        }

        binding.helpTextSupportButton.setOnSafeClickListener {
            viewModel.onTextSupportClicked()
        }
    }
}
