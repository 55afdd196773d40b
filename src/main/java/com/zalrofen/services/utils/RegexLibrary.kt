package com.zalrofen.services.utils

object RegexLibrary {

    // blank lines, with their line break
    val noEmptyLines = Regex("(?m)^[ \\t]*\\r?\\n")

    // a first or last name: letters, spaces, apostrophes, hyphens and periods, starting with a letter
    val nameValidation = Regex("^\\p{L}[\\p{L} .'-]*$")

    val emailValidation = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    // at least 8 characters
    val passwordValidation = Regex("^.{8,}$")

    // a 10 digit North American number, optionally written as (555) 555-5555, 555-555-5555 or 555.555.5555
    val phoneValidation = Regex("^\\(?\\d{3}\\)?[ .-]?\\d{3}[ .-]?\\d{4}$")

    @JvmName("nameValidationRegex")
    fun getNameValidation(): Regex = nameValidation
}
