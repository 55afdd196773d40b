/*
 * Describes each onboarding page by string resource ids for its title, body and button text plus a
 * background drawable. It also supplies the API-dependent page order that OnboardingActivity
 * indexes into with its pager position.
 */
package com.garrero.modules.onboarding

import android.os.Build
import com.garrero.R

enum class OnboardingPageType(
    val title: Int,
    val body: Int,
    val buttonText: Int,
    val backgroundImage: Int,
) {
    GetStart(
        R.string.app_name,
        R.string.onboarding_restaurant_body,
        R.string.get_started,
        R.drawable.company_photo,
    ),
    LocationPermission(
        R.string.onboarding_location_title,
        R.string.onboarding_location_title,
        R.string.onboarding_location_share_location,
        R.drawable.company_photo,
    ),
    NotificationPermission(
        R.string.onboarding_notification_title,
        R.string.onboarding_notification_body,
        R.string.onboarding_notification_button,
        R.drawable.company_photo,
    ),
    ;
    companion object {
        /**
         * The getter builds a new list on every read. From API 33 the notification page comes
         * before the location page; below it, only GetStart and LocationPermission appear.
         */
        val list: List<OnboardingPageType>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(
                    GetStart,
                    NotificationPermission,
                    LocationPermission,
                )
            } else {
                listOf(
                    GetStart,
                    LocationPermission,
                )
            }
    }
}
