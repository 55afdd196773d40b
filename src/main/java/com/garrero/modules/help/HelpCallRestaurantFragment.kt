/*
 * Shows the call-the-restaurant step of the help flow, driven by a HelpFlowViewModel shared across
 * the help navigation graph. onViewCreated registers observers, then click handlers, then the
 * list, and only then asks the view model to refresh, so the lateinit adapter is assigned before
 * the refresh can produce list data. A CALL_RESTAURANT state launches a call intent to the
 * restaurant. DISPLAY_CALL_RESTAURANT_PAGE reveals and fills the list of details the restaurant
 * will ask for. Both the back button and system back tell the view model before popping the back
 * stack.
 */
package com.garrero.modules.help

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentHelpCallRestaurantBinding
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.viewModels.HelpFlowViewModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils
import androidx.navigation.navGraphViewModels

class HelpCallRestaurantFragment : BaseFragment(R.layout.fragment_help_call_restaurant) {

    override var screenName: String = "cs_details_page_call_restaurant"
    override var autoTrackViewScreenAnalytics: Boolean = false
    override var statusBarColor: Int? = 1

    private val binding: FragmentHelpCallRestaurantBinding by viewBinding(FragmentHelpCallRestaurantBinding::bind)
    /**
     * Scoped to help_graph_start, so every fragment in that navigation graph shares this instance,
     * and it survives moving between those screens.
     */
    private val viewModel: HelpFlowViewModel by navGraphViewModels(R.id.help_graph_start)
    private lateinit var adapter: NonPaginatedAdapterRecyclerview<HelpFlowViewModel.CallRestaurantInformation>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupInteractions()
        setupList()
        viewModel.refreshHelpInformation()
        // Automatic screen tracking is turned off above, so the screen view is logged here
        // explicitly.
        AmplitudeAnalytics.openScreen(screenName)
    }

    override fun onBackPressed() {
        viewModel.onNavigateBack()
        navController?.popBackStack()
    }

    private fun setupViewModel() {
        viewModel.sectionTitle.observe(viewLifecycleOwner) { title ->
            binding.helpCallRestaurantTitle.text = title
        }
        viewModel.state.observe(viewLifecycleOwner) { data ->
            when (data.state) {
                // Start the phone call to the restaurant
                HelpFlowViewModel.HelpViewModelState.CALL_RESTAURANT -> {
                    // A null phone number means no call is started. The empty trailing lambda
                    // passed to callIntent does nothing.
                    data.phoneNumber?.run {
                        ApplicationUtils.callIntent(requireContext(), this) {
                        }
                    }
                }
                // Show the information the restaurant will ask for
                HelpFlowViewModel.HelpViewModelState.DISPLAY_CALL_RESTAURANT_PAGE -> {
                    // An empty list leaves the details layout and hint with the visibility the
                    // layout gives them, and keeps the adapter's previous contents.
                    if (data.callRestaurantRequiredInformation.isNotEmpty()) {
                        binding.helpCallRestaurantOrderDetailsLayout.isVisible = true
                        binding.helpCallRestaurantHint.isVisible = true
                        adapter.updateList(data.callRestaurantRequiredInformation)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun setupInteractions() {
        binding.helpCallRestaurantBack.setOnSafeClickListener {
            viewModel.onNavigateBack()
            navController?.popBackStack()
        }
        binding.helpCallRestaurantButton.setOnSafeClickListener {
            viewModel.onCallRestaurantClicked()
        }
    }

    private fun setupList() {
        adapter = NonPaginatedAdapterRecyclerview(null, HelpRequiredInformationAdapterDelegate())
        binding.helpCallRestaurantRequiredInformationList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(HelpSectionItemDivider(
                    resources.getDimensionPixelSize(R.dimen.margin_2),
                    ColorDrawable(resources.getColor(R.color.PE2, null)),
                    false
            ))
            // The qualified reference is needed because inside apply a bare adapter would resolve
            // to the RecyclerView's own adapter property.
            adapter = this@HelpCallRestaurantFragment.adapter
        }
    }
}
