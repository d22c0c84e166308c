/*
 * Shows a web page in an embedded WebView, with its URL and toolbar title taken from navigation
 * arguments. onViewCreated reads both values from WebviewFragmentArgs, then initView configures
 * the WebView and loads the page. onActivityCreated runs afterwards and uses the title. A progress
 * bar is visible from the start of the load until the page finishes or an error is reported.
 */
package vn.garlano.sellerwallet.data.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.FragmentWebviewSellerWalletBinding;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

public class WebviewFragment extends BaseSellerFragment {
    FragmentWebviewSellerWalletBinding binding;
    private String title;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // With no URL, nothing is set up or loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            WebSettings webSettings = binding.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            binding.progressBar.setVisibility(View.VISIBLE);
            // Starts at half scale; the wide viewport and overview mode then let the page fit the
            // screen width.
            binding.webView.setInitialScale(50);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is null or empty when no arguments came in, and then the existing toolbar
        // title is kept.
        if(!TextUtils.isEmpty(title)){
            activity.setTitleText(title);
        }
        if(getActivity()!=null){
            activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.ic_icon_24_x));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebviewSellerWalletBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, title and url stay null, which initView treats as nothing to show.
        // When arguments are present, they must hold both keys or fromBundle throws.
        if(getArguments()!=null){
            WebviewFragmentArgs args=WebviewFragmentArgs.fromBundle(getArguments());
            title=args.getTitleWebview();
            url=args.getUrlLink();
        }
        initView();
    }



}
