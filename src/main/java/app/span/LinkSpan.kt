package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Clickable span drawn in the link color without underline.
 */
abstract class LinkSpan : ClickableSpan() {

    /**
     * Replaces ClickableSpan's default drawing and keeps only the link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false // 下发线删掉
    }
}
