/*
 * Order-again menu card; Java serialization succeeds only if its R payload is serializable too.
 */
package com.garrero.models

data class CNMenuOrderAgainCardModel<R>(
    val name : String,
    val modifiers : String,
    val price : String,
    val date : String,
    val imageUrl : String?,
    val data : R
) : CNMenuCardModel<R>
