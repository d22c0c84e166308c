package com.renrilor.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.core.SessionManager;
import com.renrilor.R;
import com.renrilor.framework.activities.NoneUserActivity;

public class PendingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);

        String content = getResources().getString(R.string.pending_content);
        TextView tvCode = (TextView) findViewById(R.id.pending_textView_content);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan regions.
        tvCode.setMovementMethod(LinkMovementMethod.getInstance());
        tvCode.setText(linkify(content), TextView.BufferType.SPANNABLE);

        SessionManager.getInstance().logout();
    }

    private SpannableStringBuilder linkify(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        String startTag = "https";
        String endTag = ".vn";
        int start = text.indexOf(startTag);
        while (start != -1) {
            final int end = text.indexOf(endTag, start) + endTag.length();
            final String url = text.substring(start, end);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // ACTION_VIEW with a web Uri lets the system choose an app to open the link.
                    startActivity(intent);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, start, end, 0);
            // Searching from end means the next match lies past this link.
            start = text.indexOf(startTag, end);
        }
        return spannableStringBuilder;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void isCanSlideMenu(boolean isCan) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays open.
        NoneUserActivity.start(this);
    }

    @Override
    public void initShopWarning(String message, boolean isShopClose, IFragmentDestroyListener listener) {

    }
}
