/*
 * Base activity that forwards activity results to registered fragments and watches app-wide
 * foreground and background changes through ProcessLifecycleOwner. After setupLifeCycleObserver is
 * called, returning to the foreground after at least menu_reload_interval milliseconds in the
 * background sets reloadRequired and calls the subclass's onReloadRequired. onDestroy removes that
 * observer again. The memory callbacks only log, and onLowMemory also requests garbage collection.
 */
package com.garrero.utils.navigation

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.garrero.R

import java.util.ArrayList

import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

abstract class BaseActivity : ParentActivity() {

    /**
     * Results go to fragments in registration order, and each fragment appears at most once.
     */
    private val onActivityResultFragmentList = ArrayList<Fragment>()


    /**
     * Null until the first process ON_STOP, so no reload check happens before the app has been
     * backgrounded once.
     */
    private var backgroundTime: LocalDateTime? = null

    var overrideBackKey:(() -> Unit)? = null

    /**
     * True from a reload-triggering foreground return until the next background transition.
     */
    private var reloadRequired = false

    /**
     * Held so onDestroy can remove it, since the process lifecycle outlives this activity.
     */
    private var processLifecycleObserver: LifecycleObserver? = null

    fun registerFragmentForOnActivityResult(fragment: Fragment) {
        // Re-adding moves the fragment to the end of the list
        with(onActivityResultFragmentList) {
            remove(fragment)
            add(fragment)
        }
    }

    fun unregisterFragmentForOnActivityResult(fragment: Fragment) {
        onActivityResultFragmentList.remove(fragment)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.e("Trimming Memory")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Timber.e("Low Memory")
        System.gc()
    }

    open fun updateViewPagerFragments() {}

    abstract fun onReloadRequired()

    protected fun setupLifeCycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onMoveToForeground() {
                backgroundTime?.let { lastSavedTime ->
                    val reloadIntervalMillis = resources.getInteger(R.integer.menu_reload_interval)
                    // For example, going to the background at 10:00:00.000 and returning at
                    // 10:05:00.500 gives 300500. With an interval of 300000, this triggers a
                    // reload.
                    val elapsedMillis = lastSavedTime.until(LocalDateTime.now(), ChronoUnit.MILLIS)
                    Timber.e("Value is $elapsedMillis")
                    if (elapsedMillis >= reloadIntervalMillis) {
                        // Set reloadRequired before calling onReloadRequired()
                        reloadRequired = true
                        onReloadRequired()
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onMoveToBackground() {
                // Clear reloadRequired and remember when the app went to background
                reloadRequired = false
                backgroundTime = LocalDateTime.now()
            }
        }.also { processLifecycleObserver = it })
    }

    override fun onDestroy() {
        processLifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    /**
     * Every registered fragment receives every result whatever its request code, so each fragment
     * must filter for itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        with(onActivityResultFragmentList) {
            forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
