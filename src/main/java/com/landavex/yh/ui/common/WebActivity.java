/*
 * Hosts a WebView that opens the URL in the extra "data" under the toolbar title from "title", and
 * lets Alipay's PayTask take over payment pages. WebClient handles each navigation: URLs that do
 * not start with "http" are dropped, and the rest go first to payInterceptorWithUrl and load in
 * this WebView only if Alipay declines them. A payment result is posted through PayResultRunnable
 * to the UI thread of the activity held in PayHolder.activityRef, and then this screen closes.
 * Back steps through the page history before leaving the activity.
 */
package com.landavex.yh.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.landavex.yh.R;
import com.landavex.yh.widget.Toolbar;

import app.core.PayHolder;
import app.core.PayResultRunnable;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.alipay.sdk.util.H5PayResultModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class WebActivity extends BaseMvpActivity {
    /**
     * Maps view ids to the views found for them and is created on the first lookup; an id with no
     * view is stored as null and looked up again next time.
     */
    public HashMap viewCache;

    public WebActivity() {
        super(false, 1);
    }

    public final class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Links that are not http(s) are swallowed.
            if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
                return true;
            } else {
                // Alipay takes over its own pay pages; any other page loads here.
                if (!new PayTask(WebActivity.this).payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public final void onPayResult(final H5PayResultModel result) {
                        Intrinsics.checkNotNullExpressionValue(result, "it");
                        Intrinsics.checkNotNullParameter(result, "response");
                        // The result is forwarded only while PayHolder still refers to a live
                        // activity; otherwise it is dropped.
                        WeakReference<Activity> weakReference = PayHolder.activityRef;
                        if (weakReference != null) {
                            Activity activity = weakReference.get();
                            if (activity != null) {
                                activity.runOnUiThread(new PayResultRunnable(result));
                            }
                        }
                        // Closes the screen after any payment result, whether or not it was
                        // forwarded.
                        WebActivity.this.finish();

                    }
                })) {
                    view.loadUrl(url);
                }
                // Both branches return true, so the WebView never loads a page by itself; each
                // load here comes from the explicit loadUrl above.
                return true;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initView() {
        ((Toolbar) getCachedView(R.id.mToolbar)).setTitle(getIntent().getStringExtra("title"));

        WebView mWebView = (WebView) getCachedView(R.id.mWebView);
        Intrinsics.checkNotNullExpressionValue(mWebView, "mWebView");
        Intrinsics.checkParameterIsNotNull(mWebView, "receiver$0");
        Context context = mWebView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        mWebView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        WebSettings settings = mWebView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "mWebView.settings");
        settings.setJavaScriptEnabled(true);

        // Fixes page text at 100% zoom.
        settings.setTextZoom(100);

        // Prefers cached content even when stale, falling back to the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebView.setWebViewClient(new WebClient());

        mWebView.loadUrl(getIntent().getStringExtra("data"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when no
        // history is left.
        if (((WebView) getCachedView(R.id.mWebView)).canGoBack()) {
            ((WebView) getCachedView(R.id.mWebView)).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    // Looks views up by id once and keeps them for later calls.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Does nothing when context is null; title must not be null, while data is passed on as given.
     */
    public static final void launch(Context context, String title, String data) {
        Intrinsics.checkNotNullParameter(title, "title");
        if (context != null) {
            AnkoInternals.internalStartActivity(context, WebActivity.class, new Pair[]{new Pair<>("title", title), new Pair<>("data", data)});
        }
    }
}
