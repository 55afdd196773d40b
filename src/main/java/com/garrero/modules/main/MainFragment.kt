package com.garrero.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// The start destination of the navigation graph: an empty placeholder over the main pager. It has an empty view,
// as Navigation resumes a fragment's entry only once its view is resumed, and the pager's fragments take the
// results of the screens over it when that entry resumes.
class MainFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
}
