/*
 * Base for dialog destinations in the navigation graph: it passes results saved by other
 * destinations on to the dialog, and reports screen views and lifecycle steps to analytics, crash
 * reporting and Sift. onViewCreated finds the NavController and parent activity, attaches a resume
 * observer to the current back stack entry, and creates the main-thread handler that onCancel and
 * onDestroyView later clear. The argument bundle stores the screen name and parent name.
 * Subclasses override updateParentDialog to receive results and can turn off
 * autoTrackViewScreenAnalytics.
 */
package com.garrero.utils.navigation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garrero.application.MyApplication
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import siftscience.android.Sift
import timber.log.Timber

abstract class BaseDialogFragment<T> : DialogFragment(), Serializable
{
	var navController: NavController? = null
	var shownKeyboard = false
	var isFirstTime: Boolean = true
	private lateinit var lifeCycleObserver: LifecycleEventObserver
	open var autoTrackViewScreenAnalytics = true
	var dialogParentActivity: ParentActivity? = null
	open lateinit var handler: Handler

	// Reads the name from the arguments and falls back to "NA" when there are none. The setter
	// does nothing while arguments are null, unlike parentName, which writes through bundle.
	open var screenName: String
		get() = arguments?.getString(BaseFragment.screenNameKey) ?: "NA"
		set(value) {
			arguments?.apply { putString(BaseFragment.screenNameKey, value) }
		}

	// A value stored in the bundle comes first. Otherwise the label of the previous back stack
	// entry's destination is used, and null is returned if neither exists.
	open var parentName: String?
		get() = bundle.getString(parentNameKey) ?: navController?.previousBackStackEntry?.destination?.label?.toString()
		set(value) {
			bundle.putString(parentNameKey, value)
		}

	@Suppress("MemberVisibilityCanBePrivate")
	fun getStringSafe(resId: Int): String = context?.getString(resId) ?: MyApplication.appContext.getString(resId)

	// Returns the existing arguments, or installs a new empty Bundle as the arguments so that
	// later writes are kept.
	val bundle: Bundle get() = arguments ?: apply { arguments = Bundle() }.requireArguments()

	open fun updateParentDialog(vararg data: Any?) {}

	// Does nothing while navController is null, before onViewCreated runs. Navigation exceptions
	// are logged rather than thrown.
	open fun navigate(resId: Int, args: Bundle? = null, navOptions: NavOptions = NavigationUtils.getNavOption()) {
		try {
			navController?.navigate(resId, args, navOptions)
		} catch (ex: Exception) {
			Timber.e(ex)
		}
	}

	fun getBackStackEntry(destinationId: Int) = if (navController == null) null else safeGetBackStackEntry(navController!!, destinationId)

	open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any?) {
		NavigationUtils.updatePreviousStackEntry(navController, successStatus, *data)
	}

	open fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean, vararg data: Any?) {
		NavigationUtils.updateStackEntry(stackEntry, successStatus, *data)
	}

	// Clears pending handler work and hides the keyboard while the dialog still has focus, before
	// the superclass handles the cancel.
	override fun onCancel(dialog: DialogInterface) {
		handler.removeCallbacksAndMessages(null)
		hideKeyboard()
		super.onCancel(dialog)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		try {
			val parentActivity = activity
			dialogParentActivity = if (parentActivity is ParentActivity) parentActivity else null
			navController = findNavController()
			// Picks up results saved by other destinations when this entry resumes
			lifeCycleObserver = LifecycleEventObserver { _, event ->
				when (event) {
					Lifecycle.Event.ON_RESUME -> {
						Timber.e("OnResume for ${this@BaseDialogFragment.javaClass.simpleName}")
						// On each resume, any saved result is spread into updateParentDialog as
						// its data arguments.
						NavigationUtils.checkForSaveStateChanges(navController) { success, data ->
							Timber.e("success $success  data $data")
							updateParentDialog(*data)
						}
					}
					else -> {}
				}
			}
			// The entry that is current at view creation gets the resume observer.
			navController?.currentBackStackEntry?.lifecycle?.addObserver(lifeCycleObserver)
			// When the view is destroyed, the observer is removed from whichever entry is current
			// at that moment, so it stops calling into this dialog.
			viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
				when (event) {
					Lifecycle.Event.ON_DESTROY -> {
						Timber.e("removed observer for ${this@BaseDialogFragment.javaClass.simpleName}")
						navController?.currentBackStackEntry?.lifecycle?.removeObserver(lifeCycleObserver)
					}
					else -> {}
				}
			})
		} catch (ex: Exception) {
			Timber.e(ex)
		}
		FirebaseCrashlytics.getInstance().setCustomKey("Screen Selected", javaClass.simpleName)
		if (autoTrackViewScreenAnalytics) {
			AmplitudeAnalytics.viewScreen(screenName)
			EmbraceUtils.viewScreen(screenName)
		}
		// Touching outside the dialog cancels it, and that path goes through onCancel.
		dialog?.setCanceledOnTouchOutside(true)
		// Created last, yet onCancel and onDestroyView both use it, so those calls depend on
		// onViewCreated having finished.
		handler = Handler(Looper.getMainLooper())
	}

	override fun onStart() {
		super.onStart()
		// Sift is opened here, resumed and paused with the fragment, and closed in onDestroy.
		Sift.open(requireContext())
		Sift.collect()
	}

	override fun onResume() {
		FirebaseCrashlytics.getInstance().setCustomKey("Screen Opened", javaClass.simpleName)
		super.onResume()
		Sift.resume(requireContext())
	}

	override fun onPause() {
		super.onPause()
		Sift.pause()
	}

	override fun onDestroyView() {
		dialog?.currentFocus?.apply { Timber.e(" it is -=-----> $this") }
		handler.removeCallbacksAndMessages(null)
		super.onDestroyView()
		// Clears the fragment's ViewModels together with the view, so they do not outlive it.
		viewModelStore.clear()
		EmbraceUtils.exitScreen(screenName)
	}

	override fun onDestroy() {
		// Always tries to unregister, even if register was never called; both are no-ops unless
		// the activity is a BaseActivity.
		unregisterForActivityOnActivityResult()
		super.onDestroy()
		Sift.close()
	}

	fun requestToShowKeyboard(edittext: EditText) {
		edittext.requestFocus()
		val imm = edittext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
	}

	fun hideKeyboard() {
		// Does nothing when no view in the dialog has focus; the keyboard is hidden through that
		// view's window token.
		dialog?.currentFocus?.let { view ->
			val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
			imm!!.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}

	fun registerForActivityOnActivityResult() {
		(activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
	}

	fun unregisterForActivityOnActivityResult() {
		(activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
	}

	// Keys for values kept in the argument bundle.
	companion object {
		const val queryKey = "queryKey"
		const val parentNameKey = "pKey"
		const val modelKey = "modelKey"
		const val screenNameKey = "sKey"
	}
}
