/*
 * Renders one section of a menu item's options inside a recycled list row. bind reads a Pair whose
 * first value picks the mode: a String gives a plain header with radio buttons, and a
 * MenuModifierCategory gives a header with required or limit text plus radio buttons or
 * checkboxes. Each bind clears the row, fills the header, then inflates one option cell per entry
 * into imiCellsFrame. The cells' listeners write isChecked back into the MenuItemCRbtn objects in
 * itemList, uncheck siblings where only one may be picked, redraw the header with the new checked
 * count, and report the row through itemListener.updateItemView.
 */
package com.garrero.modules.menu.item

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.children
import com.garrero.R
import com.garrero.databinding.ItemMenuItemBinding
import com.garrero.databinding.ItemMenuItemDetailCheckboxBinding
import com.garrero.databinding.ItemMenuItemDetailRadiobuttonBinding
import com.zalrofen.models.MenuItemCRbtn
import com.zalrofen.models.MenuModifierCategory
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Handles every row whose data is a Pair, with no check of the Pair's contents; bind decides what
 * to draw from the runtime type of its first value.
 */
class MenuItemDetailAdapterDelegate : BaseAdapterDelegate<kotlin.Pair<*, *>>() {
    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<kotlin.Pair<*, *>> =
        MenuItemDetailViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId(): Int = R.layout.item_menu_item

    override fun getViewBinding(itemView: View) = ItemMenuItemBinding.bind(itemView)

    override fun equalsItemViewType(item: Any): Boolean {
        // Any Pair matches, so Pairs of other shapes also reach this delegate; bind then draws
        // only the cleared row for them, as neither type branch applies.
        return item is kotlin.Pair<*, *>
    }

