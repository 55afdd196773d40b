package com.garrero.application

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.garrero.databinding.ActivitySplashBinding

class SplashActivitySpecialInlinedViewBindingClosure (private val activity: AppCompatActivity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return ActivitySplashBinding.inflate(activity.layoutInflater)
    }

}
