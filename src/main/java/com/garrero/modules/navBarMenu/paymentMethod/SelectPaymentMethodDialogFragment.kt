/*
 * Shows a dimmed, bottom-anchored full-screen dialog listing a user's payment methods so one can
 * be picked, added or swiped away. The adapter must exist before the view-model and Google Pay
 * observers run, because they read and change adapter.list. The list is built from the observed
 * user's saved cards, plus an optional in-memory local card and a Google Pay row kept at the head.
 * A choice goes back to the previous screen through updatePreviousStackEntry before popping.
 * Removals go through setRemovedCard and removeCard, and most list changes end in an animated
 * height change.
 */
package com.garrero.modules.navBarMenu.paymentMethod

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.animation.ValueAnimator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.databinding.ItemAddPaymentOrAddressHeaderBinding
import com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.viewModels.CustomerViewModel
import com.garrero.viewModels.GooglePayViewModel
import com.garrero.viewModels.MemoryStorageViewModel
import com.zalrofen.models.Optional
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.extensions.dpToPixels
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.GooglePayUtil

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

/**
 * Arguments come from getBundle: the user id under modelKey, the current selection under SELECTKEY
 * and a card list under queryKey.
 */
class SelectPaymentMethodDialogFragment : BaseDialogFragment<Any>() {

    internal val binding by viewBinding(SelectPaymentMethodDialogFragmentBindingFactory)
    override var screenName: String = "Payment Method Checkout"

    // ViewModel and Model
    private var disposable = CompositeDisposable()
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var viewModelProvider : ViewModelProvider
    private lateinit var viewModel: CustomerViewModel
    /**
     * The first value is an adapter position that counts the header row, so the list index is one
     * less. The second is the card being removed. It is set by setRemovedCard and cleared after
     * the server replies.
     */
    private var removedCard: Pair<Int, PaymentMethod>? = null
    lateinit var adapter: NonPaginatedAdapterRecyclerview<PaymentMethod>
    private lateinit var googlePayUtil: GooglePayUtil

    companion object {
        const val SELECTKEY = "selectkey"
        /**
         * Sent back instead of a PaymentMethod when removing the selected card leaves no
         * non-Google Pay entry to select.
         */
        const val NOCARD = "NOCARD"

        /**
         * A null selectedCard or cards is left out of the bundle, so retrieveCard then returns
         * null.
         */
        fun getBundle(
            userId: String,
            selectedCard: PaymentMethod?,
            cards: ArrayList<PaymentMethod>?
        ) = Bundle().apply {
            putString("modelKey", userId)
            selectedCard?.let { putSerializable(SELECTKEY, it) }
            cards?.let { putSerializable("queryKey", it) }
        }
    }

    /**
     * Builds the dialog by hand with a full-size empty RelativeLayout as content. The window is
     * transparent, fills the screen, sits at the bottom and dims what is behind it by half.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireContext(), R.style.DialogTheme_fullscreen)
        val layoutParams = RelativeLayout(requireContext())
        layoutParams.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutParams)
        val attributes = dialog.window?.attributes
        attributes?.gravity = Gravity.BOTTOM

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(0.5f)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.setCancelable(true)
        // Back is acted on only on key up, by popping the nav back stack, and the event is
        // consumed. Key down and all other keys return false and fall through.
        dialog.setOnKeyListener { dialog, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                keyEvent?.action == KeyEvent.ACTION_UP
            ) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_fragment_payment_method_variation_select, container, false)

    /**
     * Order matters: setupCardList creates the adapter that later observers use. setupGooglePay
     * reads viewModelProvider, which is a lateinit set in setupViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupInteractions()
        setupCardList()
        setupViewModel()
        setupGooglePay()
    }

    /**
     * The target height is 192 dp plus 64 dp per list entry, converted by dpToPixels and capped at
     * 90% of the screen height. Null counts as zero, giving 192 dp. For example, 3 entries give
     * 384 dp before conversion, and on a 2000-px screen the cap is 1800 px.
     */
    private fun updateModalHeight(cardsSize: Int? = 0) {
        binding.paymentMethodSelectRootFrame?.let { item ->
            val maxSize = 64 + 128
            val cardSize = cardsSize ?: 0
            val buffer = (maxSize + (cardSize * 64)).toFloat()
            val newValueUnchecked = buffer.dpToPixels(requireContext())
            val maxHeight = Resources.getSystem().displayMetrics.heightPixels * .9
            val newValue =
                if (newValueUnchecked < maxHeight) newValueUnchecked.toInt() else maxHeight.toInt()
            Timber.e(" new value $newValue  current height ${item.height}")
            heightResizeAnimation(newValue, doOnEnd = RevealPaymentMethodListAction(binding))
        }
    }

