/*
 * Failed result wrapping a CNError; its success type is Nothing.
 */
package com.zalrofen.models

data class CNFailure<out E>(val error: CNError<E>) : CNResultBase<Nothing, E>()
