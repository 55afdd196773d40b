/*
 * Provides the main activity's view binding on demand by inflating its layout with the activity's
 * own inflater.
 */
package com.garrero.modules.main

import androidx.appcompat.app.AppCompatActivity
import com.garrero.databinding.ActivityMainBinding

class MainActivityBindingInflater(private val activity: AppCompatActivity) : Function0<ActivityMainBinding> {
    override fun invoke(): ActivityMainBinding = ActivityMainBinding.inflate(activity.layoutInflater)
}
