package com.garrero.modules.locationSearchDialog

import android.view.View
import com.garrero.databinding.DialogFragmentLocationSearchBinding

internal object LocationSearchDialogFragmentBindingFactory : (View) -> DialogFragmentLocationSearchBinding {
  override fun invoke(p0: View): DialogFragmentLocationSearchBinding =
    DialogFragmentLocationSearchBinding.bind(p0)
}
