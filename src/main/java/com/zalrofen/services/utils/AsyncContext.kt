package com.zalrofen.services.utils

import android.os.Handler
import android.os.Looper
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/*
Runs work off the main thread and comes back to it while the receiver is still alive
 */
class AsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()

/*
Runs task on a background thread; an exception it throws goes to exceptionHandler on the main thread
 */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            exceptionHandler?.let { handler -> Handler(Looper.getMainLooper()).post { handler(throwable) } }
        }
    }
}

/*
Runs f on the main thread with the receiver of doAsync; false when that receiver is gone
 */
fun <T> AsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        Handler(Looper.getMainLooper()).post { f(ref) }
    }
    return true
}
