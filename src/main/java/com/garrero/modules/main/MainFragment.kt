package com.garrero.modules.main

import androidx.fragment.app.Fragment
import com.garrero.R

// The start destination of the navigation graph: an empty placeholder over the main pager. It has a view, as
// Navigation resumes a fragment's entry only once its view is resumed, and the pager's fragments take the
// results of the screens over it when that entry resumes.
class MainFragment : Fragment(R.layout.fragment_main)
