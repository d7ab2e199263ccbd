/*
 * Gives typed access to the views of the layout_item_collection layout: two ImageViews and two
 * TextViews under a ConstraintLayout root. Every inflate path funnels into bind, which checks the
 * four children in a fixed order. It either returns a binding with all of them set or throws for
 * the first one absent. The fields stay fixed after construction, so one binding always refers to
 * the same four child views.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.variant_zoom.R;

public final class LayoutItemCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView cropImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  /**
   * Reachable only from bind, so the four child fields are never null once an instance exists.
   */
  private LayoutItemCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImage, @NonNull ImageView cropImage, @NonNull TextView dateText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.cropImage = cropImage;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, and any attaching is done by addView below.
    // attachToParent true with a null parent cannot reach bind.
    View root = inflater.inflate(R.layout.layout_item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Before each findViewById, id is set to the id being tried, so the single exit path after the
    // block can tell which lookup failed.
    missingId: {
      id = R.id.iv_check;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      // This lookup is typed as a plain ImageView.
      id = R.id.iv_crop;
      ImageView cropImage = rootView.findViewById(id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Runs after all four children are found. The cast needs the inflated root to be a
      // ConstraintLayout.
      return new LayoutItemCollectionBinding((ConstraintLayout) rootView, checkImage, cropImage,
          dateText, nameText);
    }
    // Turns the failing id into its package:type/entry resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
