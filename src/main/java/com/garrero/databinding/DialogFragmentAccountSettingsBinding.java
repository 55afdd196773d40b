/*
 * Binds the account settings dialog by inflating its layout and gathering typed references to the
 * twelve named views under the ConstraintLayout root. These include four CustomEditText inputs,
 * the notifications Switch, the save button and the close icon. Both inflate overloads end in
 * bind, which looks each id up in a fixed order and builds the object only when all are found. A
 * missing view aborts binding with a NullPointerException naming the resource, so callers get
 * either a fully populated binding or none, and its final fields are never null afterwards.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomEditText;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountSettingsButtonDivider;

  @NonNull
  public final ImageView accountSettingsClose;

  @NonNull
  public final CustomEditText accountSettingsEmail;

  @NonNull
  public final CustomEditText accountSettingsFirstname;

  @NonNull
  public final CustomEditText accountSettingsLastname;

  @NonNull
  public final Switch accountSettingsNotifications;

  @NonNull
  public final CustomEditText accountSettingsPhone;

  @NonNull
  public final TextView accountSettingsPromotionsInfo;

  @NonNull
  public final TextView accountSettingsPromotionsTitle;

  @NonNull
  public final MaterialButton accountSettingsSave;

  @NonNull
  public final ScrollView accountSettingsScrollview;

  @NonNull
  public final TextView accountSettingsTitle;

  /**
   * Private, so instances come only from bind after every reference has been checked non-null.
   */
  private DialogFragmentAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accountSettingsButtonDivider, @NonNull ImageView accountSettingsClose,
      @NonNull CustomEditText accountSettingsEmail,
      @NonNull CustomEditText accountSettingsFirstname,
      @NonNull CustomEditText accountSettingsLastname,
      @NonNull Switch accountSettingsNotifications, @NonNull CustomEditText accountSettingsPhone,
      @NonNull TextView accountSettingsPromotionsInfo,
      @NonNull TextView accountSettingsPromotionsTitle,
      @NonNull MaterialButton accountSettingsSave, @NonNull ScrollView accountSettingsScrollview,
      @NonNull TextView accountSettingsTitle) {
    this.rootView = rootView;
    this.accountSettingsButtonDivider = accountSettingsButtonDivider;
    this.accountSettingsClose = accountSettingsClose;
    this.accountSettingsEmail = accountSettingsEmail;
    this.accountSettingsFirstname = accountSettingsFirstname;
    this.accountSettingsLastname = accountSettingsLastname;
    this.accountSettingsNotifications = accountSettingsNotifications;
    this.accountSettingsPhone = accountSettingsPhone;
    this.accountSettingsPromotionsInfo = accountSettingsPromotionsInfo;
    this.accountSettingsPromotionsTitle = accountSettingsPromotionsTitle;
    this.accountSettingsSave = accountSettingsSave;
    this.accountSettingsScrollview = accountSettingsScrollview;
    this.accountSettingsTitle = accountSettingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching happens on the next lines, after inflation, and calls addView on parent, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup. Its generic result is cast to the declared
      // type, so a view with this id but another class fails with ClassCastException instead of
      // breaking out.
      id = R.id.account_settings_button_divider;
      View accountSettingsButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsButtonDivider == null) {
        break missingId;
      }

      id = R.id.account_settings_close;
      ImageView accountSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsClose == null) {
        break missingId;
      }

      id = R.id.account_settings_email;
      CustomEditText accountSettingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsEmail == null) {
        break missingId;
      }

      id = R.id.account_settings_firstname;
      CustomEditText accountSettingsFirstname = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsFirstname == null) {
        break missingId;
      }

      id = R.id.account_settings_lastname;
      CustomEditText accountSettingsLastname = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsLastname == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported. If both notifications and phone
      // are missing, the message names only notifications, since it is checked first.
      id = R.id.account_settings_notifications;
      Switch accountSettingsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.account_settings_phone;
      CustomEditText accountSettingsPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsPhone == null) {
        break missingId;
      }

      id = R.id.account_settings_promotions_info;
      TextView accountSettingsPromotionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsPromotionsInfo == null) {
        break missingId;
      }

      id = R.id.account_settings_promotions_title;
      TextView accountSettingsPromotionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsPromotionsTitle == null) {
        break missingId;
      }

      id = R.id.account_settings_save;
      MaterialButton accountSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsSave == null) {
        break missingId;
      }

      id = R.id.account_settings_scrollview;
      ScrollView accountSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsScrollview == null) {
        break missingId;
      }

      id = R.id.account_settings_title;
      TextView accountSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogFragmentAccountSettingsBinding((ConstraintLayout) rootView,
          accountSettingsButtonDivider, accountSettingsClose, accountSettingsEmail,
          accountSettingsFirstname, accountSettingsLastname, accountSettingsNotifications,
          accountSettingsPhone, accountSettingsPromotionsInfo, accountSettingsPromotionsTitle,
          accountSettingsSave, accountSettingsScrollview, accountSettingsTitle);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // package:type/entry form, so a missing close icon gives a message ending in
    // :id/account_settings_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
