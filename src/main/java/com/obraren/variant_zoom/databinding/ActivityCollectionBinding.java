/*
 * Holds typed references to the views of the collection screen's layout, so callers reach them
 * through fields instead of their own lookups. The one-argument inflate delegates to the
 * three-argument inflate, which always finishes in bind. A caller can also pass an already
 * inflated root straight to bind. bind resolves every required id under the root before calling
 * the private constructor, so a built instance never holds a null view. The root must be a
 * ConstraintLayout, because bind casts it just before construction.
 */
package com.obraren.variant_zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.R;

public final class ActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFullCheck;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView collectionList,
      @NonNull ImageView ivCheck, @NonNull View line, @NonNull TextView tvDelete,
      @NonNull TextView tvFullCheck, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.collectionList = collectionList;
    this.ivCheck = ivCheck;
    this.line = line;
    this.tvDelete = tvDelete;
    this.tvFullCheck = tvFullCheck;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent layout params and belongs to
    // no container; the caller then places getRoot() itself, for example as an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always asked not to attach, so parent only supplies layout params for the root;
    // attaching, when requested, happens separately through addView below.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The ids are checked in a fixed order: iv_check, line, ll_bottom, rv_collection, title_bar,
    // tv_delete, tv_full_check. The first absent one ends the search, so the error names only that
    // id even when later ones are missing too.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_collection;
      RecyclerView collectionList = rootView.findViewById(id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_full_check;
      TextView tvFullCheck = rootView.findViewById(id);
      if (tvFullCheck == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException instead
      // of the missing-view error.
      return new ActivityCollectionBinding((ConstraintLayout) rootView, bottomLayout,
          collectionList, ivCheck, line, tvDelete, tvFullCheck, titleBar);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
