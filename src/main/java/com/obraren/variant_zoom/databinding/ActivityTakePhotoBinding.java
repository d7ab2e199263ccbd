/*
 * Exposes the views of the take-photo screen: a camera preview, focus and reference-line overlays,
 * lock and recognize controls each made of a layout, icon and label, a bottom bar and the title
 * bar. inflate creates the layout without attaching it, adds it to the parent only when asked, and
 * then calls bind. bind finds all eleven children under the root in a fixed order and throws on
 * the first one that is missing. The constructor receives the root cast to RelativeLayout along
 * with every found view.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;
import com.obraren.variant_zoom.view.CameraPreview;
import com.obraren.variant_zoom.view.FocusView;
import com.obraren.variant_zoom.view.ReferenceLine;

public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id cameraPreview, the only id in this layout written in camel case rather than with
   * underscores.
   */
  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The lock control is split into a container (ll_lock), an icon (iv_lock) and a label (tv_lock);
   * the recognize control follows the same pattern with ll_recognize, iv_recognize and
   * tv_recognize.
   */
  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final LinearLayout recognizeLayout;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final TextView recognizeText;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView recognizeImage;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Bound from view_focus and view_lines; both are types from this app's view package, so the
   * layout must declare them with those classes or subclasses.
   */
  @NonNull
  public final FocusView viewFocus;

  @NonNull
  public final ReferenceLine viewLines;

  private ActivityTakePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraPreview cameraPreview, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout lockLayout, @NonNull LinearLayout recognizeLayout,
      @NonNull TextView lockText, @NonNull TextView recognizeText, @NonNull ImageView lockImage,
      @NonNull ImageView recognizeImage, @NonNull CommonTitleBar titleBar,
      @NonNull FocusView viewFocus, @NonNull ReferenceLine viewLines) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.bottomLayout = bottomLayout;
    this.lockLayout = lockLayout;
    this.recognizeLayout = recognizeLayout;
    this.lockText = lockText;
    this.recognizeText = recognizeText;
    this.lockImage = lockImage;
    this.recognizeImage = recognizeImage;
    this.titleBar = titleBar;
    this.viewFocus = viewFocus;
    this.viewLines = viewLines;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; parent only provides layout params, and attaching is done
    // separately on the next lines.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Order of checks: cameraPreview, iv_lock, iv_recognize, ll_bottom, ll_lock, ll_recognize,
    // title_bar, tv_lock, tv_recognize, view_focus, view_lines. Only the first missing id reaches
    // the error, even when several are absent.
    missingId: {
      id = R.id.cameraPreview;
      CameraPreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.iv_recognize;
      ImageView recognizeImage = rootView.findViewById(id);
      if (recognizeImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout lockLayout = rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.ll_recognize;
      LinearLayout recognizeLayout = rootView.findViewById(id);
      if (recognizeLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView lockText = rootView.findViewById(id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.tv_recognize;
      TextView recognizeText = rootView.findViewById(id);
      if (recognizeText == null) {
        break missingId;
      }

      id = R.id.view_focus;
      // A view with this id but of another class throws ClassCastException at this assignment, not
      // the missing-view error.
      FocusView viewFocus = rootView.findViewById(id);
      if (viewFocus == null) {
        break missingId;
      }

      id = R.id.view_lines;
      ReferenceLine viewLines = rootView.findViewById(id);
      if (viewLines == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eleven lookups succeed; a different root
      // type throws ClassCastException.
      return new ActivityTakePhotoBinding((RelativeLayout) rootView, cameraPreview, bottomLayout,
          lockLayout, recognizeLayout, lockText, recognizeText, lockImage, recognizeImage, titleBar,
          viewFocus, viewLines);
    }
    // id still holds the id of the view whose lookup returned null; getResourceName resolves it to
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
