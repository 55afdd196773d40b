/*
 * Sealed result root; a when over its subclasses can be exhaustive.
 */
package com.zalrofen.models

sealed class CNResultBase<out V, out E>
