/*
 * Function object that builds the splash screen's view binding with the activity's layout
 * inflater, creating the views without attaching them to a parent.
 */
package com.garrero.application

import androidx.appcompat.app.AppCompatActivity
import com.garrero.databinding.ActivitySplashBinding

class SplashActivityBindingInflater (private val activity: AppCompatActivity) : () -> ActivitySplashBinding {

    override fun invoke(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(activity.layoutInflater)
    }

}
