package com.zalrofen.models

// lets Rx subjects and LiveData carry a missing value
data class Optional<T>(val data: T?)
