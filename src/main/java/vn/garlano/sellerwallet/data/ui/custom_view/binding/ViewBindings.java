/*
 * Data-binding adapters that let layouts switch a view between shown and removed, and show only
 * the first character of a string.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class ViewBindings {

    @BindingAdapter("goneUnless")
    public static void setGoneUnless(View view, boolean show) {
        if (show) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }


    /**
     * A null or empty string leaves the view's current text unchanged; otherwise "Nam" becomes
     * "N".
     */
    @BindingAdapter("avatarText")
    public static void setAvatarText(TextView view,  String content){
        if(! TextUtils.isEmpty(content) && content.length() >= 1) {
            view.setText(content.substring(0,1));
        }
    }
}
