/*
 * Built on the platform AlertDialog instead of the library's own dialog, so only a title, a custom
 * view, three text buttons with their callbacks, cancelable and autoDismiss carry over. The real
 * builder's lists, progress, icons and theming have no counterpart here.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for material-dialogs' dialog (the served AAR is built on the old support library, which
 * the registry does not serve): a platform AlertDialog with a title, a custom view and up to three
 * buttons, each with its callback (the custom view given or inflated from a layout); autoDismiss(false) keeps the dialog open after a button.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Map<DialogAction, SingleButtonCallback> callbacks;
    private final boolean autoDismiss;
    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.callbacks = builder.callbacks;
        this.autoDismiss = builder.autoDismiss;
        this.customView = builder.customView;
        if (builder.title != null) setTitle(builder.title);
        if (builder.customView != null) setView(builder.customView);
        setCancelable(builder.cancelable);
        DialogInterface.OnClickListener none = (dialog, which) -> { };
        for (Map.Entry<DialogAction, CharSequence> button : builder.texts.entrySet()) {
            setButton(whichOf(button.getKey()), button.getValue(), none);
        }
    }

    private static int whichOf(DialogAction action) {
        switch (action) {
            case POSITIVE: return BUTTON_POSITIVE;
            case NEGATIVE: return BUTTON_NEGATIVE;
            default: return BUTTON_NEUTRAL;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (DialogAction action : DialogAction.values()) {
            View button = getButton(whichOf(action));
            if (button == null) continue;
            button.setOnClickListener(v -> {
                SingleButtonCallback callback = callbacks.get(action);
                if (callback != null) callback.onClick(this, action);
                if (autoDismiss) dismiss();
            });
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private View customView;
        private boolean autoDismiss = true;
        private boolean cancelable = true;
        private final Map<DialogAction, CharSequence> texts = new EnumMap<>(DialogAction.class);
        private final Map<DialogAction, SingleButtonCallback> callbacks = new EnumMap<>(DialogAction.class);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        /**
         * wrapInScrollView is ignored here, while the real builder puts the custom view inside a
         * ScrollView when it is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(android.view.LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(int textRes) {
            texts.put(DialogAction.POSITIVE, context.getText(textRes));
            return this;
        }

        public Builder negativeText(CharSequence text) {
            texts.put(DialogAction.NEGATIVE, text);
            return this;
        }

        public Builder neutralText(int textRes) {
            texts.put(DialogAction.NEUTRAL, context.getText(textRes));
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            callbacks.put(DialogAction.POSITIVE, callback);
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            callbacks.put(DialogAction.NEGATIVE, callback);
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            callbacks.put(DialogAction.NEUTRAL, callback);
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
