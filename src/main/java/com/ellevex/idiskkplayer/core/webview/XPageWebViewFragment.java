/*
 * Shows a web page in its own activity. openUrl passes the address as a page argument, and
 * initViews adds a WebView below the layout's toolbar and loads it. The back button and back key
 * step through the page history before closing the page. The WebView is destroyed with the view.
 */
package com.ellevex.idiskkplayer.core.webview;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentAgentwebBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 网页页面: 在新的activity中用WebView打开url
 */
@Page
public class XPageWebViewFragment extends BaseFragment<FragmentAgentwebBinding> {

    public static final String KEY_URL = "com.ellevex.idiskkplayer.core.webview.key_url";

    private WebView webView;

    /**
     * 打开网页
     */
    public static void openUrl(BaseFragment<?> fragment, String url) {
        fragment.openNewPage(XPageWebViewFragment.class, KEY_URL, url);
    }

    @Override
    protected FragmentAgentwebBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentAgentwebBinding.inflate(inflater, container, false);
    }

    /**
     * The page has its own toolbar (include_title).
     */
    @Override
    protected TitleBar initTitle() {
        // Returning null skips the title bar that BaseFragment would add.
        return null;
    }

    @Override
    protected void initViews() {
        // Without arguments url is null: the toolbar shows no text and nothing loads.
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        binding.includeTitle.toolbarTitle.setText(url);
        binding.includeTitle.ivMore.setVisibility(View.GONE);

        // The WebView fills the rest of the page under the toolbar.
        binding.getRoot().setOrientation(LinearLayout.VERTICAL);
        // Built in code with this page's context rather than declared in the layout.
        webView = new LollipopFixedWebView(getContext());
        binding.getRoot().addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // Links open in this page, not in a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Once the page reports its title, the title replaces the url shown in the
                // toolbar.
                binding.includeTitle.toolbarTitle.setText(title);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListeners() {
        binding.includeTitle.ivBack.setOnClickListener(v -> {
            // Steps back in the page history when possible. The page closes only when no history
            // is left.
            if (!goBack()) {
                popToBack();
            }
        });
        // Closes the page at once, whatever the history.
        binding.includeTitle.ivFinish.setOnClickListener(v -> popToBack());
    }

    /**
     * 返回键先在网页里后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the key was back and the WebView went back a page. Otherwise the
        // event is left to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && goBack();
    }

    private boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Cleared so goBack returns false once the view is gone.
            webView = null;
        }
        super.onDestroyView();
    }
}
