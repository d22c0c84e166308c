package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * Shows the live-selling rules, which the help endpoint sends as markdown: headings, bold text and
 * list items become their HTML forms, line breaks are kept.
 */
class MarkdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setMarkDownText(markdown: String?) {
        val html = (markdown ?: "").lines().joinToString("<br>") { line ->
            val bold = line.replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
            when {
                bold.startsWith("#") -> "<b>" + bold.trimStart('#', ' ') + "</b>"
                bold.startsWith("- ") || bold.startsWith("* ") -> "&#8226; " + bold.substring(2)
                else -> bold
            }
        }
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
