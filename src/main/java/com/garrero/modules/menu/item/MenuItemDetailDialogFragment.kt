/*
 * Shows one menu item as a full-screen bottom dialog, where the user picks a size, modifiers, a
 * quantity and optional special instructions, and then adds the item to the in-memory shopping
 * cart or updates an existing cart line. The arguments say which screen opened it, and that choice
 * picks the screen name, the quantity range, the button text, how the list is filled and what the
 * add button does. The list rows are pairs held by the adapter; the price calculation and the
 * cart-item builders all read the checked state back out of those pairs. Each price recalculation
 * also records the first modifier category that is below its minimum, and the add button checks
 * that value before it changes the cart. Setup runs in a delayed post from onViewCreated, so the
 * adapter and the scroller do not exist until that post has run.
 */
package com.garrero.modules.menu.item

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrero.R
import com.garrero.databinding.DialogFragmentMenuItemDetailBinding
import com.garrero.modules.checkout.CheckoutFragment
import com.garrero.modules.menu.MenuFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.MenuItemCRbtn
import com.zalrofen.models.MenuItemCategory
import com.zalrofen.models.MenuItemImage
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.MenuModifierCategory
import com.zalrofen.models.Meta
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterWithSectionRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.doAsync
import com.zalrofen.services.utils.uiThread
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID
import kotlin.math.abs

class MenuItemDetailDialogFragment : BaseDialogFragment<Any>() {

    /**
     * Turned off because setupViews reports the screen view itself, with a name that depends on
     * which screen opened the dialog.
     */
    override var autoTrackViewScreenAnalytics = false

    internal val binding by viewBinding(MenuItemDetailDialogFragmentBindingFactory)

    private var disposable = CompositeDisposable()

    private lateinit var smoothScroller: LinearSmoothScroller

    /**
     * Set only when the item has no size options; it then supplies the base price and the id, name
     * and size of the cart item.
     */
    private var singleMenuSize: MenuCategoryItem? = null
    /**
     * Index in adapter.list of the first modifier category whose checked count is below its
     * minQuantity, written by each getTotalPrice run; null means every minimum is met.
     */
    private var requiredFieldPosition: Int? = null

    /**
     * Trailing whitespace is removed whenever this is set through setSpecialInstructions.
     */
    internal var specialInstructions: String? = ""

    private fun setSpecialInstructions(value: String?) {
        specialInstructions = value?.trimEnd()
    }

    // deep copy through serialization
    private val menuItemUI: MenuItemUI? by lazy {
        (retrieveMenuItemUI() ?: retrieveShoppingCartItem()?.menuItemUI)?.let {
            // Writes the item to bytes and reads it back, so the adapter changes the checked flags
            // on an independent copy instead of on the argument object. The value is null when the
            // arguments hold neither a MenuItemUI nor a cart item.
            val byteArrayOutputStream = ByteArrayOutputStream()
            ObjectOutputStream(byteArrayOutputStream).use { os -> os.writeObject(it) }
            val byteArray = byteArrayOutputStream.toByteArray()
            val byteArrayInputStream = ByteArrayInputStream(byteArray)
            val objectInputStream = ObjectInputStream(byteArrayInputStream).use { i ->
                i.readObject() as MenuItemUI
            }

            // the copy gets its own internal uuid
            objectInputStream.internalUuid = UUID.randomUUID().toString()

            return@lazy objectInputStream
        }
    }


    /**
     * Each row is a Pair: a String title with size options, a MenuModifierCategory with its
     * options, a header pair, or a String-to-String footer for special instructions.
     */
    internal lateinit var adapter: NonPaginatedAdapterWithSectionRecyclerview<Pair<Any, Any>>

