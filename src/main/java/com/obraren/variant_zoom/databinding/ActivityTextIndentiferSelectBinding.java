/*
 * Gives typed access to the views of the activity_text_indentifer_select layout. Each inflate
 * overload builds the view tree from that layout and passes its root to bind. bind finds each
 * required child by id and keeps all eight children, plus the root, in one object whose fields
 * never change. A tree that lacks any child produces no binding at all, only an exception. The
 * root has to be a ConstraintLayout because bind casts it to that type.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.cropper.CropImageView;
import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;

public final class ActivityTextIndentiferSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ConstraintLayout identifyLayout;

  @NonNull
  public final LinearLayout turnLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView identifyText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView turnLeftText;

  @NonNull
  public final TextView turnRightText;

  /**
   * Private, so every instance comes from bind, which calls this only after all eight lookups have
   * returned non-null views.
   */
  private ActivityTextIndentiferSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ConstraintLayout identifyLayout,
      @NonNull LinearLayout turnLayout, @NonNull CommonTitleBar titleBar,
      @NonNull TextView identifyText, @NonNull TextView tipsText, @NonNull TextView turnLeftText,
      @NonNull TextView turnRightText) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.identifyLayout = identifyLayout;
    this.turnLayout = turnLayout;
    this.titleBar = titleBar;
    this.identifyText = identifyText;
    this.tipsText = tipsText;
    this.turnLeftText = turnLeftText;
    this.turnRightText = turnRightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextIndentiferSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextIndentiferSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater with attachToRoot false so the root's layout params can be
    // generated from it. Attaching is then done by hand. So attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_text_indentifer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextIndentiferSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the lookup that failed. For
    // example, with tv_tips absent, the block exits right after R.id.tv_tips is tried, and the
    // four views already found are dropped.
    missingId: {
      id = R.id.iv_crop;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.ll_identify;
      ConstraintLayout identifyLayout = rootView.findViewById(id);
      if (identifyLayout == null) {
        break missingId;
      }

      id = R.id.ll_turn;
      LinearLayout turnLayout = rootView.findViewById(id);
      if (turnLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_identify;
      TextView identifyText = rootView.findViewById(id);
      if (identifyText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_turn_left;
      TextView turnLeftText = rootView.findViewById(id);
      if (turnLeftText == null) {
        break missingId;
      }

      id = R.id.tv_turn_right;
      TextView turnRightText = rootView.findViewById(id);
      if (turnRightText == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityTextIndentiferSelectBinding((ConstraintLayout) rootView, cropImageView,
          identifyLayout, turnLayout, titleBar, identifyText, tipsText, turnLeftText,
          turnRightText);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name, so the
    // message identifies the view without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
