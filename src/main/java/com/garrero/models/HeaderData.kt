/*
 * A closed set of serializable header payloads; each variant must sit in this module and package.
 */
package com.garrero.models

import java.io.Serializable

sealed interface HeaderData: Serializable{
    val data: Any?
}
