package com.obraren.sceneadsdk.adcore.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ad SDK's web page fragment (not served): a WebView that loads the given URL and
 * goes back in its own history on back.
 */
public class SceneWebFragment extends Fragment {
    private String url;
    private WebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
