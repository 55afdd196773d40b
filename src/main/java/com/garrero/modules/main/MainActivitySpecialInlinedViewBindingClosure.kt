package com.garrero.modules.main

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.garrero.databinding.ActivityMainBinding

class MainActivitySpecialInlinedViewBindingClosure(private val activity: AppCompatActivity) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding = ActivityMainBinding.inflate(activity.layoutInflater)
}
