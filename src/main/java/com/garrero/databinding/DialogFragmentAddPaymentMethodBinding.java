/*
 * Binds the add-payment-method dialog, giving typed access to the twelve views under its
 * ConstraintLayout root. These are four CustomEditText inputs for card number, CVC, expiry and zip
 * code, a TextViewTopLeft for errors, the save button, the close icon, the title, an authorization
 * charge text and three divider views. Either inflate overload produces the view tree and
 * delegates to bind, which checks each id in a fixed order and constructs the binding only if none
 * is missing. The first missing id is turned into a NullPointerException naming that resource.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomEditText;
import com.zalrofen.services.ui.views.TextViewTopLeft;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPaymentAuthorizationcharge;

  @NonNull
  public final View addPaymentButtonDivider;

  @NonNull
  public final CustomEditText addPaymentCardnumber;

  @NonNull
  public final CustomEditText addPaymentCvc;

  @NonNull
  public final TextViewTopLeft addPaymentError;

  @NonNull
  public final CustomEditText addPaymentExpdate;

  @NonNull
  public final ImageView addPaymentMethodClose;

  @NonNull
  public final View addPaymentMethodDivider;

  @NonNull
  public final View addPaymentMethodDivider2;

  @NonNull
  public final TextView addPaymentMethodTitle;

  @NonNull
  public final MaterialButton addPaymentSave;

  @NonNull
  public final CustomEditText addPaymentZipcode;

  /**
   * Each argument is stored unchanged. bind is the only caller and has already checked every one
   * for null.
   */
  private DialogFragmentAddPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPaymentAuthorizationcharge, @NonNull View addPaymentButtonDivider,
      @NonNull CustomEditText addPaymentCardnumber, @NonNull CustomEditText addPaymentCvc,
      @NonNull TextViewTopLeft addPaymentError, @NonNull CustomEditText addPaymentExpdate,
      @NonNull ImageView addPaymentMethodClose, @NonNull View addPaymentMethodDivider,
      @NonNull View addPaymentMethodDivider2, @NonNull TextView addPaymentMethodTitle,
      @NonNull MaterialButton addPaymentSave, @NonNull CustomEditText addPaymentZipcode) {
    this.rootView = rootView;
    this.addPaymentAuthorizationcharge = addPaymentAuthorizationcharge;
    this.addPaymentButtonDivider = addPaymentButtonDivider;
    this.addPaymentCardnumber = addPaymentCardnumber;
    this.addPaymentCvc = addPaymentCvc;
    this.addPaymentError = addPaymentError;
    this.addPaymentExpdate = addPaymentExpdate;
    this.addPaymentMethodClose = addPaymentMethodClose;
    this.addPaymentMethodDivider = addPaymentMethodDivider;
    this.addPaymentMethodDivider2 = addPaymentMethodDivider2;
    this.addPaymentMethodTitle = addPaymentMethodTitle;
    this.addPaymentSave = addPaymentSave;
    this.addPaymentZipcode = addPaymentZipcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added manually
    // next by calling addView on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddPaymentMethodBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // Each lookup searches rootView's descendants through its children, never rootView itself. A
      // null result sends control to the error path with id left at this value.
      id = R.id.add_payment_authorizationcharge;
      TextView addPaymentAuthorizationcharge = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentAuthorizationcharge == null) {
        break missingId;
      }

      id = R.id.add_payment_button_divider;
      View addPaymentButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentButtonDivider == null) {
        break missingId;
      }

      id = R.id.add_payment_cardnumber;
      CustomEditText addPaymentCardnumber = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCardnumber == null) {
        break missingId;
      }

      id = R.id.add_payment_cvc;
      CustomEditText addPaymentCvc = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCvc == null) {
        break missingId;
      }

      // The generic result is cast to TextViewTopLeft on assignment, so a view with this id of
      // another class fails here with ClassCastException rather than being reported as missing.
      id = R.id.add_payment_error;
      TextViewTopLeft addPaymentError = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentError == null) {
        break missingId;
      }

      id = R.id.add_payment_expdate;
      CustomEditText addPaymentExpdate = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentExpdate == null) {
        break missingId;
      }

      id = R.id.add_payment_method_close;
      ImageView addPaymentMethodClose = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodClose == null) {
        break missingId;
      }

      id = R.id.add_payment_method_divider;
      View addPaymentMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodDivider == null) {
        break missingId;
      }

      // divider and divider2 are distinct ids and both are required, so a layout lacking either
      // makes bind throw.
      id = R.id.add_payment_method_divider2;
      View addPaymentMethodDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodDivider2 == null) {
        break missingId;
      }

      id = R.id.add_payment_method_title;
      TextView addPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.add_payment_save;
      MaterialButton addPaymentSave = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentSave == null) {
        break missingId;
      }

      id = R.id.add_payment_zipcode;
      CustomEditText addPaymentZipcode = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentZipcode == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed. The root is narrowed to ConstraintLayout
      // here, throwing ClassCastException for any other root type.
      return new DialogFragmentAddPaymentMethodBinding((ConstraintLayout) rootView,
          addPaymentAuthorizationcharge, addPaymentButtonDivider, addPaymentCardnumber,
          addPaymentCvc, addPaymentError, addPaymentExpdate, addPaymentMethodClose,
          addPaymentMethodDivider, addPaymentMethodDivider2, addPaymentMethodTitle, addPaymentSave,
          addPaymentZipcode);
    }
    // id is the first id whose lookup returned null. For example, with both the CVC and zip code
    // fields missing, the message names add_payment_cvc, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