    inner class MenuItemDetailViewHolder(
        private val binding: ItemMenuItemBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<kotlin.Pair<*, *>>(binding, itemListener) {
        /**
         * Set on every bind before any cell is built, so the listeners created for that bind count
         * and clear the same option objects the cells show. With a String header or a
         * MenuModifierCategory it is replaced; a failed ArrayList cast leaves it null, and then
         * the listeners' counts fall back to 0 and their clearing loops are skipped.
         */
        private var itemList: List<MenuItemCRbtn>? = null // options of the bound section

        /**
         * Pair.first == header title [String] or [MenuModifierCategory]
         * Pair.second == modifier options
         *
         * Depending on what the Pair.first type is we'll set up the view for the options differently
         */
        override fun bind(item: kotlin.Pair<*, *>, position: Int) {

            // _______make data clean
            binding.imiHeaderTitle.text = ""
            // View holders are reused, so the previous section's header colour, required text and
            // cells are reset first; without this a row could keep stale checkboxes or a red
            // required frame.
            binding.imiRequiredFrame.isEnabled = false
            binding.imiRequiredFrame.setCardBackgroundColor(itemView.context.getColor(R.color.PE1))
            binding.imiRequiredText.isEnabled = true
            binding.imiRequiredText.text = ""
            binding.imiCellsFrame.removeAllViews()
            // _______setup data
            if (item.first is String) {
                // String headers hide the required frame and list plain radio buttons, built with
                // an empty MenuModifierCategory, because there is no category to supply limits.
                setupHeader(item.first as String)
                (item.second as? List<MenuItemCRbtn>)?.let { list ->
                    itemList = list
                    setupSizeList(MenuModifierCategory(), list)
                }

            } else if (item.first is MenuModifierCategory) {
                // itemList is assigned before the header and cells are built, because the cell
                // listeners read it as soon as the user taps.
                itemList = item.second as? ArrayList<MenuItemCRbtn>
                setupHeader(item.first as MenuModifierCategory)
                setupMenuItemList(item as kotlin.Pair<MenuModifierCategory, ArrayList<MenuItemCRbtn>>)
            }
        }

        /**
         * Normal Header Setup
         */
        private fun setupHeader(item: String) {
            binding.imiRequiredFrame.visibility = View.INVISIBLE
            binding.imiHeaderTitle.text = item.capitalized()
        }

        // keep track to not go over
        private var optionsLimit = Pair(0, 0)

        /**
         * Menu Item Setup ( with Size / Required information )
         */
        private fun setupHeader(item: MenuModifierCategory, totalCheckedCount: Int = 0) {
            optionsLimit = Pair(item.minQuantity, item.maxQuantity)
            binding.imiRequiredFrame.visibility = View.VISIBLE

            // showError is a one-shot flag: the frame turns red only while the checked count is
            // below minQuantity, e.g. min 2 with 1 checked gives RE2 and enabled text, while 2
            // checked gives PE1. Clearing the flag keeps later calls from recolouring until it is
            // set again.
            if (item.showError) {
                binding.imiRequiredFrame.setCardBackgroundColor(
                    if (totalCheckedCount >= item.minQuantity)
                        itemView.context.getColor(R.color.PE1)
                    else
                        itemView.context.getColor(R.color.RE2)
                )
                binding.imiRequiredText.isEnabled = totalCheckedCount < item.minQuantity
                item.showError = false
            }

            // The required text is either the plain required string (min 1) or the parameterised
            // one, e.g. min 3 formats 3 into required_menuitem_with_param.
            if (item.minQuantity > 0) {
                if (item.minQuantity == 1) // % 1 #
                    binding.imiRequiredText.text =
                        itemView.context.getString(R.string.required_menu_items)
                else
                    binding.imiRequiredText.text =
                        String.format(
                            itemView.context.getString(R.string.required_menuitem_with_param),
                            item.minQuantity
                        )


                // The limit is appended only when it differs from a required minimum, e.g. min 1,
                // max 3 gives "Name (Up to 3)", while min 2, max 2 shows just the name because the
                // required text already covers it.
                if (item.maxQuantity > 1 && item.maxQuantity != item.minQuantity) // \ ( up to # )
                    binding.imiHeaderTitle.text =
                        item.name.capitalized() + " (Up to " + item.maxQuantity + ")"
                else
                    binding.imiHeaderTitle.text = item.name.capitalized()
            } else {
                // Optional sections: a positive maxQuantity shows the upto_menu_items text, and a
                // maxQuantity of 0 hides the frame altogether.
                binding.imiHeaderTitle.text = item.name.capitalized()

                if (item.maxQuantity > 0) // ( up to # )
                    binding.imiRequiredText.text =
                        String.format(
                            itemView.context.getString(
                                R.string.upto_menu_items,
                                item.maxQuantity
                            )
                        )
                else
                    binding.imiRequiredFrame.visibility = View.INVISIBLE
            }

            // Pulses the frame twice: each 300 ms step is chained through withEndAction so it
            // starts when the previous one ends, shrinking by 0.1, restoring, shrinking and
            // restoring, for 1200 ms with zero net scale change. The text below runs the same
            // sequence at the same time, and animate is cleared so the pulse plays once per
            // request.
            if (item.animate) {
                binding.imiRequiredFrame.let { requiredFrame ->
                    requiredFrame.animate()
                        .alphaBy(1f)
                        .scaleXBy(-0.1f).scaleYBy(-0.1f)
                        .setDuration(300)
                        .withEndAction {
                            requiredFrame.animate()
                                .scaleXBy(0.1f).scaleYBy(0.1f)
                                .setDuration(300)
                                .withEndAction {
                                    requiredFrame.animate()
                                        .scaleXBy(-0.1f).scaleYBy(-0.1f)
                                        .setDuration(300)
                                        .withEndAction {
                                            requiredFrame.animate()
                                                .scaleXBy(0.1f).scaleYBy(0.1f)
                                                .setDuration(300)
                                                .withEndAction { }
                                                .start()
                                        }
                                        .start()
                                }
                                .start()
                        }

                }
                binding.imiRequiredText.let { requiredText ->
                    requiredText.animate()
                        .alphaBy(1f)
                        .scaleXBy(-0.1f).scaleYBy(-0.1f)
                        .setDuration(300)
                        .withEndAction {
                            requiredText.animate()
                                .scaleXBy(0.1f).scaleYBy(0.1f)
                                .setDuration(300)
                                .withEndAction {
                                    requiredText.animate()
                                        .scaleXBy(-0.1f).scaleYBy(-0.1f)
                                        .setDuration(300)
                                        .withEndAction {
                                            requiredText.animate()
                                                .scaleXBy(0.1f).scaleYBy(0.1f)
                                                .setDuration(300)
                                                .withEndAction { }
                                                .start()
                                        }
                                        .start()
                                }
                                .start()
                        }

                }
                item.animate = false
            }
        }

        /**
         * Size List Setup ( radio buttons )
         */
        private fun setupSizeList(
            menuModifierCategory: MenuModifierCategory,
            item: List<MenuItemCRbtn>
        ) {
            binding.imiCellsFrame.removeAllViews()
            item.forEach {
                binding.imiCellsFrame.addView(getRadioButtonForSizes(menuModifierCategory, it).root)
            }
        }

        /**
         * Menu Items List Setup ( radio buttons or checkboxes )
         */
        private fun setupMenuItemList(pair: kotlin.Pair<MenuModifierCategory, ArrayList<MenuItemCRbtn>>): kotlin.Pair<MenuModifierCategory, ArrayList<MenuItemCRbtn>> {
            binding.imiCellsFrame.removeAllViews()
            // Radios are used only when exactly one pick is required (min 1, max 1); every other
            // case, including an optional single pick (min 0, max 1), gets checkboxes, which
            // checkBoxListener then makes behave like radios.
            if (pair.first.minQuantity == 1 && pair.first.maxQuantity == 1) { // show radios
                pair.second.forEach {
                    binding.imiCellsFrame.addView(getRadioButton(pair.first, it).root)
                }
            } else { // show checkboxes
                pair.second.forEach {
                    binding.imiCellsFrame.addView(getCheckbox(pair.first, it, pair.second).root)
                }
            }

            return pair
        }

        /**
         * Each cell's tag is the frame's child count at inflation, which equals its index because
         * cells are appended right after; listeners compare tags to tell the tapped cell from its
         * siblings.
         */
        private fun getCheckbox(
            menuModifierCategory: MenuModifierCategory,
            item: MenuItemCRbtn,
            list: ArrayList<MenuItemCRbtn>
        ): ItemMenuItemDetailCheckboxBinding {
            // inflate
            val cb = ItemMenuItemDetailCheckboxBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.imiCellsFrame,
                false
            )
            // assign
            cb.imidcCheckbox.tag = binding.imiCellsFrame.childCount
            cb.imidcCheckbox.text = item.name
            // The checked state is restored before the listener is attached at the end, so binding
            // does not fire it and alter the model.
            cb.imidcCheckbox.isChecked = item.isChecked
            // A null or zero price shows no text.
            cb.imidcPrice.text = if ((item.price ?: 0.0) > 0.0
            ) item.price?.convertToCurrency() else ""
            // setup
            cb.root.setOnSafeClickListener(ToggleCheckboxClickAction(cb))
            cb.imidcCheckbox.setOnCheckedChangeListener(checkBoxListener(menuModifierCategory, item))
            // return
            return cb
        }

        /**
         * Runs in two modes: an optional single pick (min below 1, max 1) acts like a radio group,
         * and every other case counts checked options against maxQuantity.
         */
        private fun checkBoxListener(
            menuModifierCategory: MenuModifierCategory,
            item: MenuItemCRbtn
        ) = CompoundButton.OnCheckedChangeListener { cb, isChecked ->


            if (menuModifierCategory.minQuantity < 1 && menuModifierCategory.maxQuantity == 1) { // if optional Radio
                // Siblings unchecked by the loop below are disabled at that moment, so this guard
                // makes their listeners skip those programmatic changes instead of clearing the
                // model again.
                if (cb.isEnabled) {
                    item.isChecked = isChecked

                    // falls back to the modifier id when there is no id or no listener
                    val updated = if (item.id != null) {
                        // Model side of the single pick: every option with a different id is
                        // marked unchecked.
                        itemList
                            ?.filter { it.id != item.id }
                            ?.forEach { it.isChecked = false }

                        itemListener?.updateItemView(itemView)
                    } else {
                        null
                    }
                    // The modifierId pass clears options whose modifierId differs from the tapped
                    // one.
                    if (updated == null && item.modifierId != null) {
                        itemList
                            ?.filter { it.modifierId != item.modifierId }
                            ?.forEach { it.isChecked = false }

                        itemListener?.updateItemView(itemView)
                    }

                    // disable other buttons
                    binding.imiCellsFrame.children.asSequence().toList().forEach { child ->
                        ItemMenuItemDetailCheckboxBinding.bind(child).let { cbBinding ->
                            cbBinding.imidcCheckbox.let { checkBox ->
                                if (checkBox.tag != cb.tag) {
                                    // All children here are checkbox cells, since this listener is
                                    // only set in the checkbox branch. Disabling around setting
                                    // isChecked false lets this listener ignore the change; this
                                    // also runs when the tapped box is being unchecked.
                                    checkBox.isEnabled = false
                                    checkBox.isChecked = false
                                    checkBox.isEnabled = true
                                }
                            }
                        }
                    }

                    // A count of 1 is passed whether the tap checked or unchecked, so a pending
                    // error colour resolves to PE1.
                    if (menuModifierCategory.id != null)
                        setupHeader(menuModifierCategory, 1)
                }
            } else { // NOT Optional Radio, meaning checkbox

                // Counted from the model before this change is recorded, so the branches below
                // adjust it by one.
                val totalCheckedCount =
                    itemList?.filter { it.isChecked }?.size ?: 0

                // if totals equal or above the max, then dont add checkbox count
                if (isChecked && totalCheckedCount >= menuModifierCategory.maxQuantity && menuModifierCategory.maxQuantity != 0) {
                    cb.isChecked = false // just need to reset this
                } else {
                    // some checkbox was issued
                    if (!isChecked) {
                        // The unchecked item is still marked checked in the model, so one is
                        // subtracted, e.g. 3 checked including this one gives the header 2.
                        setupHeader(menuModifierCategory, if (item.isChecked) totalCheckedCount - 1 else totalCheckedCount)

                        cb.isChecked = false
                        item.isChecked = false
                    } else {
                        // The model does not yet include this check, hence the plus one, e.g. 1
                        // checked before gives 2.
                        setupHeader(menuModifierCategory, totalCheckedCount + 1)
                        item.isChecked = isChecked
                    }
                }

                // Reported on every change, including a rejected check, so the host sees the
                // current selection.
                itemListener?.updateItemView(itemView)
            }
        }

        /**
         * Size radios get no row click listener, unlike getRadioButton, so only the button itself
         * takes taps; the tag holds the cell index as in getCheckbox.
         */
        private fun getRadioButtonForSizes(
            menuModifierCategory: MenuModifierCategory,
            item: MenuItemCRbtn
        ): ItemMenuItemDetailRadiobuttonBinding {
            // inflate
            val rb = ItemMenuItemDetailRadiobuttonBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.imiCellsFrame,
                false
            )
            // assign
            rb.imidrRadibutton.tag = binding.imiCellsFrame.childCount
            rb.imidrRadibutton.text = item.name
            rb.imidrRadibutton.isChecked = item.isChecked
            rb.imidrPrice.text = if ((item.price ?: 0.0) > 0.0
            ) item.price?.convertToCurrency() else ""
            // setup
            rb.imidrRadibutton.setOnCheckedChangeListener(radioButtonListener(menuModifierCategory, item))
            return rb
        }

