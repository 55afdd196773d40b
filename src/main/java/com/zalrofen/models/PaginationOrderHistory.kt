package com.zalrofen.models

// a page of the order history; [next] is null on the last page, [count] counts all orders
data class PaginationOrderHistory(
        var results: List<OrderHistory> = listOf(),
        var next: String? = null,
        var count: Int = 0
)
