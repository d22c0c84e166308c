/*
 * Wraps a message layout made of an icon and a text view found by id. It sets their content and
 * shows or hides the whole layout.
 */
package vn.draririx.core.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import vn.draririx.core.R;

public class MessageHolder {
    private View view;

    private ImageView iconView;
    private TextView messageView;

    public MessageHolder(View itemView) {
        view = itemView;
        // The view with this id must be this package's TextView, because the result is cast to
        // that type on assignment.
        messageView = itemView.findViewById(R.id.message);
        iconView = itemView.findViewById(R.id.icon);
    }

    public void setIconRes(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void setMessageRes(@StringRes int res) {
        messageView.setText(res);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setVisible(boolean visible) {
        // false uses GONE, so the hidden layout also gives up its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