        private fun getRadioButton(
            menuModifierCategory: MenuModifierCategory,
            item: MenuItemCRbtn
        ): ItemMenuItemDetailRadiobuttonBinding {
            // inflate
            val rb = ItemMenuItemDetailRadiobuttonBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.imiCellsFrame,
                false
            )
            // assign
            rb.imidrRadibutton.tag = binding.imiCellsFrame.childCount
            rb.imidrRadibutton.text = item.name
            rb.imidrRadibutton.isChecked = item.isChecked
            rb.imidrPrice.text = if ((item.price ?: 0.0) > 0.0
            ) item.price?.convertToCurrency() else ""
            // setup
            rb.root.setOnSafeClickListener(ToggleRadioButtonClickAction(rb))
            // Attached after isChecked is restored so the bind does not trigger it.
            rb.imidrRadibutton.setOnCheckedChangeListener(radioButtonListener(menuModifierCategory, item))
            // return
            return rb
        }

        /**
         * Shared by size radios and required single-pick radios; it keeps exactly one option
         * checked in both the model and the visible buttons.
         */
        private fun radioButtonListener(
            menuModifierCategory: MenuModifierCategory,
            item: MenuItemCRbtn
        ) = CompoundButton.OnCheckedChangeListener { rb, isChecked ->
            if (rb.isEnabled) {
                // Written first so the clearing passes below leave this option checked whenever
                // its id or modifierId matches.
                item.isChecked = isChecked

                // falls back to the modifier id when there is no id or no listener
                val updated = if (item.id != null) {
                    itemList
                        ?.filter { it.id != item.id }
                        ?.forEach { it.isChecked = false }

                    itemListener?.updateItemView(itemView)
                } else {
                    null
                }
                if (updated == null && item.modifierId != null) {
                    itemList
                        ?.filter { it.modifierId != item.modifierId }
                        ?.forEach { it.isChecked = false }

                    itemListener?.updateItemView(itemView)
                }

                // disable other buttons
                binding.imiCellsFrame.children.asSequence().toList().forEach { child ->
                    ItemMenuItemDetailRadiobuttonBinding.bind(child).let { rbBinding ->
                        rbBinding.imidrRadibutton.let { radioButton ->
                            if (radioButton.tag != rb.tag) {
                                // Every child here is a radio cell, as each bind fills the frame
                                // with one kind only, so binding children as radio buttons holds.
                                // Disabling around the uncheck keeps their listeners from running.
                                radioButton.isEnabled = false
                                radioButton.isChecked = false
                                radioButton.isEnabled = true
                            }
                        }
                    }
                }

                // A count of 1 is passed because a selection now exists, which clears a pending
                // error colour.
                if (menuModifierCategory.id != null)
                    setupHeader(menuModifierCategory, 1)
            }
        }

    }
}
