/*
 * Inline HeaderData whose data defaults to null when no argument is given.
 */
package com.garrero.models

@JvmInline
value class DefaultHeaderData(override val data: Any? = null) : HeaderData
