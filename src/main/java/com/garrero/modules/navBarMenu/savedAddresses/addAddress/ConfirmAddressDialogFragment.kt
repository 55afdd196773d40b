/*
 * Confirms a delivery address in a full-screen dialog. The address from the arguments fills the
 * text fields at once and is pinned on a MapView; tapping the address opens the location search,
 * and a picked location replaces it through updateParentDialog. Saving copies the apartment and
 * instructions into the address. A guest hands it straight back to the calling screen, while a
 * signed-in user's address is added or updated through CustomerViewModel and handed back once the
 * view model emits it. The MapView gets each lifecycle call only while isMapViewReady is true, and
 * every such call is wrapped in catchException.
 */
package com.garrero.modules.navBarMenu.savedAddresses.addAddress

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
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.databinding.DialogFragmentConfirmAddressBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.MapMarkerFactory
import com.zalrofen.services.utils.AsyncContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.ref.WeakReference

class ConfirmAddressDialogFragment : BaseDialogFragment<Any>(), OnMapReadyCallback {
    override var screenName = "Confirm Address"

    internal val binding: DialogFragmentConfirmAddressBinding by viewBinding(ConfirmAddressDialogFragmentBindingFactory)

    /**
     * Gates every MapView lifecycle call below, so none reaches the map view before it is set up.
     */
    internal var isMapViewReady = false
    /**
     * Null until onMapReady; the safe calls in updateMap make it a no-op before then.
     */
    private var map: GoogleMap? = null
    private val markerFactory = MapMarkerFactory()

    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private var viewModelProvider: ViewModelProvider? = null
    private lateinit var viewModel: CustomerViewModel

    /**
     * The address being edited: read from the arguments, replaced by a location search pick and
     * changed in place by saveAddress.
     */
    private var address: Address? = null

