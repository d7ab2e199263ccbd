/*
 * Binds the text recognition result screen: a result image and result text inside a scroll view, a
 * ConstraintLayout group, five text actions and the title bar. inflate always inflates detached,
 * adds the view to the parent only when asked, and ends in bind. bind searches the root for ten
 * required ids and throws on the first missing one. The constructor stores the root, cast to
 * ConstraintLayout, together with each found view in final fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;

public final class ActivityTextIdentifierResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id ll_change; it is separate from the root, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llChange;

  @NonNull
  public final ImageView resultImage;

  /**
   * Found by id ll_scroll as a NestedScrollView, so the layout must declare that class or a
   * subclass there.
   */
  @NonNull
  public final NestedScrollView llScroll;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMis;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvProof;

  /**
   * The text view bound from tv_result, distinct from resultImage, which is the image bound from
   * iv_result.
   */
  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityTextIdentifierResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llChange, @NonNull ImageView resultImage,
      @NonNull NestedScrollView llScroll, @NonNull TextView tvCopy, @NonNull TextView tvMis,
      @NonNull TextView tvPlus, @NonNull TextView tvProof, @NonNull TextView tvResult,
      @NonNull TextView tvSave, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.llChange = llChange;
    this.resultImage = resultImage;
    this.llScroll = llScroll;
    this.tvCopy = tvCopy;
    this.tvMis = tvMis;
    this.tvPlus = tvPlus;
    this.tvProof = tvProof;
    this.tvResult = tvResult;
    this.tvSave = tvSave;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextIdentifierResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextIdentifierResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; parent only provides layout params, and the
    // explicit addView handles attachment.
    View root = inflater.inflate(R.layout.activity_text_identifier_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextIdentifierResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups go iv_result, ll_change, ll_scroll, title_bar, tv_copy, tv_mis, tv_plus, tv_proof,
    // tv_result, tv_save. When several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.iv_result;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.ll_change;
      ConstraintLayout llChange = rootView.findViewById(id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.ll_scroll;
      NestedScrollView llScroll = rootView.findViewById(id);
      if (llScroll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_mis;
      TextView tvMis = rootView.findViewById(id);
      if (tvMis == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      TextView tvPlus = rootView.findViewById(id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tv_proof;
      TextView tvProof = rootView.findViewById(id);
      if (tvProof == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; if it is not a ConstraintLayout, this
      // throws ClassCastException rather than the missing-view error.
      return new ActivityTextIdentifierResultBinding((ConstraintLayout) rootView, llChange,
          resultImage, llScroll, tvCopy, tvMis, tvPlus, tvProof, tvResult, tvSave, titleBar);
    }
    // Reached only through a break, so id names the single view that was not found, resolved here
    // to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
