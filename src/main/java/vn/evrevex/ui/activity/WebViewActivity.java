/*
 * Hosts a WebViewFragment that shows a URL, an asset file or an HTML string from the launch
 * intent, plus a top-up tooltip whose button acts as back. On first creation initData copies the
 * extras into a serializable Model and picks the first non-empty source in the order url,
 * fileName, html; it finishes if none is set. On recreation the Model is restored from saved state
 * and no new fragment is added. initData relies on the tooltip view that preInit finds after
 * setting the layout.
 */
package vn.evrevex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EnvironmentConfig;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.WebViewFragment;

public class WebViewActivity extends EvreVexActionBarActivity {

    Model model;

    View tooltipView;

    /**
     * Both starters pass only a title and a URL, so activities opened this way always take the URL
     * branch in initData.
     */
    public static void startFromActivity(Activity activity, String title, String url) {
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    public static void startFromContext(Context context, String title, String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        // NEW_TASK is required when an activity is started from a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("title", title);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_webview);

        tooltipView = findViewById(R.id.tooltip_topup_wallet);

        View btnAction = tooltipView.findViewById(R.id.btn_action);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A null saved state means first creation. Only then is the fragment added, because on
        // recreation the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            if (model == null) {
                Intent intent = getIntent();
                model = new Model();
                model.title = intent.getStringExtra("title");
                model.url = intent.getStringExtra("url");
                model.fileName = intent.getStringExtra("fileName");
                model.html = intent.getStringExtra("html");
            }

            if (!TextUtils.isEmpty(model.url)) {
                replaceFragmentAnimated(WebViewFragment.newInstanceWithUrl(model.title, model.url), false);
            } else if (!TextUtils.isEmpty(model.fileName)) {
                replaceFragmentAnimated(WebViewFragment.newInstanceWithFile(model.title, model.fileName), false);
            } else if (!TextUtils.isEmpty(model.html)) {
                replaceFragmentAnimated(WebViewFragment.newInstanceWithHtml(model.title, model.html), false);
            } else {
                // With no source the activity closes, for example when started with an empty url
                // and no other extras.
                finish();
            }
        } else {
            model = (Model) savedInstanceState.getSerializable("model");
        }

        // The top-up tooltip is only shown for top-up pages of the configured web host
        tooltipView.setVisibility(!ActivityUtils.isEmpty(model.url) && model.url.contains(EnvironmentConfig.generateWebViewUrl) && model.url.contains("topup") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets initData restore the Model after rotation or process recreation instead of reading
        // the intent again.
        outState.putSerializable("model", model);
    }

    /**
     * Serializable holder of the launch extras, so it can go into the saved-state Bundle; any
     * field is null when its extra was not passed.
     */
    private static class Model implements Serializable {
        String url;
        String fileName;
        String html;
        String title;
    }
}
