/*
 * Gives typed access to the image zoom screen's views: a MagnifierLayout zoom area, zoom and
 * brightness seek bars with their labels and icon, a select image, setting and bottom bars, a
 * recognize label and the title bar. inflate always builds the layout detached and then hands the
 * root to bind, optionally adding it to the parent first. bind looks up all twelve child views by
 * id and stops at the first missing one. Only a complete set reaches the constructor, which stores
 * the root and every child in final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.MagnifierLayout;
import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;

public final class ActivityImageZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id ll_bottom; several field names differ from their ids, and the mapping is fixed
   * by the lookups in bind.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView brightnessImage;

  @NonNull
  public final LinearLayout brightnessLayout;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final TextView recognizeText;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Found under id ll_zoom but typed as MagnifierLayout, so the layout must declare that view as a
   * MagnifierLayout or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MagnifierLayout zoomLayout;

  @NonNull
  public final TextView zoomText;

  /**
   * The zoom seek bar and the brightness seek bar are separate views, bound from sb_zoom and
   * sb_brightness respectively.
   */
  @NonNull
  public final SeekBar zoomSeekBar;

  private ActivityImageZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView brightnessImage,
      @NonNull LinearLayout brightnessLayout, @NonNull SeekBar brightnessSeekBar,
      @NonNull ImageView selectImage, @NonNull LinearLayout settingLayout,
      @NonNull TextView brightnessText, @NonNull TextView recognizeText,
      @NonNull CommonTitleBar titleBar, @NonNull MagnifierLayout zoomLayout,
      @NonNull TextView zoomText, @NonNull SeekBar zoomSeekBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.brightnessImage = brightnessImage;
    this.brightnessLayout = brightnessLayout;
    this.brightnessSeekBar = brightnessSeekBar;
    this.selectImage = selectImage;
    this.settingLayout = settingLayout;
    this.brightnessText = brightnessText;
    this.recognizeText = recognizeText;
    this.titleBar = titleBar;
    this.zoomLayout = zoomLayout;
    this.zoomText = zoomText;
    this.zoomSeekBar = zoomSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and when
    // attachToParent is true the view is added explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageZoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups go in the order iv_brightness, iv_select, ll_bottom, ll_brightness, ll_setting,
    // ll_zoom, sb_brightness, sb_zoom, title_bar, tv_brightness, tv_recognize, tv_zoom. The first
    // null ends the block with id still holding that view's id.
    missingId: {
      id = R.id.iv_brightness;
      ImageView brightnessImage = rootView.findViewById(id);
      if (brightnessImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_brightness;
      LinearLayout brightnessLayout = rootView.findViewById(id);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      // A view found under this id but of a different class fails with ClassCastException here,
      // not with the missing-view error.
      MagnifierLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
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

      id = R.id.tv_brightness;
      TextView brightnessText = rootView.findViewById(id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.tv_recognize;
      TextView recognizeText = rootView.findViewById(id);
      if (recognizeText == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView zoomText = rootView.findViewById(id);
      if (zoomText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // fails with ClassCastException.
      return new ActivityImageZoomBinding((ConstraintLayout) rootView, bottomLayout, brightnessImage,
          brightnessLayout, brightnessSeekBar, selectImage, settingLayout, brightnessText,
          recognizeText, titleBar, zoomLayout, zoomText, zoomSeekBar);
    }
    // Reached only through a break, so id always holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
