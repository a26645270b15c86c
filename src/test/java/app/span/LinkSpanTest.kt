/*
 * Checks that the span paints text in the paint's linkColor and turns underlining off, starting
 * from a black, underlined paint so that both changes show.
 */
package app.span

import android.graphics.Color
import android.text.TextPaint
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkSpanTest {

    @Test
    fun drawsInTheLinkColorWithoutUnderline() {
        // The anonymous subclass supplies onClick, which this test never calls.
        val span = object : LinkSpan() {
            override fun onClick(widget: View) {}
        }
        val paint = TextPaint().apply {
            color = Color.BLACK
            linkColor = Color.BLUE
            isUnderlineText = true
        }
        span.updateDrawState(paint)
        assertEquals(Color.BLUE, paint.color)
        assertFalse(paint.isUnderlineText)
    }
}