    /**
     * The dialog is built on an empty wrapper layout with a transparent, undimmed, full-screen
     * window; the fragment's own view supplies all of the content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val wrapper = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return Dialog(requireContext(), R.style.DialogTheme_fullscreen).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(wrapper)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setDimAmount(0F)
            window?.statusBarColor = Color.TRANSPARENT
            // Draws content behind the status bar, which is why onCreateView adds the stored
            // status bar height to the close button margin and to the list padding.
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Resizes the window when the keyboard opens, so the list stays reachable while text
            // is being typed.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
            // The back key is handled on key-up by popping the navigation back stack instead of
            // letting the dialog cancel itself; returning true consumes the event.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_menu_item_detail, container, false)
        view.apply {
            // The height is read from stored preferences and added to top offsets below; a missing
            // key gives whatever default SpStorage returns.
            val statusBarHeight = SpStorage.getIntKey(requireContext(), "statusH")
            val vb = DialogFragmentMenuItemDetailBinding.bind(view)
            // push the close button below the status bar
            vb.menuitemClose.apply {
                val params = (layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                    params.topMargin += statusBarHeight
                }
                layoutParams = params
            }

            // This reads the raw argument rather than the lazy copy; the image view is hidden and
            // the list gets top padding instead when the item has no image.
            val showImage = (retrieveMenuItemUI() ?: retrieveShoppingCartItem()?.menuItemUI)?.image != null
            vb.menuitemImage.visibility = if (showImage) View.VISIBLE else View.GONE
            // if no image is present, add top padding
            if (!showImage) {
                // Turning off padding clipping lets rows scroll up through the padded area under
                // the status bar.
                vb.menuitemList.clipToPadding = false
                val paddingTop =
                    statusBarHeight + this@MenuItemDetailDialogFragment.resources.getDimensionPixelSize(R.dimen.margin_7)
                vb.menuitemList.setPadding(
                    vb.menuitemList.paddingLeft,
                    paddingTop,
                    vb.menuitemList.paddingRight,
                    vb.menuitemList.paddingBottom
                )
            } else {
                vb.menuitemList.setPadding(
                    vb.menuitemList.paddingLeft,
                    0,
                    vb.menuitemList.paddingRight,
                    vb.menuitemList.paddingBottom
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup runs 240 ms after the view is created; until then the adapter, the smooth
        // scroller and the click handlers are not set.
        handler.postDelayed({
            setupViews()
            setupInteractions()
            setupList()
            updateMenu()
        }, 240L)
    }

    override fun onStart() {
        super.onStart()
        // Window animations are set here, on every start, for the slide up and slide down
        // transition.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onDestroyView() {
        // Drops any subscriptions still held before the view is torn down.
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * The arguments store either a MenuItemUI or a ShoppingCartItem under "queryKey"; the safe
     * casts make the reader for the other type return null.
     */
    internal fun retrieveRestaurant() = arguments?.getSerializable("modelKey") as? Restaurant

    private fun retrieveMenuItemUI() = arguments?.getSerializable("queryKey") as? MenuItemUI

    private fun retrieveShoppingCartItem() = arguments?.getSerializable("queryKey") as? ShoppingCartItem

    /**
     * An empty result matches neither branch in setupViews, setupInteractions or updateMenu, so
     * nothing is configured and the add button does nothing.
     */
    internal fun retrieveOpenedFrom() = arguments?.getString("openedKey") ?: ""

    private fun setupViews() {
        binding.apply {
            // The offset runs from 0 when the bar is expanded down to minus totalScrollRange when
            // it is collapsed.
            menuitemAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val alpha = (1 + ((
                    abs(verticalOffset) - appBarLayout.totalScrollRange
                ).toFloat() / menuitemClose.bottom.toFloat()))
                // The overlay fades in over the last stretch of the collapse, one
                // close-button-bottom in length. With a range of 600 and a close bottom of 150, an
                // offset of -450 gives 0, -600 gives 1, and 0 gives -3.
                menuitemGradientOverlay.alpha = alpha
            })