    /**
     * Animates from the view's current measured height to amount, writing each frame into
     * layoutParams.height and requesting layout. If the view is null it starts from 0 and updates
     * do nothing. End handling goes to ModalHeightAnimatorListener along with ignoreLayoutParam
     * and doOnEnd.
     */
    private fun heightResizeAnimation(
        amount: Int,
        interpolator: Interpolator = AccelerateDecelerateInterpolator(),
        duration: Long = 200,
        targetView: View? = binding.paymentMethodSelectRootFrame,
        ignoreLayoutParam: Boolean = true,
        doOnEnd: () -> Unit
    ) {
        val anim = ValueAnimator.ofInt(targetView?.height ?: 0, amount)
        anim.interpolator = interpolator
        anim.duration = duration
        // bottom is in parent coordinates, so the pivot is the view's lower edge as placed in its
        // parent.
        targetView?.apply { pivotY = bottom.toFloat() }

        anim.addUpdateListener {
            val value = it.animatedValue as Int
            targetView?.layoutParams?.height = value
            targetView?.requestLayout()
        }
        anim.addListener(
            ModalHeightAnimatorListener(
                ignoreLayoutParam,
                doOnEnd,
                this@SelectPaymentMethodDialogFragment
            )
        )
        anim.start()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Receives data from a child dialog; only a PaymentMethod as the first argument is handled.
     * The new card is marked selected and reported back before the old selection is cleared. It is
     * not yet in the list, so the search finds only the previous selection.
     */
    override fun updateParentDialog(vararg data: Any?) {
        (data.firstOrNull() as? PaymentMethod)?.let {
            it.isSelected = true
            updatePreviousStackEntry(true, it)
            adapter.list.firstOrNull { it.isSelected }?.isSelected = false
            // Any existing local card is dropped first. If the new card is local, the dialog just
            // closes and the list is not rebuilt.
            adapter.list.firstOrNull { it.isLocal }?.let { adapter.list.remove(it) }
            if (it.isLocal) {
                navController?.popBackStack()
                return
            }

            // The Google Pay row stays at index 0, so a new card goes directly behind it.
            if (adapter.list.firstOrNull()?.type == "GooglePay") {
                adapter.list.add(1, it)
            } else {
                adapter.list.add(0, it)
            }
            adapter.notifyDataSetChanged()
            updateModalHeight(adapter.list.size)
        }
    }

    private fun setupInteractions() {
        binding.paymentMethodSelectRoot.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    // MARK: Card list / Recycler
    private fun setupCardList() {
        // Clears the previous selection, marks the tapped method, returns it to the previous
        // screen and closes the dialog. A non-PaymentMethod item only clears the selection.
        val onClickListener = object : AdapterClickListener {
            override fun onClick(view: View, position: Int) {
                adapter.list.firstOrNull { it.isSelected }?.isSelected = false
                (adapter.getItem(position) as? PaymentMethod)?.let { paymentMethod ->
                    paymentMethod.isSelected = true
                    updatePreviousStackEntry(true, paymentMethod)
                    navController?.popBackStack()
                }
            }
        }
        binding.paymentMethodSelectRecyclerview.layoutManager = LinearLayoutManager(context)
        val headerView = ItemAddPaymentOrAddressHeaderBinding.inflate(
            layoutInflater,
            binding.paymentMethodSelectRecyclerview,
            false
        ).root
        headerView.text = getString(R.string.addcard)

        // The header row opens the add-card dialog. If no user id is in the arguments, an empty
        // string is passed.
        headerView.setOnSafeClickListener() {
            navigate(
                R.id.addPaymentMethodDialogFragment,
                AddPaymentMethodDialogFragment.getBundle(retrieveUserId() ?: "")
            )
        }
        adapter = NonPaginatedAdapterRecyclerview(onClickListener, PaymentMethodAdapterDelegate())
        adapter.setHeaderView(headerView)
        // Shown when the list is empty.
        adapter.setEmptyLayout(R.layout.item_view_blank)
        binding.paymentMethodSelectRecyclerview.adapter = adapter

        var itemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.s_divider_rectangle, null))
        binding.paymentMethodSelectRecyclerview.addItemDecoration(itemDecoration)

        // Swipes are handled by SelectPaymentMethodSwipeToDeleteCallback, which receives this
        // fragment and a filter built on the header view.
        ItemTouchHelper(
            SelectPaymentMethodSwipeToDeleteCallback(
                this,
                requireContext(),
                SelectPaymentMethodSwipeFilter(headerView)
            )
        ).attachToRecyclerView(binding.paymentMethodSelectRecyclerview)
    }

    /**
     * A local card is removed at once and cleared from MemoryStorage. A saved card is only sent to
     * removeCreditCard, with an empty id if it has none; the list changes later, when the type 12
     * response arrives. Passing null just clears the pending pair.
     */
    internal fun setRemovedCard(value: Pair<Int, PaymentMethod>?) {
        removedCard = value
        removedCard?.second?.let {
            if (it.isLocal) {
                removeCard()
                MemoryStorage.localCard = null
            } else {
                viewModel.removeCreditCard(
                    retrieveUserId(),
                    it.id ?: ""
                )
            }
        }
    }

    private fun retrieveUserId() = arguments?.getString("modelKey")

    private fun retrieveCard(): PaymentMethod? {
        return arguments?.getSerializable(SELECTKEY) as? PaymentMethod
    }

