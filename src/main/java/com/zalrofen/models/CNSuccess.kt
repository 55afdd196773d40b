/*
 * Successful result holding a value; its error type is Nothing.
 */
package com.zalrofen.models

data class CNSuccess<out V>(val value: V) : CNResultBase<V, Nothing>()
