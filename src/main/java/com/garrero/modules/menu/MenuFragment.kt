/*
 * Shows a restaurant menu as one RecyclerView list fed by MenuViewModel LiveData, with category
 * headers, promo and reorder carousels, menu items and a disclaimer each drawn by an adapter
 * delegate. onViewCreated builds the list, then attaches observers, then wires clicks; the
 * observers use the lateinit adapter and header decoration, so setupMenuList must run first. Item
 * and carousel clicks send analytics, then navigate to item detail, the category picker or the
 * marketing modal. The header decoration reports the category header currently on screen to the
 * view model, whose selectedCategoryName drives the sticky title. An empty menu or an error state
 * sends the parent pager back to its home page.
 */
package com.garrero.modules.menu

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.databinding.FragmentMenuBinding
import com.garrero.models.CNMenuDisclaimerModel
import com.garrero.models.CNMenuOrderAgainCardModel
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.models.FocusedHeaderData
import com.garrero.models.HeaderData
import com.garrero.modules.checkout.CheckoutFragment
import com.garrero.modules.mainViewPager.MainViewPagerFragment
import com.garrero.modules.marketingBottomSheet.MarketingModalDialogFragment
import com.garrero.modules.menu.category.MenuCategoryDialogFragment
import com.garrero.modules.menu.item.MenuItemDetailDialogFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MPEventSelectMenuItem
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.MenuViewModel
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.indexOfFirstOrNull
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

class MenuFragment : BaseFragment(R.layout.fragment_menu) {

    companion object {
        fun newInstance() = MenuFragment()
    }

    override var screenName = "Menu"
    override var isViewPager = true
    override var autoTrackViewScreenAnalytics = false
    override var statusBarColor: Int? = 1

    private val viewModel: MenuViewModel by viewModels()
    private val binding by viewBinding(FragmentMenuBinding::bind)

    /**
     * Lazy so it can use the context once attached; the same instance serves the list, the touch
     * listener and category smooth scrolls.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Holds mixed row types as Any; click handling and the header decoration both index into
     * adapter.list by adapter position.
     */
    private lateinit var adapter: NonPaginatedAdapterRecyclerview<Any>
    private lateinit var smoothScroller: LinearSmoothScroller
    private lateinit var headerItemDecoration: MenuHeaderItemDecoration

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment's own back callback stays off, so back presses are not handled by it while
        // this page sits in the pager.
        backPressCallback?.isEnabled = false

        // Apply offset to status bar height
        binding.menuBack.updatePadding(top = SpStorage.getIntKey(requireContext(), "statusH"))

