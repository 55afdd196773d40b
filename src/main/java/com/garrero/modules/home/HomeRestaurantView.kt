/*
 * Builds and fills the home page restaurant card from a Restaurant and the current OrderOptions.
 * getBinding inflates the layout and sets the title, address and opening-hours text, then chooses
 * a branch by the selected delivery type string. The pickup, curbside and delivery branches each
 * call updatePill to set the time pill's icons and click handler, then write the pill text and
 * wire the start-order button. An unknown type or an unavailable restaurant goes to getUnavailable
 * instead. Every path returns the binding created at the top of getBinding.
 */
package com.garrero.modules.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.databinding.ViewRestaurantHomepageBinding
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.changeWordsFont
import com.zalrofen.services.extensions.getFulfillmentDateWithTime
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.utils.RestaurantUtils

object HomeRestaurantView {
    fun getBinding(
        context: Context,
        parent: ViewGroup,
        restaurant: Restaurant,
        orderOptions: OrderOptions,
        isDeliveryOnly: Boolean? = false,
        listener: HomeRestaurantClickListener? = null
    ): ViewRestaurantHomepageBinding {
        val binding = inflateViewRestaurantHomepageBinding(context, parent)

        binding.vrhTitle.text = restaurant.localeName

        // Callers must not pass null for isDeliveryOnly despite its nullable type, because the !!
        // throws a NullPointerException on null.
        binding.vrhAddress.text = if (isDeliveryOnly!!) {
            RestaurantUtils.getRestaurantAddressForDeliveryOnly(restaurant)
        } else  {
            restaurant.address.streetAddress1
        }


        // This handler is set before the branch below, so the location picker stays clickable even
        // on the unavailable path; with no listener the click does nothing.
        binding.vrhLocationpickerFrame.setOnSafeClickListener {
            listener?.onLocationClick()
        }

        // An open restaurant hides the hours line. A closed one shows its next open hours, and the
        // line is hidden again when that text is empty, so no blank gap is left.
        if (RestaurantUtils.isRestaurantOpen(
                restaurant,
                orderOptions.selectedDeliveryType
            )
        ) {
            binding.vrhHours.text = ""
            binding.vrhHours.visibility = View.GONE
        } else {
            val nextOpenTimes = RestaurantUtils.getRestaurantNextOpenHours(
                context,
                restaurant,
                orderOptions.selectedDeliveryType
            )
            binding.vrhHours.text = nextOpenTimes
            if (nextOpenTimes.isNotEmpty()) {
                binding.vrhHours.visibility = View.VISIBLE
            } else {
                binding.vrhHours.visibility = View.GONE
            }
        }

        // The match is on exact strings, so any other value, including a differently cased
        // "Pickup", falls to the unavailable branch.
        if (restaurant.state.isAvailable) {
            return when (orderOptions.selectedDeliveryType) {
                "pickup" -> getPickup(context, binding, restaurant, orderOptions, listener)
                "curbside" -> getCurbside(context, binding, restaurant, orderOptions, listener)
                "delivery" -> getDelivery(context, binding, restaurant, orderOptions, listener)
                else -> getUnavailable(context, binding)
            }
        } else {
            return getUnavailable(context, binding)
        }
    }

    private fun inflateViewRestaurantHomepageBinding(
        context: Context,
        parent: ViewGroup
    ): ViewRestaurantHomepageBinding {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing false for attachToRoot means the parent only supplies layout params; the caller
        // must add binding.root to a view itself.
        return ViewRestaurantHomepageBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Hides the start button and shows the unavailable label with its text and clock icon both
     * coloured PE5. The pill frame and start button get null handlers, so neither reacts to taps.
     */
    private fun getUnavailable(
        context: Context,
        binding: ViewRestaurantHomepageBinding
    ): ViewRestaurantHomepageBinding {
        binding.vrhStartOrderButton.visibility = View.GONE
        binding.vrhPickupOrDelivery.setTextColor(context.getColor(R.color.PE5))
        binding.vrhPickupOrDelivery.text =
            context.getString(R.string.fulfillmentOption_unavailable)

        binding.vrhPickupOrDelivery.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, R.drawable.v_clock)?.apply {
                setTint(context.getColor(R.color.PE5))
            }, null, null, null
        )

