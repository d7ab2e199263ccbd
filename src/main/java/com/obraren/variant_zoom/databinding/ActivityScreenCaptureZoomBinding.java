/*
 * Binds the screen-capture zoom layout, whose root is itself a MagnifierLayout wrapping one image
 * view. bind looks up only iv_screen and uses the root itself as the zoom layout, so getRoot() and
 * zoomLayout return the same object.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.MagnifierLayout;
import com.obraren.variant_zoom.R;

public final class ActivityScreenCaptureZoomBinding implements ViewBinding {
  @NonNull
  private final MagnifierLayout rootView;

  @NonNull
  public final ImageView showImage;

  /**
   * Same instance as rootView, which bind takes from the root rather than finding by id.
   */
  @NonNull
  public final MagnifierLayout zoomLayout;

  private ActivityScreenCaptureZoomBinding(@NonNull MagnifierLayout rootView,
      @NonNull ImageView showImage, @NonNull MagnifierLayout zoomLayout) {
    this.rootView = rootView;
    this.showImage = showImage;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public MagnifierLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenCaptureZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCaptureZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent only provides layout params, and attaching
    // happens through addView when requested.
    View root = inflater.inflate(R.layout.activity_screen_capture_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCaptureZoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_screen;
      ImageView showImage = rootView.findViewById(id);
      if (showImage == null) {
        break missingId;
      }

      // Because the root doubles as the zoom layout, a root of any other type fails here with
      // ClassCastException before construction.
      MagnifierLayout zoomLayout = (MagnifierLayout) rootView;

      return new ActivityScreenCaptureZoomBinding((MagnifierLayout) rootView, showImage, zoomLayout);
    }
    // Reached only when iv_screen is absent, because that is the sole lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
