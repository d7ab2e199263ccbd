/*
 * Gives typed access to the two children of the layout_album layout, an ImageView and a TextView,
 * under a ConstraintLayout root. Inflating or binding ends in bind, which checks both ids and
 * either builds the binding or throws naming the missing one.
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

public final class LayoutAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumText;

  /**
   * Only bind constructs instances, passing both children after they are found non-null.
   */
  private LayoutAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumImage,
      @NonNull TextView albumText) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumText = albumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, the next step adds it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // iv_album is tried before tv_album. If both are absent, only iv_album appears in the
    // exception.
    missingId: {
      id = R.id.iv_album;
      ImageView albumImage = rootView.findViewById(id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView albumText = rootView.findViewById(id);
      if (albumText == null) {
        break missingId;
      }

      // Reached when both lookups succeed. The root is cast to ConstraintLayout, and any other
      // type throws.
      return new LayoutAlbumBinding((ConstraintLayout) rootView, albumImage, albumText);
    }
    // id still holds whichever of the two lookups returned null, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