    private fun retrieveCards(): ArrayList<PaymentMethod>? {
        return arguments?.getSerializable("queryKey") as? ArrayList<PaymentMethod>
    }

    /**
     * For example, the first card sits at adapter position 1, so it is removeAt(0) followed by
     * notifyItemRemoved(1). An emptied list gets a full refresh so the empty layout appears. With
     * no pending pair, nothing is removed but the height is still recalculated.
     */
    private fun removeCard() {
        removedCard?.first?.let {
            adapter.list.removeAt(it - 1)
            if (adapter.list.isEmpty()) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRemoved(it)
                adapter.notifyItemRangeChanged(it, adapter.itemCount)
            }

            if (removedCard?.second?.isSelected == true) {
                // Google Pay is skipped so the fallback selection is always a card.
                val newSelection = adapter.list.firstOrNull { it.type != "GooglePay" }
                if (newSelection != null) {
                    newSelection.isSelected = true
                    updatePreviousStackEntry(true, newSelection)
                } else {
                    Timber.e("didnt find card")
                    updatePreviousStackEntry(true, NOCARD)
                }
                adapter.notifyDataSetChanged()
            }
        }

        updateModalHeight(adapter.list.size)
    }

    private fun setupViewModel() {

        // The provider is scoped to this fragment, so these view models live in this fragment's
        // store.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider.get(CustomerViewModel::class.java)
        val memoryStorageViewModel = viewModelProvider.get(MemoryStorageViewModel::class.java)
        memoryStorageViewModel.initiateMemoryStorageUserObservable()

        // Users whose cards are null are ignored. The list is rebuilt in this order: Google Pay if
        // already shown, then the local card, then saved cards. For example, that gives
        // [GooglePay, local, A, B].
        val userObserver = Observer<Optional<User>> { result ->
            val user = result.data

            user?.billing?.cards?.let {
                val cards = arrayListOf<PaymentMethod>()
                cards.addAll(it)
                // updateList replaces the whole list, so an existing Google Pay row is carried
                // over here.
                if (adapter.list.firstOrNull()?.type == "GooglePay") {
                    cards.add(0, adapter.list.first())
                }
                MemoryStorage.localCard?.let { localCard ->
                    if (adapter.list.firstOrNull()?.type == "GooglePay") {
                        cards.add(1, localCard)
                    } else {
                        cards.add(0, localCard)
                    }
                }
                // map is used only for its side effect. If the selection was local, every local
                // entry is marked; otherwise the entry whose id matches is marked, and all others
                // are unmarked.
                retrieveCard()?.let { selectedCard ->
                    cards.map { card ->
                        card.isSelected = if (selectedCard.isLocal == true) {
                            card.isLocal == true
                        } else {
                            card.id == selectedCard.id
                        }
                    }
                }
                adapter.updateList(cards)
                adapter.notifyDataSetChanged()
                updateModalHeight(adapter.list.size)
            }
        }

        memoryStorageViewModel.userStorage.observe(viewLifecycleOwner, userObserver)

        val customerServerResponseObserver = Observer<ServerResponse> {
            // Type 11 closes the dialog on failure; type 12 is the result of a card removal.
            // isSuccessful!! throws if the flag is null.
            when (it.type) {
                11 -> {
                    if (!it.isSuccessful!!) {
                        navController?.popBackStack()
                    }
                }
                12 -> {
                    if (it.isSuccessful!!) {
                        removeCard()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Failed to remove the selected payment method. Please try again later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // The pending removal is cleared whether or not the removal succeeded.
                    setRemovedCard(null)
                }
            }
        }
        viewModel.serverResponse.observe(viewLifecycleOwner, customerServerResponseObserver)

        viewModel.getProfile()
    }

    private fun setupGooglePay() {
        // Google Pay runs in live mode only when the build type name contains "release".
        val isLive = BuildConfig.BUILD_TYPE.contains("release")
        // CAN maps to CAD; USA, any other country and a missing restaurant or address all map to
        // USD.
        val currencyCode = when (MemoryStorage.selectedRestaurant?.address?.country) {
            "USA" -> "USD"
            "CAN" -> "CAD"
            else -> "USD"
        }
        googlePayUtil = GooglePayUtil(requireActivity(), isLive, currencyCode)
        val googlePayViewModel = viewModelProvider.get(GooglePayViewModel::class.java)

        val googlePayIsAvailable = Observer<Boolean> {
            if (it) {
                // The Google Pay row is added only if it is not already first. notifyItemInserted
                // uses 1 because the header takes adapter position 0.
                if (adapter.list.firstOrNull()?.type != "GooglePay") {
                    adapter.list.add(0, PaymentMethod(type = "GooglePay"))
                    adapter.notifyItemInserted(1)
                    updateModalHeight(adapter.list.size)
                }
            }
        }

        googlePayViewModel.isGooglePayAvailable.observe(viewLifecycleOwner, googlePayIsAvailable)
        // The observers are registered before the availability check is started.
        googlePayViewModel.setupGooglePaymentObservers(googlePayUtil)
        googlePayUtil.checkGooglePayAvailability()
    }

    private fun setupViews() {

    }
}
