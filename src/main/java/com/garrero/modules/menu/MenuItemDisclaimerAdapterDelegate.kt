/*
 * Shows a menu category's disclaimer text in a row that can be expanded. After the text is set,
 * setupViewMore is given a limit of 2, the suffix "... View more" and an underlined "View more"
 * link. Tapping the link notifies the listener with the bound position. The delegate claims
 * CNMenuDisclaimerModel items and builds the holder from the disclaimer layout's binding.
 */
package com.garrero.modules.menu

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuCategoryDisclaimerBinding
import com.garrero.models.CNMenuDisclaimerModel
import com.zalrofen.services.extensions.TextViewLinks
import com.zalrofen.services.extensions.setupViewMore
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Adapter Delegate for CNMenuDisclaimerModel model.
 */
class MenuItemDisclaimerAdapterDelegate : BaseAdapterDelegate<CNMenuDisclaimerModel>() {

    inner class MenuItemDisclaimerViewHolder(
        private val binding: ItemMenuCategoryDisclaimerBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNMenuDisclaimerModel>(binding, itemListener) {

        override fun bind(item: CNMenuDisclaimerModel, position: Int) {
            with(binding) {
                imcdDisclaimer.text = item.disclaimerText

                // The text is assigned first and setupViewMore then works on the same view. If the
                // listener is null, the link's click action does nothing.
                imcdDisclaimer.setupViewMore(
                    2,
                    "... View more",
                    TextViewLinks(
                        linkText = "View more",
                        isUnderlined = true,
                        clickAction = { itemListener?.onClick(itemView, position) }
                    )
                )
            }
        }
    }

    /**
     * Items that are CNMenuDisclaimerModel are routed to this delegate.
     */
    override fun equalsItemViewType(item: Any) = item is CNMenuDisclaimerModel

    override fun getViewBinding(itemView: View) =
        ItemMenuCategoryDisclaimerBinding.bind(itemView)

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<CNMenuDisclaimerModel> =
        MenuItemDisclaimerViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId() = R.layout.item_menu_category_disclaimer

}
