/*
 * Provides a base Fragment that wires each subclass into navigation, screen tracking and back
 * handling once its view exists. onViewCreated pads the root view below the status bar and finds
 * the NavController. It then attaches an observer to the current back stack entry, so that on each
 * resume any result a later screen left in that entry's saved state reaches
 * updateParentFragmentWithSuccess or updateParentFragmentWithFailure. Screen and parent names live
 * in the arguments bundle, which is created on demand. The lifecycle overrides open, resume, pause
 * and close the Sift session, and tear down the back callback, pending handler work and the
 * activity result registration.
 */
package com.garrero.utils.navigation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garrero.application.MyApplication
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.zalrofen.services.storage.SpStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import siftscience.android.Sift
import timber.log.Timber

open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), Serializable {

    /**
     * Set in onViewCreated and stays null if no NavController is found, which turns the navigation
     * helpers below into no-ops.
     */
    var navController: NavController? = null
    /**
     * Filled in onAttach only when the host context implements BaseRouter, and cleared again in
     * onDestroy.
     */
    var router: BaseRouter? = null
    /**
     * Created on the main looper in onViewCreated; onDestroyView drops everything still posted on
     * it, so queued work never runs after the view is gone.
     */
    open lateinit var handler: Handler
    /**
     * When true, onViewCreated leaves the root view's padding and clickability untouched.
     */
    open var isFullScreen = false
    open var autoTrackViewScreenAnalytics = true
    /**
     * When true, onResume skips updateStatusBarColor.
     */
    open var isViewPager = false
    /**
     * Read by updateStatusBarColor: 0 gives a transparent bar the layout draws behind, 1 also
     * switches to dark icons, and any other value changes nothing.
     */
    open var statusBarColor: Int? = 0

    var backPressCallback: OnBackPressedCallback? = null
    private lateinit var lifeCycleObserver: LifecycleEventObserver

    companion object {
        val resultKey = "BFRK"
        val parentNameKey = "pKey"
        val screenNameKey = "sKey"
    }

    /**
     * Falls back to "NA" when no name has been stored in the arguments.
     */
    open var screenName: String
        get() = bundle.getString(screenNameKey) ?: "NA"
        set(value) {
            bundle.putString(screenNameKey, value)
        }

    /**
     * A stored name wins; otherwise the label of the previous back stack destination is used, so a
     * screen opened from a destination labelled "Home" reports "Home".
     */
    open var parentName: String?
        get() {
            return (bundle.getString(parentNameKey)
                ?: navController?.previousBackStackEntry?.destination?.label)?.toString()
        }
        set(value) {
            bundle.putString(parentNameKey, value)
        }

    /**
     * Returns the existing arguments, or first installs an empty Bundle as arguments, so the name
     * setters can write even when the fragment was created without any.
     */
    private val bundle
        get() = arguments ?: also { arguments = Bundle() }.requireArguments()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shifts content down by the stored status bar height and makes the root clickable, so it
        // consumes touches instead of passing them to views behind it.
        if (!isFullScreen) {
            val statusBarHeight = SpStorage.getIntKey(requireContext(), "statusH")
            view.setPadding(
                view.paddingLeft,
                statusBarHeight,
                view.paddingRight,
                view.paddingBottom
            )
            view.isClickable = true
        }
        super.onViewCreated(view, savedInstanceState)

        try {
            // findNavController throws when the fragment is not hosted by a NavHost; the catch
            // logs it and skips the result observer, leaving navController null.
            navController = findNavController()

            // Results are checked on every ON_RESUME of the entry, which is when this screen
            // returns to the top after a later screen pops.
            lifeCycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        NavigationUtils.checkForSaveStateChanges(navController) { success, data ->
                            if (success) updateParentFragmentWithSuccess(*data)
                            else updateParentFragmentWithFailure(*data)
                        }
                    }
                    else -> {}
                }
            }

            // The entry is captured so that the destroy listener removes the observer from that
            // same entry; the entry outlives the view, and a recreated view would otherwise leave
            // the old observer attached beside the new one.
            val backStackEntry = navController?.currentBackStackEntry
            backStackEntry?.lifecycle?.addObserver(lifeCycleObserver)
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackEntry?.lifecycle?.removeObserver(lifeCycleObserver)
                }
            })
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Assigned after the try, so it exists even when the navigation lookup fails.
        handler = Handler(Looper.getMainLooper())
        setupAnalytics()
        setupBackPressHandling()
    }

    /**
     * Uses the fragment's context while attached and the application context otherwise, so it also
     * works after detach.
     */
    fun getStringSafe(resId: Int) : String{
        val context = context ?: MyApplication.appContext
        return context.getString(resId)
    }

    private fun setupAnalytics() {
        // Records the concrete subclass name as a crash report key on every view creation.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("Screen Selected", javaClass.simpleName)

        if (autoTrackViewScreenAnalytics) {
            AmplitudeAnalytics.viewScreen(screenName, parentName)
            EmbraceUtils.viewScreen(screenName)
        }
    }

    private fun setupBackPressHandling() {
        // Bound to viewLifecycleOwner, so the callback is dropped with the view; it routes system
        // back presses to onBackPressed, which subclasses may override.
        backPressCallback = activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            onBackPressed()
        }
    }

    /**
     * Uses the slide animations from getNavOption by default; a null navController makes this a
     * no-op, and a failing navigation is logged rather than thrown.
     */
    open fun navigate(resId: Int, bundle: Bundle? = null,
                      navOptions: NavOptions = NavigationUtils.getNavOption()) {
        try { navController?.navigate(resId, bundle, navOptions) } catch (e: Exception) { Timber.e(e) }
    }

    /**
     * Stores a result in the previous entry's saved state, which that screen receives through its
     * resume observer once it is back on top.
     */
    open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any?) =
        NavigationUtils.updatePreviousStackEntry(
            navController,
            successStatus,
            *data
        )

    /**
     * Same as above, but for any entry, such as one found deeper in the stack with
     * safeGetBackStackEntry.
     */
    open fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean,
                              vararg data: Any?) =
        NavigationUtils.updateStackEntry(
            stackEntry,
            successStatus,
            *data
        )

    /**
     * By default pops one destination; at the start of the graph popBackStack does nothing.
     */
    open fun onBackPressed() {
        navController?.popBackStack()
    }

    override fun onStart() {
        super.onStart()

        Sift.open(requireContext())
        Sift.collect()
    }

    override fun onResume() {
        // Set before super, so the key is already present if the resume path fails.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("Screen Opened", javaClass.simpleName)
        super.onResume()
        if (!isViewPager) updateStatusBarColor()
        Sift.resume(requireContext())
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // router holds the activity itself, which is why onDestroy nulls it.
        if (context is BaseRouter) router = context
    }

    override fun onDestroyView() {
        backPressCallback?.remove()
        // Passing null removes every callback and message posted on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Clears this fragment's ViewModels as soon as the view goes, so their state does not
        // survive a back stack round trip.
        viewModelStore.clear()
        EmbraceUtils.exitScreen(screenName)
    }

    override fun onDestroy() {
        router = null
        (activity as? BaseActivity)?.overrideBackKey = null
        unregisterForActivityOnActivityResult()
        super.onDestroy()
        Sift.close()
    }

    /**
     * The generic cast is unchecked, so a stored value of another type is not turned into null
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable?> getResults(): T? = arguments?.getSerializable(resultKey) as? T


    /**
     * Both branches make the bar transparent, and the layout flags let content draw beneath it.
     */
    fun updateStatusBarColor() = when (statusBarColor!!) {
        0 -> {
            activity?.window?.statusBarColor = Color.TRANSPARENT
            activity?.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or  // Stable
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  // Layout Full Screen
                )
        }
        // Adds the light status bar flag, which draws dark icons for light backgrounds.
        1 -> {
            activity?.window?.statusBarColor = Color.TRANSPARENT
            activity?.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or  // Stable
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  // Layout Full Screen
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  // Dark Icons Status Bar
                )
        }
        else -> {}
    }

    /**Open Keyboard: Usage: request edittext to get focus on click listeners*/
    fun requestToShowKeyboard(edittext: EditText) {
        // Focus comes first because the input method shows the keyboard for the focused view.
        edittext.requestFocus()
        (edittext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(edittext, InputMethodManager.SHOW_FORCED)
    }

    /**Hide Keyboard: Usage: Call method in fragments when needed to hide the soft-keyboard.*/
    fun hideKeyboard() {
        // Does nothing when no view holds focus, since the window token is taken from that view.
        activity?.currentFocus?.let { currentFocus ->
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Lets a BaseActivity host forward activity results to this fragment; it does nothing for
     * other hosts, and onDestroy undoes it.
     */
    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unregisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }

    /**
     * Called from the resume observer with the stored data array spread back into varargs; by
     * default they do nothing.
     */
    open fun updateParentFragmentWithSuccess(vararg data: Any?) {}
    open fun updateParentFragmentWithFailure(vararg data: Any?) {}
    open fun updateViewPagerFragments() {}
}