        binding.vrhPickupOrDeliveryFrame.setOnSafeClickListener(null)
        binding.vrhStartOrderButton.setOnSafeClickListener(null)
        return binding
    }

    private fun updatePill(
        context: Context,
        binding: ViewRestaurantHomepageBinding,
        restaurant: Restaurant,
        orderOptions: OrderOptions,
        listener: HomeRestaurantClickListener? = null
    ) {
        // Only a single ASAP slot and no order-ahead: the time pill is not selectable
        if (restaurant.state.asapAvailability.size == 1 && restaurant.state.orderAheadAvailability.isEmpty()) {
            // The icon is set by resource id with no tint and no trailing arrow, which marks the
            // pill as fixed; its frame then gets a null click handler.
            binding.vrhPickupOrDelivery.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.v_clock, 0, 0, 0
            )
            binding.vrhPickupOrDeliveryFrame.setOnSafeClickListener(null)
        } else {
            // No chosen time means an as-soon-as-possible order, shown with a clock icon; a chosen
            // time shows a calendar icon. Both get the BA5 tint and a down arrow to show the pill
            // opens a picker.
            if (orderOptions.selectedTime == null) {
                binding.vrhPickupOrDelivery.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.v_clock)?.apply {
                        setTint(context.getColor(R.color.BA5))
                    },
                    null,
                    AppCompatResources.getDrawable(context, R.drawable.v_arrow_down),
                    null
                )
            } else {
                binding.vrhPickupOrDelivery.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, R.drawable.v_calendar)?.apply {
                        setTint(context.getColor(R.color.BA5))
                    },
                    null,
                    AppCompatResources.getDrawable(context, R.drawable.v_arrow_down),
                    null
                )
            }
            // Only this branch makes the pill frame clickable, so onPillClick is reachable only
            // when more than one time choice exists.
            binding.vrhPickupOrDeliveryFrame.setOnSafeClickListener {
                listener?.onPillClick()
            }
        }
    }

    private fun getPickup(
        context: Context,
        binding: ViewRestaurantHomepageBinding,
        restaurant: Restaurant,
        orderOptions: OrderOptions,
        listener: HomeRestaurantClickListener? = null
    ): ViewRestaurantHomepageBinding {
        updatePill(context, binding, restaurant, orderOptions, listener)
        // With a selected time, the localized template from the application context is filled by
        // String.format with the formatted date and time. Without one, the text comes from
        // RestaurantUtils for the current delivery type.
        binding.vrhPickupOrDelivery.text = orderOptions.selectedTime?.let { time ->
            MyApplication.appContext.getString(R.string.fulfillmentOption_pickup_for_variable)
                .format(time.getFulfillmentDateWithTime())
        } ?: run {
            RestaurantUtils.getHomePageDeliveryText(
                context,
                restaurant,
                orderOptions.selectedDeliveryType
            )
        }
        // getFont may return null, in which case the word "for" is left in the view's default font
        // instead of being set in Lato regular.
        ResourcesCompat.getFont(context, R.font.lato_regular)?.let { font ->
            binding.vrhPickupOrDelivery.changeWordsFont(Triple("for", font, null))
        }
        // Set after the pill, so the button always calls onPickupClick on this path, whether or
        // not a time was chosen.
        binding.vrhStartOrderButton.setOnSafeClickListener {
            listener?.onPickupClick()
        }
        return binding
    }

    private fun getCurbside(
        context: Context,
        binding: ViewRestaurantHomepageBinding,
        restaurant: Restaurant,
        orderOptions: OrderOptions,
        listener: HomeRestaurantClickListener? = null
    ): ViewRestaurantHomepageBinding {
        // Same steps as getPickup; only the curbside template string and the onCurbsideClick
        // callback differ.
        updatePill(context, binding, restaurant, orderOptions, listener)
        binding.vrhPickupOrDelivery.text = orderOptions.selectedTime?.let { time ->
            MyApplication.appContext.getString(R.string.fulfillmentOption_curbside_for_variable)
                .format(time.getFulfillmentDateWithTime())
        } ?: run {
            RestaurantUtils.getHomePageDeliveryText(
                context,
                restaurant,
                orderOptions.selectedDeliveryType
            )
        }

        ResourcesCompat.getFont(context, R.font.lato_regular)?.let { font ->
            binding.vrhPickupOrDelivery.changeWordsFont(Triple("for", font, null))
        }

        binding.vrhStartOrderButton.setOnSafeClickListener {
            listener?.onCurbsideClick()
        }

        return binding
    }

    private fun getDelivery(
        context: Context,
        binding: ViewRestaurantHomepageBinding,
        restaurant: Restaurant,
        orderOptions: OrderOptions,
        listener: HomeRestaurantClickListener? = null
    ): ViewRestaurantHomepageBinding {
        // Same steps as getPickup; only the delivery template string and the onDeliveryClick
        // callback differ.
        updatePill(context, binding, restaurant, orderOptions, listener)
        binding.vrhPickupOrDelivery.text = orderOptions.selectedTime?.let { time ->
            MyApplication.appContext.getString(R.string.fulfillmentOption_delivery_for_variable)
                .format(time.getFulfillmentDateWithTime())
        } ?: run {
            RestaurantUtils.getHomePageDeliveryText(
                context,
                restaurant,
                orderOptions.selectedDeliveryType
            )
        }

        ResourcesCompat.getFont(context, R.font.lato_regular)?.let { font ->
            binding.vrhPickupOrDelivery.changeWordsFont(Triple("for", font, null))
        }

        binding.vrhStartOrderButton.setOnSafeClickListener {
            listener?.onDeliveryClick()
        }
        return binding
    }
}
