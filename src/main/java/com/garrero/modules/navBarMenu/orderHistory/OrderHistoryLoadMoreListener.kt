package com.garrero.modules.navBarMenu.orderHistory

import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter

/**
 * Order History Screen Pagination Handler
 *
 * @param fragment the Order History Screen
 */
internal class OrderHistoryLoadMoreListener(private val fragment: OrderHistoryFragment) :
    Function1<PaginationAdapter.PaginationParams, Unit> {

    /**
     * Passes the adapter's limit and offset unchanged to the view model's order history request.
     */
    override fun invoke(paginationParams: PaginationAdapter.PaginationParams) {
        fragment.viewModel.getOrderHistory(paginationParams.limit, paginationParams.offset)
    }
}
