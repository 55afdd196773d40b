/*
 * Shows a full-screen, bottom-anchored dialog that lists the user's saved delivery addresses under
 * a tappable add-address header row. Tapping a row opens the confirm form for it, and swiping a
 * row deletes it. onViewCreated wires the list before the view models because the observers write
 * into the adapter. The list starts from the addresses in the arguments and is replaced whenever
 * stored user data emits. Assigning removedAddress sends the delete request, and the response
 * handler then drops the row or restores it.
 */
package com.garrero.modules.navBarMenu.savedAddresses

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrero.R
import com.garrero.databinding.DialogFragmentSavedAddressesBinding
import com.garrero.modules.navBarMenu.savedAddresses.addAddress.ConfirmAddressDialogFragment
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.garrero.viewModels.MemoryStorageViewModel
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

import io.reactivex.disposables.CompositeDisposable

class SavedAddressesDialogFragment :
    BaseDialogFragment<Any>() {
    /**
     * Bound to the view inflated in onCreateView, so it is usable only while that view exists.
     */
    private val binding: DialogFragmentSavedAddressesBinding by viewBinding(DialogFragmentSavedAddressesBinding::bind)

    override var screenName: String = "Saved Addresses"

    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var viewModel: CustomerViewModel

    /**
     * The provider is scoped to this fragment, so the view models it builds with this factory live
     * as long as the fragment.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    lateinit var adapter: NonPaginatedAdapterRecyclerview<Address>
    private var disposable = CompositeDisposable()
    /**
     * Holds the adapter position, which counts the header row so the first address is 1, together
     * with the address being removed.
     */
    internal var removedAddress: Pair<Int, Address>? = null
        set(value) {
            field = value
            value?.let {
                // A non-null assignment sends the delete request at once, so viewModel must
                // already be set. Assigning null only clears the field, and a missing address id
                // is sent as an empty string.
                viewModel.removeDeliveryAddress(retrieveUserId(), it.second.id ?: "")
            }
        }

    companion object {
        /**
         * The keys match retrieveUserId and retrieveAddresses. A null list leaves its key out, so
         * the list stays empty until storage emits.
         */
        fun getBundle(userId: String, savedAddresses: ArrayList<Address>?): Bundle {
            return Bundle().apply {
                putString("modelKey", userId)
                savedAddresses?.let {
                    putSerializable("queryKey", it)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val containerLayout = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Setup the dialog.
        val dialog = Dialog(requireContext(), com.garrero.R.style.DialogTheme).also {
            val window = it.window
            val windowParams = window?.attributes

            // Together with the full-size layout below, this anchors the dialog's content to the
            // bottom of the screen.
            windowParams?.gravity = Gravity.BOTTOM


            it.apply {
                // Android requires window features to be requested before setContentView, so this
                // call must stay above it.
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)

                setContentView(containerLayout)
                // A dim amount of zero leaves the screen behind the dialog undarkened.
                window?.setDimAmount(0f)

                window?.decorView?.let {
                    // The light navigation bar flag exists only from API 26, so older versions get
                    // only the status bar and layout-stable flags.
                    it.systemUiVisibility =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) else (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                }

                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With adjust-resize, the soft keyboard shrinks the window instead of covering it.
                window
                    ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

                setCancelable(true)

                // Only the back key's up event is consumed, which stops the dialog from cancelling
                // itself, so closing goes through the navigation back stack.
                setOnKeyListener { _, i, keyEvent ->
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                        navController?.popBackStack()
                        return@setOnKeyListener true
                    }
                    false
                }
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_saved_addresses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation is set here because the dialog window exists by this point.
        this.dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
        setupViews()
        setupInteractions()
        setupCardList()
        setupViewModel()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun setupViews() {
    }

    /**
     * Example: for list [A, B], an edited B' removes B and gives [B', A] with a full refresh. A
     * new C added to [A] gives [C, A] and is announced at position 1 because the header occupies
     * position 0.
     */
    override fun updateParentDialog(vararg data: Any?) {
        (data.firstOrNull() as? Address)?.let {
            // an address changed on its form replaces its row
            val wasListed = adapter.list.removeAll { saved -> saved.id == it.id }
            // An empty list also gets a full refresh so the adapter can swap out its empty layout.
            if (adapter.list.isEmpty() || wasListed) {
                adapter.list.add(0, it)
                adapter.notifyDataSetChanged()
            } else {
                adapter.list.add(0, it)
                adapter.notifyItemInserted(1)
            }
        }
    }

    private fun retrieveUserId(): String? {
        return this.arguments?.getString("modelKey")
    }

    private fun retrieveAddresses(): ArrayList<Address>? {
        // Returns null when the key is missing or the value is not an ArrayList.
        return this.arguments?.getSerializable("queryKey") as? ArrayList<Address>
    }

    private fun setupInteractions() {
        binding.savedAddressesClose?.setOnSafeClickListener {
            this.navController?.popBackStack()
        }
    }

    private fun setupCardList() {
        // Only an item that is an Address opens the confirm form, and that address is passed to
        // it.
        val adapterClickListener = object : AdapterClickListener {
            override fun onClick(v: View, position: Int) {
                (adapter.getItem(position) as? Address)?.let {
                    this@SavedAddressesDialogFragment.navigate(
                        R.id.confirmAddressDialogFragment,
                        ConfirmAddressDialogFragment.getBundle(it)
                    )
                }
            }
        }
        binding.savedAddressesRecyclerview.layoutManager = LinearLayoutManager(context)
        val header =
            layoutInflater.inflate(R.layout.item_add_payment_or_address_header, binding.savedAddressesRecyclerview, false)
        (header as? TextView)?.text = getString(R.string.add_address)
        header.setOnSafeClickListener {
            navigate(R.id.locationSearchDialogFragment)
        }
        adapter = NonPaginatedAdapterRecyclerview(adapterClickListener, SavedAddressAdapterDelegate())
        adapter.setHeaderView(header)
        adapter.setEmptyLayout(R.layout.empty_saved_address)
        binding.savedAddressesRecyclerview.adapter = adapter

        val decoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(resources.getDrawable(R.drawable.s_divider_rectangle, null))
            }
        binding.savedAddressesRecyclerview.addItemDecoration(decoration)

        // The swipe callback receives this fragment, the context and a filter built from the
        // header view.
        ItemTouchHelper(
            SavedAddressSwipeToDeleteCallback(
                this,
                requireContext(),
                SavedAddressSwipeFilter(header)
            )
        )
            .attachToRecyclerView(binding.savedAddressesRecyclerview)

        // This seeds the list from the arguments, and the storage observer below replaces it on
        // each emission.
        retrieveAddresses()?.let {
            adapter.updateList(it)
        }
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider.get(CustomerViewModel::class.java)
        val memoryStorageViewModel = viewModelProvider.get(MemoryStorageViewModel::class.java)
        // Each emission that carries addresses replaces the whole list. If any link in the chain
        // is null, the list stays as it is.
        memoryStorageViewModel.userStorage.observe(viewLifecycleOwner, Observer {
            it.data?.delivery?.addresses?.let {
                adapter.updateList(it)
            }

        })
        // This is started after the observer is attached, so the first value is received.
        memoryStorageViewModel.initiateMemoryStorageUserObservable()
        viewModel.serverResponse.observe(
            viewLifecycleOwner
        ) { response ->
            when (response.type) {
                // This branch settles the pending removal held in removedAddress.
                13 -> {
                    ModalUtils.dismissLoadingModal()
                    if (response.isSuccessful!!) {
                        removedAddress?.let {
                            // Removing the address from the shared storage stops later storage
                            // emissions from adding it back.
                            MemoryStorage.user?.delivery?.addresses?.remove(it.second)
                        }

                        removedAddress?.first?.let {
                            // Example: a row at adapter position 3 is list index 2.
                            adapter.list.removeAt(it - 1)// -1 for the header
                            if (adapter.list.isEmpty()) {
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter.notifyItemRemoved(it)
                                // This rebinds every row from the removed position onward, so the
                                // rows below it show their new positions.
                                adapter.notifyItemRangeChanged(it, adapter.itemCount)
                            }
                        }
                    } else {
                        // Redrawing the row at its original position brings back the row that was
                        // swiped away.
                        removedAddress?.first?.let { adapter.notifyItemChanged(it) }
                        Toast.makeText(
                            requireContext(),
                            "Failed to remove the selected delivery address. Please try again later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // The field is cleared on both success and failure. Because the value is null,
                    // the setter sends no request.
                    removedAddress = null
                }
                11 -> {
                    // A failed response of this type closes the screen.
                    if (!response.isSuccessful!!) {
                        this.navController?.popBackStack()
                    }
                }
            }
        }
        // The profile is requested last, after the observers that handle its response are
        // attached.
        viewModel.getProfile()
    }
}
