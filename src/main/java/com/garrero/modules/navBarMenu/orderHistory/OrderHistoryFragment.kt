/*
 * Shows the user's orders as a paged list split into a current section and a past section, each
 * led by a header row. After the view is created, a delayed task wires the back and refresh
 * handlers, binds to OrderViewModel, then builds the PaginationAdapter and its header decoration.
 * Each page the view model emits is split by isCurrentOrder and inserted into the adapter.
 * currentOrderPos and pastOrdersPos hold each section's adapter index range and are shifted
 * whenever rows land ahead of them. A refresh clears both ranges and the adapter, so the next page
 * rebuilds both headers.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentOrderHistoryBinding
import com.garrero.models.DefaultHeaderData
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.OrderViewModel
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter
import com.zalrofen.services.ui.itemDecorations.HeaderItemDecoration
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.ui.views.CoachMarkView
import java.io.Serializable

class OrderHistoryFragment : BaseFragment(R.layout.fragment_order_history) {

	companion object {

		/**
		 * Builds fragment arguments that carry the parent screen's name under parentNameKey.
		 */
		fun getBundle(parentName: String) = bundleOf(parentNameKey to parentName)
	}

	private val binding by viewBinding(OrderHistoryFragmentBindingFactory)

	override var statusBarColor: Int? = 1
	override var screenName = "Order History"

	var coachMarkView: CoachMarkView? = null
	/**
	 * Start index and exclusive end index of the past section (header included), or null until
	 * that section exists.
	 */
	var pastOrdersPos: Pair<Int, Int>? = null
	/**
	 * Start index and inclusive last index of the current section (header included), or null until
	 * that section exists.
	 */
	var currentOrderPos: Pair<Int, Int>? = null
	private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
	private var viewModelProvider: ViewModelProvider? = null
	lateinit var viewModel: OrderViewModel
	lateinit var adapter: PaginationAdapter<Serializable>
	private lateinit var headerItemDecoration: HeaderItemDecoration

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		currentOrderPos = null
		pastOrdersPos = null
		// Setup runs 240 ms later on handler. This order assigns viewModel before adapter and
		// headerItemDecoration.
		handler.postDelayed({
			setupInteractions()
			setupViewModel()
			setupOrderHistoryList()
		}, 240L)
	}

	/**
	 * A visible coach mark is dismissed first, and only a second back press leaves the screen.
	 */
	override fun onBackPressed() {
		val tempCoachmarkView = coachMarkView
		if (tempCoachmarkView != null) {
			tempCoachmarkView.dismiss()
			this.coachMarkView = null
		} else {
			super.onBackPressed()
		}
	}

	private fun setupInteractions() = with(binding) {

		orderhistoryBack.setOnSafeClickListener { navController?.popBackStack() }
		// Shows the loading frame and hides the list. It also drops both section ranges so the
		// next page inserts fresh headers at index 0.
		orderhistorySwiprefresh.setOnRefreshListener {
			orderhistoryLoadingframe.visibility = View.VISIBLE
			orderhistoryMagicalframe.visibility = View.INVISIBLE
			orderhistoryList.visibility = View.INVISIBLE
			currentOrderPos = null
			pastOrdersPos = null
			adapter.resetList()
			headerItemDecoration.invalidate()
		}
	}

	private fun setupViewModel() = with(binding) {

		viewModelProvider = ViewModelProvider(this@OrderHistoryFragment, viewModelFactory)
		viewModel = viewModelProvider!!.get(OrderViewModel::class.java)

		viewModel.orderHistory.observe(viewLifecycleOwner) { history ->
			if (orderhistoryList.visibility != View.VISIBLE) {
				orderhistoryLoadingframe.visibility = View.GONE
				orderhistoryMagicalframe.visibility = View.VISIBLE
				orderhistoryList.visibility = View.VISIBLE
			}
			orderhistorySwiprefresh.isRefreshing = false

			// The offset advances by one limit for every emitted page, even an empty one. For
			// example, with limit 10, offset 0 becomes 10.
			val offset = adapter.paginationParams.offset
			adapter.paginationParams.offset = offset + adapter.paginationParams.limit

			// An empty page goes to updateList only when nothing is listed yet, which lets the
			// adapter use its empty layout. Otherwise it just ends loading.
			if (history.results.isEmpty()) {
				if (adapter.isListEmpty()) {
					adapter.updateList(history.results)
				} else {
					adapter.stopLoading()
				}
			} else {

				// Either group may be absent, so each is null-checked. Current orders go in first
				// because addToPastOrders places its header after currentOrderPos.
				val grouped = history.results.groupBy { it.isCurrentOrder }
				val current = grouped[true]
				val past = grouped[false]

				if (!current.isNullOrEmpty()) { addToCurrentOrders(current) }
				if (!past.isNullOrEmpty()) { addToPastOrders(past) }

				// The server's null next link marks the final page for both the adapter and the
				// header decoration.
				adapter.paginationParams.isLastPage = history.next == null
				headerItemDecoration.setLastPage(adapter.paginationParams.isLastPage)
				// Uses integer division, so a count of 25 with limit 10 gives 2.
				adapter.paginationParams.totalPages = history.count / adapter.paginationParams.limit
			}
		}

		viewModel.serverResponse.observe(viewLifecycleOwner) { response ->

			if (!response.isSuccessful!!) {
				// On failure the spinner stops and the reason, or an empty message, appears in a
				// modal.
				orderhistorySwiprefresh.isRefreshing = false
				ModalUtils.displayInfoModal(requireContext(), message = response.reason.orEmpty(),
						positiveButtonText = getString(R.string.ok))
			}
		}
	}

	private fun setupOrderHistoryList() = with(binding) {

		val headerListener = OrderHistoryHeaderListener(this@OrderHistoryFragment)
		val context = requireContext()
		val divider = resources.getDrawable(R.drawable.s_divider_rectangle, null)
		// The header is 30% of the physical screen height, so 2000 px gives 600.
		val headerHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.3).toInt()
		headerItemDecoration = OrderHistoryHeaderItemDecoration(this@OrderHistoryFragment, headerListener,
				context, divider, headerHeight, orderhistoryMagicalframe)
		val itemListener = OrderHistoryItemClickListener(this@OrderHistoryFragment)

		adapter = PaginationAdapter(itemListener, OrderHistoryAdapterDelegate(), OrderHistoryTitleAdapterDelegate())
		adapter.setLoadingLayout(R.layout.skeleton_item_order_history)
		adapter.setEmptyLayout(R.layout.empty_order_history)
		adapter.setOnLoadMoreListener(OrderHistoryLoadMoreListener(this@OrderHistoryFragment))

		// The reorder coach mark listener is attached only while the stored coachKey flag is
		// false.
		if (!SpStorage.getBooleanKey(requireContext(), "coachKey")) {
			orderhistoryList.viewTreeObserver.addOnGlobalLayoutListener(
					ReorderCoachMarkLayoutListener(this@OrderHistoryFragment, binding)
			)
		}
		orderhistoryList.addItemDecoration(headerItemDecoration)
		orderhistoryList.itemAnimator = null
		orderhistoryList.layoutManager = LinearLayoutManager(this@OrderHistoryFragment.context)
		orderhistoryList.adapter = adapter
	}

	/**
	 * On the first call, three orders become [header, o1, o2, o3] at index 0, so currentOrderPos
	 * is (0, 3). An existing past range such as (4, 8) shifts to (8, 12). A later call with two
	 * orders inserts at 4, giving (0, 5), and shifts the past range by two.
	 */
	private fun addToCurrentOrders(current: List<OrderHistory>) {
		val currentOrderPosTemp = currentOrderPos
		if (currentOrderPosTemp != null) {
			adapter.addList(current as ArrayList<Serializable>, currentOrderPosTemp.second + 1)
			val pastOrdersPosTemp = pastOrdersPos
			if (pastOrdersPosTemp != null) {
				pastOrdersPos = Pair(pastOrdersPosTemp.first + current.size, pastOrdersPosTemp.second + current.size)
			}
			currentOrderPos = Pair(0, currentOrderPosTemp.second + current.size)
		} else {
			val currentList = current as ArrayList<Serializable>
			currentList.add(0, DefaultHeaderData(getString(R.string.current_orders)))
			val pastOrdersPosTemp = pastOrdersPos
			if (pastOrdersPosTemp != null) {
				pastOrdersPos = Pair(pastOrdersPosTemp.first + currentList.size, pastOrdersPosTemp.second + currentList.size)
			}
			adapter.addList(currentList, 0)
			currentOrderPos = Pair(0, currentList.size-1)
		}
	}

	/**
	 * With no current section, three orders become [header, p1, p2, p3] at 0, giving (0, 4). After
	 * a current range of (0, 3), the range is (4, 8). Later pages append at the exclusive end and
	 * grow only the second value.
	 */
	private fun addToPastOrders(past: List<OrderHistory>) {
		val pastOrdersPosTemp = pastOrdersPos
		if (pastOrdersPosTemp != null) {
			adapter.addList(past as ArrayList<Serializable>, pastOrdersPosTemp.second)
			pastOrdersPos = Pair(pastOrdersPosTemp.first, pastOrdersPosTemp.second + past.size)
		} else {
			val pastList = past as ArrayList<Serializable>
			pastList.add(0, DefaultHeaderData(getString(R.string.past_orders)))
			val currentOrderPosTemp = currentOrderPos

			val startRecentOrder = currentOrderPosTemp?.second?.plus(1) ?: 0
			val endRecentOrder = currentOrderPosTemp?.second?.plus(1 + pastList.size) ?: pastList.size
			pastOrdersPos = Pair(startRecentOrder, endRecentOrder)
			adapter.addList(pastList, pastOrdersPos!!.first)
		}
	}
}
