package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.utils.Selection;

/**
 * Stand-in for the rich-text editor's EditText (the editor library is not on Maven Central): the
 * text is rich (spans) and is read and written as HTML; links and images are the effects the app
 * uses.
 */
public class RTEditText extends EditText {

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the content: HTML when rich text editing is on, plain text otherwise. */
    public void setRichTextEditing(boolean useRichTextEditing, String content) {
        String text = content == null ? "" : content;
        setText(useRichTextEditing ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text);
    }

    public String getText(RTFormat format) {
        Editable text = getText();
        return format == RTFormat.HTML ? Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) : text.toString();
    }

    /** Applies the effect to the selection: Effects.LINK with an address links it, null unlinks. */
    public void applyEffect(Effect effect, Object value) {
        if (effect != Effects.LINK) return;
        Selection selection = getSelection();
        Editable text = getText();
        for (URLSpan span : text.getSpans(selection.start(), selection.end(), URLSpan.class)) {
            text.removeSpan(span);
        }
        if (value != null && selection.end() > selection.start()) {
            text.setSpan(new URLSpan(value.toString()), selection.start(), selection.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Puts the image at the cursor; it is written as an img tag with the image's file path. */
    void insertImage(RTImage image) {
        String path = image.getFilePath(RTFormat.HTML);
        ColorDrawable placeholder = new ColorDrawable(0xFFBDBDBD);
        placeholder.setBounds(0, 0, 96, 96);
        Selection selection = getSelection();
        getText().replace(selection.start(), selection.end(), "\uFFFC");
        getText().setSpan(new ImageSpan(placeholder, path), selection.start(), selection.start() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Selection getSelection() {
        return new Selection(this);
    }
}
