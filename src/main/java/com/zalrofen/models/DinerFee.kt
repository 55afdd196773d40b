/*
 * Fee model whose mutable fields are all nullable and default to null.
 */
package com.zalrofen.models

data class DinerFee(
    var amount : Double? = null,
    var description : String? = null,
    var label : String? = null
) : BaseModel()
