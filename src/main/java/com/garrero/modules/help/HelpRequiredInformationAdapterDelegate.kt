/*
 * Renders HelpFlowViewModel.CallRestaurantInformation items as item_cn_list_info rows within a
 * delegate-based adapter. equalsItemViewType selects this delegate for items of that type,
 * getViewHolder wraps the bound layout together with the click listener, and bind copies the icon,
 * title and body into the row.
 */
package com.garrero.modules.help

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemCnListInfoBinding
import com.garrero.viewModels.HelpFlowViewModel
import com.zalrofen.services.extensions.goneIf
import com.zalrofen.services.extensions.visible
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class HelpRequiredInformationAdapterDelegate : BaseAdapterDelegate<HelpFlowViewModel.CallRestaurantInformation>() {

	override fun equalsItemViewType(item: Any) = item is HelpFlowViewModel.CallRestaurantInformation

	override fun getViewBinding(itemView: View): ItemCnListInfoBinding {
		return ItemCnListInfoBinding.bind(itemView)
	}

	override fun getViewHolder(itemView: View,itemListener: AdapterClickListener?): BaseViewHolder<HelpFlowViewModel.CallRestaurantInformation> {
		return HelpRequiredInformationViewHolder(getViewBinding(itemView), itemListener)
	}

	override fun getLayoutId() = R.layout.item_cn_list_info

	inner class HelpRequiredInformationViewHolder(private val binding: ItemCnListInfoBinding, itemListener: AdapterClickListener?) : BaseViewHolder<HelpFlowViewModel.CallRestaurantInformation>(binding, itemListener) {

		/**
		 * The icon is always made visible, but the title and the body are each hidden when null or
		 * empty. Text is assigned before visibility, so a recycled row never keeps text from an
		 * earlier item.
		 */
		override fun bind(item: HelpFlowViewModel.CallRestaurantInformation, position: Int) {
			binding.apply {
				listInfoIcon.setImageResource(item.icon)
				listInfoIcon.visible()

				listInfoTitle.text = item.title
				listInfoTitle.goneIf(item.title.isNullOrEmpty())

				listInfoBody.text = item.body
				listInfoBody.goneIf(item.body.isNullOrEmpty())
			}
		}
	}
}