    companion object {
        fun getBundle(address: Address): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("modelKey", address)
            return bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = RelativeLayout(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Bottom gravity, no dim and a full-screen size. ADJUST_RESIZE shrinks the window when the
        // keyboard opens, so the apartment and instructions fields can move into view.
        val dialog = Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setDimAmount(0f)
            window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
        }
        // Back on key-up pops the navigation stack and consumes the event; key-down and other keys
        // return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_fragment_confirm_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        address = retrieveAddress()
        // The fields are filled immediately, but the listeners, the view model observers and the
        // map set-up only run 250 ms later, so taps in that window do nothing and no server answer
        // is observed before it.
        setupViews()
        // Set up the ui interactions, the viewModel and the map after a short delay
        handler.postDelayed({
            setupInteractions()
            setupViewModel()
            catchException(SetUpConfirmAddressMapViewAction(this, savedInstanceState))
        }, 250L)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideFromRight)
        // This and the other forwarding overrides skip the MapView until it is ready; onMapReady
        // makes up the missed start and resume.
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onStart() }
    }

    override fun onResume() {
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onResume() }
        super.onResume()
    }

    override fun onPause() {
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onPause() }
        super.onPause()
    }

    override fun onStop() {
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onStop() }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs the map state save at once, with a context that wraps a weak reference to this
        // fragment.
        SaveMapViewStateAction(outState, this)(AsyncContext(WeakReference(this)))
    }

    override fun onLowMemory() {
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onLowMemory() }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // The MapView is destroyed with the view; the marker factory and the map contents are
        // released later, in onDestroy.
        if (isMapViewReady) catchException { binding.confirmAddressMapview.onDestroy() }
        super.onDestroyView()
    }

    override fun onDestroy() {
        markerFactory.recycle()
        map?.clear()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        address?.let { updateMap(it) }
        // The fragment's own onStart and onResume have usually passed by the time the delayed
        // set-up produces the map, so the MapView is started and resumed here.
        catchException {
            binding.confirmAddressMapview.onStart()
            binding.confirmAddressMapview.onResume()
        }
    }

    /**
     * Receives the address picked in the location search.
     */
    override fun updateParentDialog(vararg data: Any?) {
        (data.firstOrNull() as? Address)?.let {
            // A saved address keeps its id, so it is updated rather than added again
            it.id = it.id ?: address?.id
            // Worked case: while editing saved address a1, the search returns a new place with no
            // id. It takes a1, so saving calls updateDeliveryAddress instead of
            // addDeliveryAddress. A new address keeps a null id.
            address = it
            binding.confirmAddressAddress.editText.setText(it.deliveryAddressFormat)
            updateMap(it)
        }
    }

    private fun retrieveAddress(): Address? = arguments?.getSerializable("modelKey") as? Address

    private fun setupViews() {
        // Not focusable, so a tap fires the click listener that opens the location search instead
        // of the keyboard.
        binding.confirmAddressAddress.editText.isFocusable = false
        address?.let {
            binding.confirmAddressAddress.editText.setText(it.deliveryAddressFormat)
            binding.confirmAddressApt.editText.setText(it.streetAddress2)
            binding.confirmAddressInstructions.editText.setText(it.deliveryInstructions ?: "")
        }
    }

    private fun updateMap(address: Address) {
        // An address without coordinates leaves the map as it was, old marker included.
        val latLng = address.latLng ?: return
        map?.clear()
        map?.addMarker(MarkerOptions().position(latLng).icon(markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_default)))
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    private fun setupInteractions() {
        binding.confirmAddressClose.setOnSafeClickListener {
            navController?.popBackStack()
        }
        binding.confirmAddressAddress.editText.setOnSafeClickListener {
            navigate(R.id.locationSearchDialogFragment)
        }
        binding.confirmAddressSaveaddress.setOnSafeClickListener {
            saveAddress()
        }
    }

    private fun saveAddress() {
        // address is the fragment's own object, so the apartment and instructions written here
        // stay on it if the save fails and is retried.
        val address = address ?: return
        address.streetAddress2 = binding.confirmAddressApt.editText.text.toString()
        address.deliveryInstructions = binding.confirmAddressInstructions.editText.text.toString()

        val userId = MemoryStorage.user?.id
        if (userId == null) {
            // A guest's address is only used for the order
            updateParent(address)
        } else {
            ModalUtils.showLoadingModal(requireActivity())
            // A null id adds the address; an id, kept through updateParentDialog, updates it.
            if (address.id == null) {
                viewModel.addDeliveryAddress(userId, address)
            } else {
                viewModel.updateDeliveryAddress(userId, address)
            }
        }
    }

    /**
     * Hands the address to the screen that asked for it: the saved addresses or the order options.
     * When this dialog was opened from the location search, that screen is the one below the search.
     */
    private fun updateParent(address: Address) {
        hideKeyboard()
        // popBackStack with inclusive false keeps the chosen destination on top and removes the
        // search and this dialog above it.
        if (parentName == "LocationSearchDialogFragment") {
            val destinationId = if (getBackStackEntry(R.id.orderOptionDialogFragment) != null) {
                R.id.orderOptionDialogFragment
            } else {
                R.id.savedAddressesDialogFragment
            }
            updateStackEntry(getBackStackEntry(destinationId), true, address)
            navController?.popBackStack(destinationId, false)
        } else {
            // Otherwise the result goes to the entry directly below, and only this dialog is
            // popped.
            updatePreviousStackEntry(true, address)
            navController?.popBackStack()
        }
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider!!.get(CustomerViewModel::class.java)

        viewModel.address.observe(viewLifecycleOwner) { address ->
            ModalUtils.dismissLoadingModal()
            // The returned address replaces any cached one with the same id and is then appended,
            // so an updated address appears only once in the in-memory list.
            MemoryStorage.user?.delivery?.addresses?.apply {
                removeAll { it.id == address.id }
                add(address)
            }
            updateParent(address)
        }

        viewModel.serverResponse.observe(viewLifecycleOwner) { response ->
            when (response.type) {
                13 -> {
                    ModalUtils.dismissLoadingModal()
                    // A null isSuccessful counts as a failure here.
                    if (response.isSuccessful != true) {
                        ModalUtils.displayInfoModal(
                            requireContext(),
                            message = response.reason ?: "",
                            positiveButtonText = getString(R.string.ok)
                        )
                    }
                }
            }
        }
    }
}
