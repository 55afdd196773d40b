/*
 * Lists the user's saved cards in a full-screen dialog, adds new ones and deletes cards by
 * swiping. The list starts from the cards passed in the arguments and is replaced whenever the
 * in-memory user emits cards. A header row opens AddPaymentMethodDialogFragment, and a card handed
 * back through updateParentDialog is inserted at the top. A swipe reaches setRemovedCard, which
 * remembers the card and its position and asks the server to remove it; the type 12 response then
 * either drops the row or redraws the list and shows a toast.
 */
package com.garrero.modules.navBarMenu.paymentMethod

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
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrero.R
import com.garrero.databinding.DialogFragmentPaymentMethodBinding
import com.garrero.databinding.ItemAddPaymentOrAddressHeaderBinding
import com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.viewModels.CustomerViewModel
import com.garrero.viewModels.MemoryStorageViewModel
import com.zalrofen.models.Optional
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ServerResponse
import com.zalrofen.models.User
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.viewBinding.viewBinding

class PaymentMethodDialogFragment : BaseDialogFragment<Any>() {

    internal val binding by viewBinding(DialogFragmentPaymentMethodBinding::bind)
    override var screenName: String = "Payment Method"

    // ViewModel and Model
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var viewModelProvider : ViewModelProvider
    private lateinit var viewModel: CustomerViewModel
    /**
     * Holds the card and its adapter position between a swipe and the server's answer; it is
     * cleared after every type 12 response, success or not.
     */
    private var removedCard: Pair<Int, PaymentMethod>? = null
    /**
     * Created in setupCardList, which runs before setupViewModel so the observers find it set.
     */
    lateinit var adapter: NonPaginatedAdapterRecyclerview<PaymentMethod>

    companion object {
        // The user id is stored under modelKey, and the card list under queryKey only when it is
        // non-null; a missing list leaves the adapter to the profile refresh.
        fun getBundle(
            userId: String,
            cards: ArrayList<PaymentMethod>?
        ) = Bundle().apply {
            putString("modelKey", userId)
            cards?.let { putSerializable("queryKey", it) }
        }
    }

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

        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_fragment_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInteractions()
        // setupCardList must run before setupViewModel: the user observer and removeCard use
        // adapter, and getProfile is only requested once the observers are attached.
        setupCardList()
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    /**
     * Adds a returned card at the top unless a card with the same id is already listed. For
     * example, if the profile refresh already brought card c1, a returned c1 is ignored.
     */
    override fun updateParentDialog(vararg data: Any?) {
        (data.firstOrNull() as? PaymentMethod)?.let { card ->
            if (adapter.list.none { it.id == card.id }) {
                adapter.list.add(0, card)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupInteractions() {
        binding.paymentMethodClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    // MARK: Card list / Recycler
    private fun setupCardList() {
        binding.paymentMethodRecyclerview.layoutManager = LinearLayoutManager(context)
        val headerView = ItemAddPaymentOrAddressHeaderBinding.inflate(
            layoutInflater,
            binding.paymentMethodRecyclerview,
            false
        ).root
        headerView.text = getString(R.string.addcard)

        // Opens the add-card dialog for the user id taken from the arguments.
        headerView.setOnSafeClickListener() {
            navigate(
                R.id.addPaymentMethodDialogFragment,
                AddPaymentMethodDialogFragment.getBundle(retrieveUserId() ?: "")
            )
        }
        adapter = NonPaginatedAdapterRecyclerview(null, PaymentMethodAdapterDelegate())
        adapter.setHeaderView(headerView)
        adapter.setEmptyLayout(R.layout.item_view_blank)
        binding.paymentMethodRecyclerview.adapter = adapter

        val itemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // Divider lines between rows use the app's own drawable instead of the theme default.
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.s_divider_rectangle, null))
        binding.paymentMethodRecyclerview.addItemDecoration(itemDecoration)

        // Swiped rows are handled by PaymentMethodSwipeToDeleteCallback, which is given this
        // fragment and a filter built around the header view.
        ItemTouchHelper(
            PaymentMethodSwipeToDeleteCallback(
                this,
                requireContext(),
                PaymentMethodSwipeFilter(headerView)
            )
        ).attachToRecyclerView(binding.paymentMethodRecyclerview)

        // Shows the cards passed in at once, before the profile request answers.
        retrieveCards()?.let { adapter.updateList(it) }
    }

    /**
     * Records the pair first, so that removeCard can find it when the type 12 answer arrives.
     */
    internal fun setRemovedCard(value: Pair<Int, PaymentMethod>) {
        removedCard = value
        viewModel.removeCreditCard(retrieveUserId(), value.second.id ?: "")
    }

    private fun retrieveUserId() = arguments?.getString("modelKey")

    private fun retrieveCards(): ArrayList<PaymentMethod>? {
        // A missing key or a non-ArrayList value gives null; the element types are not checked.
        return arguments?.getSerializable("queryKey") as? ArrayList<PaymentMethod>
    }

    private fun removeCard() {
        removedCard?.let { (it, card) ->
            // the profile may have come back without the card already
            if (!adapter.list.removeAll { listed -> listed.id == card.id }) return
            // Worked case: for a card swiped at position p, row p is reported removed and the rows
            // from p on are rebound. When the last card goes, the whole list is redrawn instead.
            if (adapter.list.isEmpty()) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRemoved(it)
                adapter.notifyItemRangeChanged(it, adapter.itemCount)
            }
        }
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider.get(CustomerViewModel::class.java)
        val memoryStorageViewModel = viewModelProvider.get(MemoryStorageViewModel::class.java)
        memoryStorageViewModel.initiateMemoryStorageUserObservable()

        // Each user emission replaces the list with the profile's cards; an emission without
        // billing cards leaves the list as it is.
        val userObserver = Observer<Optional<User>> { result ->
            result.data?.billing?.cards?.let {
                adapter.updateList(it)
            }
        }
        memoryStorageViewModel.userStorage.observe(viewLifecycleOwner, userObserver)

        val customerServerResponseObserver = Observer<ServerResponse> {
            when (it.type) {
                // A failed type 11 response closes the dialog; a successful one changes nothing
                // here.
                11 -> {
                    if (!it.isSuccessful!!) {
                        navController?.popBackStack()
                    }
                }
                12 -> {
                    binding.paymentMethodLoading.isVisible = false
                    if (it.isSuccessful!!) {
                        removeCard()
                    } else {
                        // Rebinds every row, so the swiped-away card is drawn again in place.
                        adapter.notifyDataSetChanged()
                        Toast.makeText(
                            requireContext(),
                            "Failed to remove the selected payment method. Please try again later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    removedCard = null
                }
            }
        }
        viewModel.serverResponse.observe(viewLifecycleOwner, customerServerResponseObserver)

        // Requested last, after both observers are attached.
        viewModel.getProfile()
    }
}
