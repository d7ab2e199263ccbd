/*
 * Shows a fixed placeholder layout and a toast each time it starts. It also forwards lifecycle and
 * visibility events to the Sensors Data auto-tracking helper. Each overridden callback runs the
 * superclass first and then reports the same event with the same arguments, so tracking sees the
 * state already updated.
 */
package com.obraren.zoom.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.zoom.R;

public class ErrorFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container for its layout params but not attached; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_error_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the toast shows again each time the fragment is started again,
        // for example after returning from the background.
        ToastUtils.showSingleToast(getContext(), "Error Tab！！！");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
