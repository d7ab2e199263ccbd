/*
 * Gives typed access to the views of the activity_zoom_camera layout, including a CameraX
 * PreviewView, two SeekBars and a shared title bar. A caller either inflates the layout through
 * one of the inflate overloads or hands an existing root to bind. bind then resolves all ten
 * required children by id. The result holds fixed references to the root and those children, so
 * callers read views straight from its public fields instead of searching the tree again. If any
 * child is absent, bind throws and no binding exists.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;

public final class ActivityZoomCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recognizeImage;

  @NonNull
  public final ImageView tempImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout changeCameraLayout;

  @NonNull
  public final LinearLayout recognizeLayout;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar zoomSeekBar;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView recognizeText;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this, and only with ten non-null children, so every public field is guaranteed
   * non-null.
   */
  private ActivityZoomCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recognizeImage, @NonNull ImageView tempImage,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout changeCameraLayout,
      @NonNull LinearLayout recognizeLayout, @NonNull SeekBar brightnessSeekBar,
      @NonNull SeekBar zoomSeekBar, @NonNull CommonTitleBar titleBar,
      @NonNull TextView recognizeText, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.recognizeImage = recognizeImage;
    this.tempImage = tempImage;
    this.bottomLayout = bottomLayout;
    this.changeCameraLayout = changeCameraLayout;
    this.recognizeLayout = recognizeLayout;
    this.brightnessSeekBar = brightnessSeekBar;
    this.zoomSeekBar = zoomSeekBar;
    this.titleBar = titleBar;
    this.recognizeText = recognizeText;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root; it is equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so that bind runs on the layout's
    // own root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_zoom_camera, parent, false);
    if (attachToParent) {
      // Adding the view here relies on parent being non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets a single exit path handle all ten null checks. Whichever lookup fails
    // last assigned id, and that value is what the code after the block reports.
    missingId: {
      id = R.id.iv_recognize;
      ImageView recognizeImage = rootView.findViewById(id);
      if (recognizeImage == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView tempImage = rootView.findViewById(id);
      if (tempImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_change_camera;
      LinearLayout changeCameraLayout = rootView.findViewById(id);
      if (changeCameraLayout == null) {
        break missingId;
      }

      id = R.id.ll_recognize;
      LinearLayout recognizeLayout = rootView.findViewById(id);
      if (recognizeLayout == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      SeekBar zoomSeekBar = rootView.findViewById(id);
      if (zoomSeekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_recognize;
      TextView recognizeText = rootView.findViewById(id);
      if (recognizeText == null) {
        break missingId;
      }

      // This lookup runs last, so a missing viewFinder is reported only if the nine views before
      // it were all found.
      id = R.id.viewFinder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // Runs after all ten lookups succeeded. rootView must really be a ConstraintLayout, or the
      // cast fails with ClassCastException.
      return new ActivityZoomCameraBinding((ConstraintLayout) rootView, recognizeImage, tempImage,
          bottomLayout, changeCameraLayout, recognizeLayout, brightnessSeekBar, zoomSeekBar,
          titleBar, recognizeText, viewFinder);
    }
    // Only reached by a break, at which point id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
