/*
 * Gives typed access to the views of the fragment_zoom layout: a background image, five
 * LinearLayouts and a SwitchCompat. The views come either from inflating that layout or from an
 * existing root passed to bind. bind looks each child up by id and returns a binding only when all
 * seven are present; otherwise it throws naming the first id not found. After that, the binding's
 * fields and getRoot refer to the same view tree.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.variant_zoom.R;

public final class FragmentZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final LinearLayout zoomImageLayout;

  @NonNull
  public final SwitchCompat switchButton;

  /**
   * Private constructor; the only route in is bind, which supplies every child after confirming it
   * is non-null.
   */
  private FragmentZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout collectLayout,
      @NonNull LinearLayout flowLayout, @NonNull LinearLayout textLayout,
      @NonNull LinearLayout zoomLayout, @NonNull LinearLayout zoomImageLayout,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.collectLayout = collectLayout;
    this.flowLayout = flowLayout;
    this.textLayout = textLayout;
    this.zoomLayout = zoomLayout;
    this.zoomImageLayout = zoomImageLayout;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only informs layout params; attachToRoot stays false and any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in a fixed order and stop at the first null. For instance, if ll_flow is
    // missing, the lookups for ll_text, ll_zoom, ll_zoom_image and switch_btn never run.
    missingId: {
      id = R.id.iv_bg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.ll_flow;
      LinearLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.ll_zoom_image;
      LinearLayout zoomImageLayout = rootView.findViewById(id);
      if (zoomImageLayout == null) {
        break missingId;
      }

      // Found with findViewById like the rest, so the switch must sit in this tree, either as
      // rootView itself or as one of its descendants.
      id = R.id.switch_btn;
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentZoomBinding((ConstraintLayout) rootView, backgroundImage, collectLayout,
          flowLayout, textLayout, zoomLayout, zoomImageLayout, switchButton);
    }
    // Builds the exception text from the resource name of id, which holds the value set just
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
