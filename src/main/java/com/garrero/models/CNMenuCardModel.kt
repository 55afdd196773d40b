/*
 * Sealed, serializable marker for menu cards, each tied to a payload type R.
 */
package com.garrero.models

import java.io.Serializable

sealed interface CNMenuCardModel <R>  : Serializable{

}
