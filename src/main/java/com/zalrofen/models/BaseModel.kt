package com.zalrofen.models

import java.io.Serializable

/**
 * Base of the JSON models: the server's [id] and the [errors] it answers with.
 */
abstract class BaseModel : Serializable {
    var id: String? = null
    var errors: ArrayList<Error>? = null
}
