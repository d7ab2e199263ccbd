/*
 * Binds the view_main_startup layout: a RelativeLayout root holding a FrameLayout ad container and
 * a ZoomProgressBar. inflate creates the layout detached and passes it to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first one absent.
 */
package com.obraren.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.zoom.R;
import com.obraren.zoom.module.launch.widgets.ZoomProgressBar;

public final class ViewMainStartupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ZoomProgressBar pbLoading;

  private ViewMainStartupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ZoomProgressBar pbLoading) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies parent's layout params without attaching. The view is
    // attached with addView only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainStartupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // ad_container is checked before pb_loading, so when both are absent the exception names
    // ad_container.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ZoomProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ViewMainStartupBinding((RelativeLayout) rootView, adContainer, pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
