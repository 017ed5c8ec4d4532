package webviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.billing.ActivityWebClient;

import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseFragment;

import network.ApiError;

/**
 * The drawer's web page (language switcher, legal information, privacy policy; HeartBeatStore):
 * shows the WebModule of its arguments in a web view, with the progress wheel until the page has
 * loaded. ActivityWebClient (kind 2) reports page loads and saves the page's setlanguage links.
 */
public class WebActivityCallbacks extends BaseFragment {

    public ViewGroup rootView;
    public WebView webView;

    /** The ActivityWebClient kind whose branches serve this page. */
    protected int clientKind() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(requireContext());
        webView = new WebView(requireContext());
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = layout;
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ActivityWebClient(this, clientKind()));
        Module module = getModule();
        if (module instanceof WebModule) {
            WebModule webModule = (WebModule) module;
            if (webModule.getName() != null) {
                setTitle(webModule.getName());
            }
            if (webModule.getWebViewUrl() != null) {
                showLoading(rootView);
                webView.loadUrl(webModule.getWebViewUrl());
            }
        }
    }

    /** Shows the progress wheel over the page. */
    public void showLoading(ViewGroup container) {
        showProgress(container);
    }

    /** The page has finished loading. */
    public void onPageLoaded() {
        hideProgress();
    }

    /** The language chosen on the page was saved: the page is shown again in that language. */
    public void onLanguageSaved() {
        hideProgress();
        if (webView != null) {
            webView.reload();
        }
    }

    /** Saving the language failed: the error is shown over the page. */
    public void onLanguageFailed(ApiError error) {
        hideProgress();
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(error.getTitle())
                .setMessage(error.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
