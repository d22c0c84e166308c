package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the rich-text editor's toolbar (the editor library is not on Maven Central): the
 * two actions the app handles, a link and an image.
 */
public class RTToolbar extends LinearLayout {
    private final Button linkButton;
    private final Button imageButton;
    private RTManager listener;

    public RTToolbar(Context context) {
        this(context, null);
    }

    public RTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        linkButton = new Button(context);
        linkButton.setText("Liên kết");
        imageButton = new Button(context);
        imageButton.setText("Ảnh");
        addView(linkButton);
        addView(imageButton);
        linkButton.setOnClickListener(v -> {
            if (listener != null) listener.onCreateLink();
        });
        imageButton.setOnClickListener(v -> {
            if (listener != null) listener.onPickImage();
        });
    }

    void setToolbarListener(RTManager listener) {
        this.listener = listener;
    }

    public Button getLinkButton() {
        return linkButton;
    }

    public Button getImageButton() {
        return imageButton;
    }
}
