package com.garrero.modules.locationSearchDialog

import android.view.View
import com.garrero.databinding.DialogFragmentLocationSearchBinding

internal object LocationSearchDialogFragmentBindingClosure2 : (View) -> DialogFragmentLocationSearchBinding {
  override fun invoke(p0: View): DialogFragmentLocationSearchBinding =
    DialogFragmentLocationSearchBinding.bind(p0)
}