        // Prevent click-through to lower menu items
        view.isClickable = true
        setupMenuList()
        setupViewModel()
        setupInteractions()
    }

    /**
     * Screen tracking is manual (autoTrackViewScreenAnalytics is false) and fires on every change
     * to visible; has_auto_promo is an empty string when no restaurant is loaded.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            AmplitudeAnalytics.viewScreen(screenName, parentName, mapOf("has_auto_promo" to "${viewModel.restaurant?.hasAutomaticDiscount ?: ""}"))
            trackViewMenuEvent()
            EmbraceUtils.viewScreen(screenName)
        }
    }

    /**
     * Only the second argument is used, and only if it is a String holding a category id. For
     * example, with ("x", "42") and the header for category 42 at index 7, the list scrolls to 7;
     * with no matching header it scrolls to the top.
     */
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        data.getOrNull(1)
            ?.let { it as? String }
            ?.apply {
                val pos = adapter.list.indexOfFirstOrNull { it is HeaderData && (it.data as? MenuCategory)?.id == this } ?: 0
                smoothScroller.targetPosition = pos
                layoutManager.startSmoothScroll(smoothScroller)
            }
    }

    private fun setupInteractions() {
        // Back
        binding.menuBack.setOnSafeClickListener { (parentFragment as? MainViewPagerFragment)?.showHomePage() }

        // Category header click
        binding.menuCategorySticky.root.setOnClickListener { showMenuCategoriesBottomSheet() }

        // MenuList in nested parent scroll fix
        binding.menuList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Y of the previous event, compared with the current one to find the finger's
            // direction.
            var lastY = 0f

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Down and up always keep the parent from intercepting. A move does so only when
                // the finger moves up or the first item is not fully visible. So only a downward
                // drag with the list at its very top lets the parent take the gesture.
                val searchingForScrollUp = when (e.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> true
                    MotionEvent.ACTION_MOVE -> lastY > e.y || layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                    else -> false
                }
                rv.parent.requestDisallowInterceptTouchEvent(searchingForScrollUp)
                lastY = e.y
                // Returning false leaves normal scrolling to the RecyclerView itself.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
                    ?.let {
                        val disallowParentIntercept = when (e.action) {
                            MotionEvent.ACTION_DOWN -> true
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> it.top != 0
                            else -> false
                        }
                        rv.parent.requestDisallowInterceptTouchEvent(disallowParentIntercept)
                    }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Menu review order
        binding.menuRevieworder.setOnSafeClickListener { viewModel.onReviewOrderClicked() }
    }

    private fun showMenuCategoriesBottomSheet() {
        // Categories are copied into an ArrayList so they can be put in the dialog's bundle.
        navigate(R.id.menuCategoryDialogFragment, MenuCategoryDialogFragment.getBundle(ArrayList(viewModel.menuCategories)))
    }

    fun trackMParticleSelectMenuItem(restaurant: Restaurant, menuItemUI: MenuItemUI?, menuId: String?, source: String) {
        MParticleAnalytics.logMPEvent(MPEventSelectMenuItem(menuId, menuItemUI, restaurant, source))
    }

    private fun setupMenuList() {
        // Created once and reused by updateParentFragmentWithSuccess for every category jump.
        smoothScroller = MenuSnapToStartSmoothScroller(requireContext())

        val adapterBridge = object : AdapterClickListener {
            override fun onClick(v: View, position: Int) {
                // Only menu items, the disclaimer and the focused header react; other row types
                // ignore clicks. A menu item click without a loaded restaurant does nothing.
                adapter.list[position].let { item ->
                    if (item is MenuItemUI) {
                        val selectedRestaurant = viewModel.restaurant ?: return@let

                        AmplitudeAnalytics.selectMenuItem(
                            viewModel.shoppingCart?.menuId,
                            item,
                            selectedRestaurant,
                            null != MemoryStorage.user,
                            "menu_list",
                            position
                        )
                        // The menu id falls back to the stored restaurant menu when the cart has
                        // none.
                        trackMParticleSelectMenuItem(
                            selectedRestaurant,
                            item,
                            viewModel.shoppingCart?.menuId ?: MemoryStorage.restaurantMenu?.id,
                            "menu_list"
                        )
                        navigate(R.id.menuItemDetailDialogFragment, MenuItemDetailDialogFragment.getBundle(selectedRestaurant, item))
                    } else if (item is CNMenuDisclaimerModel) {
                        ModalUtils.displayMenuDisclaimer(requireContext(), getString(R.string.menu_disclaimer), item)
                    } else if (item is FocusedHeaderData) {
                        showMenuCategoriesBottomSheet()
                    }
                }
            }

            override fun onCarouselItemClick(v: View, carousel: Any, carouselItem: Any) {
                super.onCarouselItemClick(v, carousel, carouselItem)

                // An order-again card opens item detail; a promo card goes to the view model.
                when (carouselItem) {
                    is CNMenuOrderAgainCardModel<*> -> {
                        // Work on a serialized copy with fresh identifiers
                        val item = (carouselItem.data as? ShoppingCartItem)?.let { original ->
                            val stream = ByteArrayOutputStream()
                            ObjectOutputStream(stream).use { it.writeObject(original) }
                            ObjectInputStream(ByteArrayInputStream(stream.toByteArray())).use {
                                (it.readObject() as ShoppingCartItem).apply { internalUuid = UUID.randomUUID().toString() }
                            }.apply { generateUniqueId() }
                        } ?: return
                        val selectedRestaurant = viewModel.restaurant ?: return

                        AmplitudeAnalytics.selectMenuItem(
                            viewModel.shoppingCart?.menuId,
                            item.menuItemUI,
                            selectedRestaurant,
                            null != MemoryStorage.user,
                            "reorder_items_carousel"
                        )
                        trackMParticleSelectMenuItem(
                            selectedRestaurant,
                            item.menuItemUI,
                            viewModel.shoppingCart?.menuId ?: MemoryStorage.restaurantMenu?.id,
                            "reorder_items_carousel"
                        )
                        navigate(R.id.menuItemDetailDialogFragment, MenuItemDetailDialogFragment.getBundle(selectedRestaurant, item))
                    }
                    is CNMenuPromoCardModel<*> -> viewModel.onPromoOverflowButtonClicked(carouselItem)
                }
            }

            // Quick add passes the carousel's own item, not a serialized copy.
            override fun onCarouselItemSecondaryClick(v: View, carousel: Any, carouselItem: Any) {
                val item = ((carouselItem as? CNMenuOrderAgainCardModel<*>)?.data as? ShoppingCartItem) ?: return
                viewModel.onQuickAddActionClick(item)
            }
        }

        val adapterDelegates = arrayOf(
            MenuItemFocusedHeaderAdapterDelegate(),
            MenuItemDefaultHeaderAdapterDelegate(),
            MenuPromosCarouselAdapterDelegate(),
            MenuOrderAgainCarouselAdapterDelegate(),
            MenuItemAdapterDelegate(),
            MenuItemDisclaimerAdapterDelegate()
        )

        adapter = NonPaginatedAdapterRecyclerview(adapterBridge, *adapterDelegates)
        binding.menuList.layoutManager = layoutManager
        binding.menuList.adapter = adapter

        // shouldAvoidDecorator is true for a position only if it is at most 3 and below a weighted
        // count of carousel rows: disclaimer or promos carousel count 1 and order-again carousel
        // counts 2. Example: a disclaimer plus an order-again carousel give 3, so positions 0 to 2
        // avoid the decorator and 3 does not.
        headerItemDecoration = MenuHeaderItemDecoration(
            requireContext(),
            shouldAvoidDecorator = {
                it <= 3 && it < adapter.list.sumOf { item ->
                    when (item) {
                        is CNMenuDisclaimerModel,
                        is CNMenuPromosCarouselModel<*> -> 1
                        is CNMenuOrderAgainCarouselModel<*> -> 2
                        else -> 0
                    }
                }
            },
            hasDisclaimer = { adapter.list.filterIsInstance<CNMenuDisclaimerModel>().isNotEmpty() },
            isHeader = { pos -> adapter.getItem(pos) is HeaderData },
            onCategoryChanged = { pos ->
                if (null == pos) {
                    viewModel.onSelectedCategoryUpdate(null)
                } else {
                    (adapter.getItem(pos) as? HeaderData)?.let {
                        viewModel.onSelectedCategoryUpdate(it)
                    }
                }
            },
            ResourcesCompat.getDrawable(resources, R.drawable.s_divider_rectangle, null)
        )

        binding.menuList.addItemDecoration(headerItemDecoration)
    }

    private fun setupViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Checkout opens only when restaurant, cart and its isReorder flag are all
                // non-null; otherwise the observer returns without navigating.
                MenuViewModel.MenuState.NAVIGATE_CHECKOUT -> {
                    val selectedRestaurant = viewModel.restaurant ?: return@observe
                    navigate(
                        R.id.checkoutFragment,
                        CheckoutFragment.getBundle(
                            selectedRestaurant,
                            viewModel.shoppingCart ?: return@observe,
                            viewModel.shoppingCart?.isReorder ?: return@observe
                        )
                    )
                }
                MenuViewModel.MenuState.ERROR_OCCURRED -> {
                    // The list is emptied before leaving so no stale menu shows if the page is
                    // seen again.
                    adapter.list.clear()
                    adapter.notifyDataSetChanged()
                    returnToHome()
                }
                else -> {
                    // No-op
                }
            }
        }

        viewModel.menuList.observe(viewLifecycleOwner) { list ->
            adapter.list = ArrayList(list)
            adapter.notifyDataSetChanged()

            // Header positions may all have shifted, so the decoration's cached state is reset
            // after every new list.
            headerItemDecoration.reset()

            if (list.isEmpty()) {
                // Returns to home page if there's no menu
                returnToHome()
            }
        }

        viewModel.selectedCategoryName.observe(viewLifecycleOwner) {
            binding.menuCategorySticky.imhTitle.text = it
            // INVISIBLE rather than GONE keeps the sticky header's space in the layout when no
            // category is selected.
            binding.menuCategorySticky.root.visibility = if (null == it) View.INVISIBLE else View.VISIBLE
        }

        // A zero count hides the review button and blanks its text. Otherwise qty is passed twice:
        // once to pick the plural form and once as the format argument, so 3 gives the plural form
        // with 3.
        viewModel.numberOfItemsInCart.observe(viewLifecycleOwner) { qty ->
            binding.menuRevieworder.visibility = if (qty > 0) View.VISIBLE else View.GONE
            binding.menuRevieworder.setRightText(
                if (qty > 0) {
                    resources.getQuantityString(R.plurals.review_order_item_count, qty, qty)
                } else {
                    ""
                }
            )
        }

        viewModel.marketingModalModel.observe(viewLifecycleOwner) {
            // Each emission opens the marketing modal again.
            navigate(R.id.marketingModalDialogFragment, MarketingModalDialogFragment.getBundle(it))
        }
    }

    /**
     * Does nothing if the parent is not a MainViewPagerFragment. Otherwise it shows the home page
     * and turns off user input on the pager.
     */
    private fun returnToHome() {
        // Notify parent fragment to show home page
        (parentFragment as? MainViewPagerFragment)?.apply {
            showHomePage()
            setViewPagerUserInput(false)
        }
    }

    /**
     * Reads the menu, cart and restaurant from MemoryStorage rather than the view model; a missing
     * menu is sent as an empty id.
     */
    private fun trackViewMenuEvent() {
        MParticleAnalytics.viewMenu(
            MemoryStorage.restaurantMenu?.id ?: "",
            MemoryStorage.shoppingCart,
            MemoryStorage.selectedRestaurant
        )
    }
}
