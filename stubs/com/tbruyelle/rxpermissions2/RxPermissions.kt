// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry serves here: asks
// the activity for runtime permissions through a headless fragment and emits the answers. Only the members
// the app calls: request and requestEach.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

private const val FRAGMENT_TAG = "RxPermissionsStandIn"
private const val REQUEST_CODE = 42

class RxPermissions private constructor(private val activity: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this({ activity })

    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /** Emits true once if every permission is granted, false otherwise. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).all { it.granted }.toObservable()

    /** Emits one [Permission] per permission, in order, asking the user for those not yet granted. */
    @Suppress("DEPRECATION")
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create<Permission> { emitter ->
        val activity = activity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val emitAll = { granted: Set<String> ->
            permissions.forEach { emitter.onNext(Permission(it, it !in missing || it in granted)) }
            emitter.onComplete()
        }
        if (missing.isEmpty()) {
            emitAll(emptySet())
            return@create
        }
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(FRAGMENT_TAG) as? PermissionsFragment
            ?: PermissionsFragment().also { manager.beginTransaction().add(it, FRAGMENT_TAG).commitNow() }
        fragment.onResult = emitAll
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }.subscribeOn(AndroidSchedulers.mainThread())

    /** Receives the answers of the permission dialog. */
    class PermissionsFragment : Fragment() {
        internal var onResult: ((Set<String>) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
            onResult?.invoke(granted.toSet())
            onResult = null
        }
    }
}