            when (retrieveOpenedFrom()) {
                MenuFragment::class.simpleName -> {
                    screenName = "Menu Item"
                    AmplitudeAnalytics.viewScreen(screenName)
                    EmbraceUtils.viewScreen(screenName)
                    // Opened from the menu, the quantity is at least 1, so adding never creates a
                    // zero-quantity line.
                    menuitemQuantity.setQuantityRange(1..99)
                    menuitemAdd.setLeftText(getString(R.string.add))
                }
                CheckoutFragment::class.simpleName -> {
                    screenName = "Edit Menu Item"
                    AmplitudeAnalytics.viewScreen(screenName)
                    EmbraceUtils.viewScreen(screenName)
                    // From checkout the quantity may go down to 0, and updateMenuItemForCheckout
                    // treats 0 as removing the cart line.
                    menuitemQuantity.setQuantityRange(0..99)
                    menuitemAdd.setLeftText(getString(R.string.update))
                }
            }
        }
    }

    private fun setupInteractions() {
        binding.apply {
            menuitemClose.setOnSafeClickListener {
                navController?.popBackStack()
            }

            menuitemAdd.setOnSafeClickListener {
                // Stops the action and scrolls to the unmet category when the last price
                // calculation found one below its minimum.
                if (!checkRequiredFields()) return@setOnSafeClickListener
                // add the menu item to the shopping cart or update it, depending on where it was opened from
                when (retrieveOpenedFrom()) {
                    MenuFragment::class.simpleName -> addMenuItemToBag()
                    CheckoutFragment::class.simpleName -> updateMenuItemForCheckout()
                }
            }

            menuitemQuantity.setOnValueChangeListener {
                // Every quantity change recalculates the total, which also refreshes
                // requiredFieldPosition.
                updateMenuPrice()
            }
        }
    }

    private fun setupHeader(image: MenuItemImage?) {
        // Nothing is loaded when there is no cropped URL; the visibility of the image view was
        // already set in onCreateView.
        image?.croppedUrl?.run {
            // get measurements
            val imageHeightThumbnail = resources.getDimensionPixelSize(R.dimen.menu_thumbnail_image_size)
            // The thumbnail URL requests a square of the thumbnail size, and the full URL requests
            // a square as wide as the screen, each with its own quality setting.
            val imageTransformationThumbnail =
                getCustomImageUrl(imageHeightThumbnail, imageHeightThumbnail, resources.getInteger(R.integer.menu_thumbnail_image_quality))
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val imageTransformationFull =
                getCustomImageUrl(screenWidth, screenWidth, resources.getInteger(R.integer.menu_image_quality))

            // The small image is shown first and cross-fades to the full one; DATA caches the
            // fetched source bytes on disk.
            Glide.with(this@MenuItemDetailDialogFragment)
                .load(imageTransformationFull)
                .thumbnail(
                    Glide.with(this@MenuItemDetailDialogFragment)
                        .load(imageTransformationThumbnail)
                        .transition(DrawableTransitionOptions.withCrossFade())
                )
                .placeholder(R.color.skeleton_background)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.menuitemImage)
        }
    }

    private fun setupList() {
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
            // The distance is offset by the close button's bottom edge, so a row snapped to the
            // start ends up below that button and not behind it.
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                return super.calculateDyToMakeVisible(view, snapPreference) + (binding.menuitemClose.bottom)
            }
        }

        adapter = NonPaginatedAdapterWithSectionRecyclerview(
            context = requireContext(),
            viewHolderFactory = MenuItemDetailAdapterDelegate(),
            listener = object : AdapterClickListener {
                // Called when a row's selection changes, so the price and the required-field index
                // stay in step with the checked options.
                override fun updateItemView(itemView: View, vararg data: Any) {
                    // update item price
                    updateMenuPrice()
                }

                override fun onClick(v: View, position: Int) {}
            }
        )

        adapter.setTopHeaderAdapterDelegate(MenuItemDetailTopHeaderAdapterDelegate())

        // The footer delegate and the edit modal exist only when the restaurant enables special
        // instructions; updateMenu adds the footer row under the same condition.
        val showSpecialInstructions = retrieveRestaurant()?.displayProperties?.enableSpecialInstructions == true
        if (showSpecialInstructions) {
            adapter.setFooterAdapterDelegate(MenuItemDetailFooterAdapterDelegate())

            ModalUtils.EditTextModalMultiline(
                requireContext(),
                getString(R.string.special_instructions),
                doneButtonText = getString(R.string.done),
                gravity = Gravity.BOTTOM,
                doneButtonClickListener = {
                    setSpecialInstructions(it)
                    updateMenuSpecialInstructions()
                },
                creationCallback = { it, dialog ->
                    adapter.setFooterListener(SpecialInstructionsFooterClickListener(dialog, this@MenuItemDetailDialogFragment, it))
                }
            )
        }

        binding.menuitemList.layoutManager = LinearLayoutManager(requireContext())
        binding.menuitemList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // The dividers are drawn with the white color drawable.
            ResourcesCompat.getDrawable(resources, android.R.color.white, null)?.let { setDrawable(it) }
        })
        // Keeps up to 40 off-screen row views, so rows are not rebound when they scroll back into
        // view.
        binding.menuitemList.setItemViewCacheSize(40)
        binding.menuitemList.adapter = adapter
    }

    private fun updateMenu() {
        when (retrieveOpenedFrom()) {
            MenuFragment::class.simpleName -> updateMenuFromMenuFragment()
            CheckoutFragment::class.simpleName -> updateMenuFromCheckoutFragment()
        }
    }

    /**
     * Starts from the single size's price, lets a checked size option replace it, adds every
     * checked modifier and multiplies by the quantity. Example: a checked size of 10.0, modifiers
     * of 1.5 and 0.5, quantity 3 gives (10.0 + 2.0) × 3 = 36.0.
     */
    private fun getTotalPrice(): Double {
        var requiredPosition: Int? = null
        var total = singleMenuSize?.price ?: 0.0
        var modifierPriceTotal = 0.0

        adapter.list.forEachIndexed { index, pair ->
            when ((pair as? Pair<*, *>)?.first) {
                is String -> {
                    (pair.second as? List<MenuItemCRbtn>)?.find { it.isChecked }?.run {
                        total = price ?: 0.0
                    }
                }
                is MenuModifierCategory -> {
                    (pair.second as? List<MenuItemCRbtn>)?.filter { it.isChecked }?.run {
                        // Only the first category that falls short is kept. A category with
                        // minQuantity 2 and one option checked records its index; later categories
                        // are not checked once an index is set.
                        if (requiredPosition == null) {
                            requiredPosition = if ((pair.first as MenuModifierCategory).minQuantity > 0 && size < (pair.first as MenuModifierCategory).minQuantity) index else null
                        }
                        forEach { modifierPriceTotal += it.price ?: 0.0 }
                    }
                }
            }
        }

        // Stored as a side effect, so checkRequiredFields depends on a price calculation having
        // finished.
        requiredFieldPosition = requiredPosition
        return total.plus(modifierPriceTotal).times(binding.menuitemQuantity.currentValue.toDouble())
    }

    /**
     * Builds a new cart item from the current selections, the quantity, the instructions and the
     * deep-copied MenuItemUI, for adding from the menu.
     */
    private fun getShoppingCartItem(): ShoppingCartItem {
        val item = ShoppingCartItem()

        adapter.list.forEach { pair ->
            when ((pair as? Pair<*, *>)?.first) {
                is String -> {
                    (pair.second as? List<MenuItemCRbtn>)?.find { it.isChecked }?.run {
                        item.id = id
                        item.size = name
                    }
                }
                is MenuModifierCategory -> {
                    // A category is added to the item only if at least one checked option has a
                    // non-null modifierId.
                    val modifiers = ArrayList<String>()
                    (pair.second as? List<MenuItemCRbtn>)?.filter { it.isChecked }?.forEach {
                        it.modifierId?.run {
                            modifiers.add(this)
                        }
                    }
                    if (modifiers.isNotEmpty()) item.modifierCategories.add(MenuItemCategory().apply {
                        this.modifiers = modifiers
                        this.id = (pair.first as MenuModifierCategory).id
                        this.name = (pair.first as MenuModifierCategory).name ?: ""
                    })
                }
            }
        }
        // When there are no size options, the single size's fields override any id and size taken
        // from the rows.
        singleMenuSize?.run {
            item.id = id
            item.name = name
            item.size = size
        }
        item.quantity = binding.menuitemQuantity.currentValue
        item.specialInstructions = specialInstructions
        item.menuItemUI = menuItemUI
        // Called only after every other field has been filled in.
        item.generateUniqueId()
        return item
    }

    /**
     * Returns null without arguments holding a cart item. Otherwise it reuses that item, keeping
     * its internalUuid, and rebuilds its modifier categories from the current selections.
     */
    private fun getMenuItemForCheckoutFragment(): ShoppingCartItem? {
        // we only want to get the uuid
        val item = retrieveShoppingCartItem() ?: return null
        // so that we can create a new object with the same uuid
        // we clear the modifierCategories so that we can rebuild it after re-select
        item.modifierCategories.clear()

        // Fills the fields in the same way as getShoppingCartItem, but on the item taken from the
        // arguments.
        adapter.list.forEach { pair ->
            when ((pair as? Pair<*, *>)?.first) {
                is String -> {
                    (pair.second as? List<MenuItemCRbtn>)?.find { it.isChecked }?.run {
                        item.id = id
                        item.size = name
                    }
                }
                is MenuModifierCategory -> {
                    val modifiers = ArrayList<String>()
                    (pair.second as? List<MenuItemCRbtn>)?.filter { it.isChecked }?.forEach {
                        it.modifierId?.run {
                            modifiers.add(this)
                        }
                    }
                    if (modifiers.isNotEmpty()) item.modifierCategories.add(MenuItemCategory().apply {
                        this.modifiers = modifiers
                        this.id = (pair.first as MenuModifierCategory).id
                        this.name = (pair.first as MenuModifierCategory).name ?: ""
                    })
                }
            }
        }
        singleMenuSize?.run {
            item.id = id
            item.name = name
            item.size = size
        }
        item.quantity = binding.menuitemQuantity.currentValue
        item.specialInstructions = specialInstructions
        item.menuItemUI = menuItemUI
        item.generateUniqueId()
        return item
    }

    private fun updateMenuFromMenuFragment() {
        // The list is rebuilt from scratch, so this is safe to call more than once.
        adapter.clearAll()

        menuItemUI?.run {
            setupHeader(image)

            // check if first size option is null to decide if we should show size selection
            if (sizeOptions.firstOrNull() == null) {
                // No size options: the parent category item becomes the single size, and its name
                // and description fill the header. Without a parent item, no header is added.
                parentMenuCategoryItem?.run {
                    singleMenuSize = this
                    adapter.addTopHeader(name to description)
                }
            } else {
                adapter.addTopHeader(name to description)
                adapter.addToList(getString(R.string.choose_size) to sizeOptions)
            }

            // Each modifier entry is added to the list as it stands, so each must already be in
            // the Pair shape that getTotalPrice reads.
            modifiers.forEach { adapter.addToList(it) }

            val showSpecialInstructions = retrieveRestaurant()?.displayProperties?.enableSpecialInstructions == true
            if (showSpecialInstructions) {
                // A null text skips the footer; an empty text falls back to the default string.
                retrieveRestaurant()?.displayProperties?.specialInstructionText?.let { text ->
                    val specialInstructionText = text.ifEmpty { getString(R.string.special_instruction_default) }
                    val shoppingCartItem = retrieveShoppingCartItem()
                    // Seeds the instructions from a cart item argument when one is present, and
                    // otherwise from an empty string.
                    setSpecialInstructions(shoppingCartItem?.specialInstructions ?: "")
                    adapter.addFooter(specialInstructionText to specialInstructions)
                }
            }

            adapter.notifyDataSetChanged()
            updateMenuPrice()
        }
    }

    private fun updateMenuFromCheckoutFragment() {
        adapter.clearAll()

        // Without a cart item the list stays empty and the price is never computed.
        val shoppingCartItem = retrieveShoppingCartItem() ?: return
        // The quantity starts from the cart line, and from 1 when that quantity is null.
        binding.menuitemQuantity.setCurrentValue(shoppingCartItem.quantity ?: 1)

        menuItemUI?.run {
            setupHeader(image)

            // check if first size option is null to decide if we should show size selection
            if (sizeOptions.firstOrNull() == null) {
                parentMenuCategoryItem?.run {
                    singleMenuSize = this
                    adapter.addTopHeader(name to description)
                }
            } else {
                adapter.addTopHeader(name to description)
                adapter.addToList(getString(R.string.choose_size) to sizeOptions)
            }

            modifiers.forEach { adapter.addToList(it) }

            val showSpecialInstructions = retrieveRestaurant()?.displayProperties?.enableSpecialInstructions == true
            if (showSpecialInstructions) {
                retrieveRestaurant()?.displayProperties?.specialInstructionText?.let { text ->
                    val specialInstructionText = text.ifEmpty { getString(R.string.special_instruction_default) }
                    // The footer shows the cart line's saved instructions as they are; they are
                    // trimmed only in specialInstructions.
                    adapter.addFooter(specialInstructionText to shoppingCartItem.specialInstructions)
                }
            }

            // This runs whether or not the footer exists, so an update keeps the saved
            // instructions.
            setSpecialInstructions(shoppingCartItem.specialInstructions)
            adapter.notifyDataSetChanged()
            updateMenuPrice()
        }
    }

    private fun updateMenuSpecialInstructions() {
        (adapter.list.lastOrNull() as? Pair<*, *>)?.run {
            // The footer is recognised as a last row that is a String-to-String pair. If its
            // second value is null, the row is not rewritten.
            if (first is String && second is String) {
                adapter.list[adapter.list.lastIndex] = (first to specialInstructions)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun updateMenuPrice() {
        // The total is computed on a background thread, and the button's price text is set back on
        // the UI thread through ShowAddButtonPriceTask.
        doAsync {
            val totalPrice = getTotalPrice()
            uiThread(ShowAddButtonPriceTask(this@MenuItemDetailDialogFragment, totalPrice))
        }
    }

    private fun addMenuItemToBag() {
        val shoppingCartItem = getShoppingCartItem()

        // The cart is created on the first add, tied to the current restaurant and menu ids.
        if (MemoryStorage.shoppingCart == null) MemoryStorage.shoppingCart = ShoppingCart(
            restaurantId = retrieveRestaurant()?.id ?: "",
            restaurantMenuId = MemoryStorage.restaurantMenu?.id,
            meta = Meta("android_v3")
        )

        MemoryStorage.shoppingCart?.also { shoppingCart ->
            // try to find if the shoppingCart contains an item with the same clientId
            val existedShoppingCartItem = shoppingCart.items.find { it.clientId == shoppingCartItem.clientId } ?: run {
                // if not then add to cart
                shoppingCart.items.add(shoppingCartItem)
                // The total includes the quantity, and it is passed to the add-to-bag analytics
                // event together with the item.
                val totalPrice = getTotalPrice()

                shoppingCart.doAsync {
                    // track an event when an item is added to the cart
                    menuItemUI?.run {
                        categoryName?.run {
                            AmplitudeAnalytics.addMenuItemsToBag(this, shoppingCartItem, totalPrice)
                        }
                    }
                    trackItemAddedToCartEvent(shoppingCartItem, shoppingCart)
                }

                // Returning null skips the quantity merge below, because the item was appended as
                // a new line.
                return@run null
            }
            // if exists, we increase the quantity of it
            existedShoppingCartItem?.run {
                // A matching line takes in the new quantity: 2 already in the cart plus 3 selected
                // gives 5.
                quantity = (quantity ?: 0).plus(shoppingCartItem.quantity ?: 0)
                trackItemAddedToCartEvent(this, shoppingCart)
            }
            // Observers are notified in both cases: a new line was appended or an existing line
            // grew.
            MemoryStorage.invokeShoppingCartChangeObserver()
        }

        navController?.popBackStack()
    }

    private fun trackItemAddedToCartEvent(shoppingCartItem: ShoppingCartItem, shoppingCart: ShoppingCart) {
        doAsync(task = TrackItemAddedToCartTask(shoppingCartItem, shoppingCart, this))
    }

    private fun updateMenuItemForCheckout() {
        // quantity = zero will delete the item
        if (binding.menuitemQuantity.currentValue <= 0) {
            // delete the current shoppingCartItem
            retrieveShoppingCartItem()?.run shoppingCartItem@{
                // Quantity 0: the line whose internalUuid matches the argument is removed. A
                // return inside these inline blocks leaves the whole method.
                MemoryStorage.shoppingCart?.run shoppingCart@{
                    val currentFoundShoppingCartItem = items.find { it.internalUuid == this@shoppingCartItem.internalUuid }
                    currentFoundShoppingCartItem ?: return

                    if (items.remove(currentFoundShoppingCartItem)) {
                        MemoryStorage.invokeShoppingCartChangeObserver()
                    }

                    if (items.isEmpty()) {
                        // When the cart is empty, the stack is popped up to and including the
                        // checkout screen, because there is nothing left to check out.
                        navController?.popBackStack(R.id.checkoutFragment, true)
                        return
                    } else {
                        // The previous screen is flagged before popping so it can refresh after
                        // the removal.
                        updatePreviousStackEntry(true, this@MenuItemDetailDialogFragment.javaClass.simpleName)
                        navController?.popBackStack()
                        return
                    }
                }
            }
            return
        }
        // generate an instance of updated shopping cart item with same uuid
        val shoppingCartItem = getMenuItemForCheckoutFragment()
        // Without a cart item argument, nothing is updated and the dialog stays open.
        shoppingCartItem ?: return

        // find if the shoppingCart contains this shoppingCartItem
        retrieveShoppingCartItem()?.run shoppingCartItem@{
            MemoryStorage.shoppingCart?.run shoppingCart@{
                // other items in the cart with the same clientId as the updated item
                val relatedItems = items.filter { it != this@shoppingCartItem && it.clientId == shoppingCartItem.clientId }

                // Other lines with the same clientId as the edited item are merged into it:
                // editing to quantity 2 when another line with that clientId has 3 gives 5, and
                // that line is removed.
                val sumQuantityIfExisted = shoppingCartItem.quantity?.plus(relatedItems.sumBy { it.quantity ?: 0 })
                shoppingCartItem.quantity = sumQuantityIfExisted
                items.removeAll(relatedItems)

                // delete the current shoppingCartItem
                val index = items.indexOf(this@shoppingCartItem)
                // The index is taken after the related lines are removed, so the updated item goes
                // back into the original's slot.
                when {
                    index >= 0 -> {
                        items.remove(this@shoppingCartItem)
                        // merge the quantities of remaining items with the same clientId and remove them
                        val relatedItemsAfterReselectedOrLater = items.filter { it.clientId == shoppingCartItem.clientId }
                        // After the original is removed, any remaining lines with the same
                        // clientId are folded in and removed as well, so one line is left for that
                        // clientId.
                        shoppingCartItem.quantity = shoppingCartItem.quantity?.plus(relatedItemsAfterReselectedOrLater.sumBy { it.quantity ?: 0 })
                        items.removeAll(relatedItemsAfterReselectedOrLater)

                        // menuItemInfo is carried over from the old line, because the rebuilt item
                        // does not set it.
                        shoppingCartItem.menuItemInfo = this@shoppingCartItem.menuItemInfo
                        // add the updated item to the shopping cart
                        items.add(index, shoppingCartItem)

                        MemoryStorage.shoppingCart?.let { trackItemAddedToCartEvent(shoppingCartItem, it) }
                    }
                    else -> {
                        // No cart line equals the argument item, so nothing is replaced; observers
                        // are still notified and the dialog still closes.
                        Timber.e("Could not remove menu item at index $index , MenuItem id: ${this@shoppingCartItem.id} name: ${this@shoppingCartItem.name}")
                    }
                }
            }
            MemoryStorage.invokeShoppingCartChangeObserver()
            updatePreviousStackEntry(true, this@MenuItemDetailDialogFragment.javaClass.simpleName)
            navController?.popBackStack()
        }
    }

    private fun checkRequiredFields(): Boolean {
        // No recorded position means every minimum is met and the action may go on.
        val position = requiredFieldPosition ?: return true

        // A non-touch nested scroll is started so that a nested scrolling parent takes part in the
        // programmatic scroll.
        if (!binding.menuitemList.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            binding.menuitemList.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        }
        // Scrolls the unmet category to the top, below the close button.
        smoothScroller.targetPosition = position
        binding.menuitemList.layoutManager?.startSmoothScroll(smoothScroller)

        (adapter.list[position] as? Pair<*, *>)?.run {
            (first as MenuModifierCategory?)?.showError = true
        }

        (adapter.list[position] as? Pair<*, *>)?.run {
            (first as MenuModifierCategory?)?.animate = true
        }

        // Redraws only that row, so its error and animation flags take effect.
        adapter.notifyItemChanged(position)
        // Always false here, which blocks the add or update.
        return false
    }

    companion object {
        /**
         * The same key that retrieveOpenedFrom reads.
         */
        const val openedFromKey = "openedKey"

        /**
         * Arguments for opening from the menu with a fresh item; openedFrom defaults to the menu
         * screen's simple name.
         */
        fun getBundle(
            restaurant: Restaurant,
            menuItemUi: MenuItemUI,
            openedFrom: String = MenuFragment::class.simpleName ?: ""
        ) = bundleOf(
            "modelKey" to restaurant,
            "openedKey" to openedFrom,
            "queryKey" to menuItemUi
        )

        /**
         * Arguments for editing a cart line; callers pass the checkout screen's name so that the
         * update path is used.
         */
        fun getBundle(
            restaurant: Restaurant,
            shoppingCartItem: ShoppingCartItem,
            openedFrom: String = MenuFragment::class.simpleName ?: ""
        ) = bundleOf(
            "modelKey" to restaurant,
            "openedKey" to openedFrom,
            "queryKey" to shoppingCartItem
        )
    }
}
