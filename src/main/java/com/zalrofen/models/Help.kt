package com.zalrofen.models

/**
 * A help entry with an optional [destination].
 *
 * Help entries can have child entries that appear as additional options.
 */
data class Help(
        var title: String = "",
        var destination: HelpDestination? = null,
        var children: List<Help>? = null
) : BaseModel()
