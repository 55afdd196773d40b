/*
 * Wraps one optional payload, null by default, as a HeaderData variant.
 */
package com.garrero.models

@JvmInline
value class FocusedHeaderData(override val data: Any? = null) : HeaderData
