/*
 * Posts a block to the host activity's UI thread, and throws if the fragment is detached.
 */
package com.zalrofen.services.extensions

import androidx.fragment.app.Fragment

fun Fragment.runOnUiThread(f: () -> Unit) = requireActivity().runOnUiThread{ f() }
