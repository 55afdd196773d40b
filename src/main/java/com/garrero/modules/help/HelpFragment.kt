/*
 * Shows a list of help sections and turns each state emitted by HelpFlowViewModel into a list
 * update, an error modal, a navigation to another help screen or a phone call to customer support.
 * The view model is scoped to the help_graph_start navigation graph, so every destination in that
 * graph shares one instance and its state. onViewCreated builds the adapter before it starts
 * observing, because the state observer writes into that adapter. Item clicks and back presses go
 * to the view model first, and it decides what state comes next.
 */
package com.garrero.modules.help

import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentHelpBinding
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.HelpFlowViewModel
import com.zalrofen.models.Help
import com.zalrofen.services.extensions.gone
import com.zalrofen.services.extensions.goneIf
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils

class HelpFragment : BaseFragment(R.layout.fragment_help) {

	companion object {
		const val helpTypeKey = "htk"
		const val orderIdKey = "ok"
		const val restaurantIdKey = "rk"

		/**
		 * Builds this screen's arguments; restaurantId and orderId default to null and are still
		 * stored under their keys, so readers must handle null.
		 */
		fun getBundle(@HelpType helpType: String, restaurantId: String? = null, orderId: String? = null) = bundleOf(helpTypeKey to helpType, restaurantIdKey to restaurantId, orderIdKey to orderId)
	}

	override var screenName = "cs_help_page"
	/**
	 * Screen-view tracking is off here because onViewCreated sends openScreen itself.
	 */
	override var autoTrackViewScreenAnalytics: Boolean = false

	private val binding by viewBinding(FragmentHelpBinding::bind)
	private val viewModel: HelpFlowViewModel by navGraphViewModels(R.id.help_graph_start)
	/**
	 * Assigned in setupList, which has to run before setupViewModel, or the first
	 * DISPLAY_HELP_PAGE state would hit an uninitialised adapter.
	 */
	private lateinit var adapter: NonPaginatedAdapterRecyclerview<Help>

	override var statusBarColor: Int? = 1

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupList()
		setupViewModel()
		setupInteractions()

		AmplitudeAnalytics.openScreen(screenName)
	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, including the first, so the list reloads when the user comes back
		// from a deeper help screen.
		viewModel.refreshHelpInformation()
	}

	override fun onBackPressed() {
		// The view model is told before the pop so that its shared state reflects leaving this
		// level.
		viewModel.onNavigateBack()
		navController?.popBackStack()
	}

	private fun setupViewModel() {
		viewModel.state.observe(viewLifecycleOwner) {
			when (it.state) {
				// Refreshed the categories
				HelpFlowViewModel.HelpViewModelState.DISPLAY_HELP_PAGE -> {
					binding.helpProgressBar.gone()
					// An empty help list hides the RecyclerView entirely rather than showing a
					// blank list.
					binding.helpList.goneIf(it.help.isEmpty())
					adapter.updateList(it.help)
				}

				// Encountered an error
				HelpFlowViewModel.HelpViewModelState.DISPLAY_ERROR_DIALOG -> {
					binding.helpProgressBar.gone()
					displayErrorModal()
				}

				// Back to main list
				HelpFlowViewModel.HelpViewModelState.NAVIGATE_TO_SECTION -> navigate(R.id.helpFragment)

				// Enter text support
				HelpFlowViewModel.HelpViewModelState.NAVIGATE_TO_TEXT_SUPPORT -> navigate(R.id.helpTextSupportFragment)

				// Exit into the restaurant call fragment
				HelpFlowViewModel.HelpViewModelState.NAVIGATE_TO_CALL_RESTAURANT -> {
					navigate(R.id.helpCallRestaurantFragment)
				}

				// Call customer support
				HelpFlowViewModel.HelpViewModelState.CALL_CUSTOMER_SUPPORT -> {
					val customerSupportPhoneNumber = resources.getString(R.string.customer_support_phone_number)
					ApplicationUtils.callIntent(requireContext(), customerSupportPhoneNumber) {
					}
				}

			}
		}

		// The title follows the view model, so it changes as the user moves between sections
		// without recreating the fragment.
		viewModel.sectionTitle.observe(viewLifecycleOwner) {
			binding.helpTitle.text = it
		}
	}

	private fun setupInteractions() {
		binding.helpBack.setOnSafeClickListener {
			viewModel.onNavigateBack()
			navController?.popBackStack()
		}
	}

	private fun setupList() {
		adapter = NonPaginatedAdapterRecyclerview(object : AdapterClickListener {
			override fun onClick(v: View, position: Int) {
				// A click whose position yields no item is ignored.
				val item = adapter.getItem(position)

				if (item != null) {
					viewModel.onHelpSectionClicked(item)
				}
			}
		}, HelpAdapterDelegate())

		binding.helpList.apply {
			layoutManager = LinearLayoutManager(requireContext())
			addItemDecoration(
				HelpSectionItemDivider(
					resources.getDimensionPixelSize(R.dimen.margin_2),
					resources.getColor(R.color.PE2, null).toDrawable()
				)
			)

			// The qualified name is needed because inside apply, adapter would mean the
			// RecyclerView's own property.
			adapter = this@HelpFragment.adapter
		}
	}

	private fun displayErrorModal() {
		// The positive button hands off to the view model instead of dialling here, while both
		// Cancel and dismissing the dialog leave the screen.
		ModalUtils.displayInfoModal(
			context = requireContext(),
			title = getString(R.string.help_error_dialog_title),
			message = getString(R.string.help_error_dialog_body),
			positiveButtonText = getString(R.string.call_customer_support),
			positiveButtonAction = {
				viewModel.onCallCustomerSupportClicked()
			},
			negativeButtonText = getString(R.string.cancel),
			onNegativeButtonClick = {
				navController?.popBackStack()
			},
			cancelListener = {
				navController?.popBackStack()
			})
	}
}
