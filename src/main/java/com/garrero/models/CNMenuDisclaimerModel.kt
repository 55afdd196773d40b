/*
 * Inline wrapper for disclaimer text, usually represented as a plain String at runtime.
 */
package com.garrero.models

@JvmInline
value class CNMenuDisclaimerModel(
    val disclaimerText : String
)
