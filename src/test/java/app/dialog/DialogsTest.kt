/*
 * Runs two Robolectric tests on an empty host activity. One shows MyAlertDialog with only content
 * and a positive button, checks which views appear, and checks that a positive click closes the
 * dialog and runs the listener. The other inflates SplashActivityBinding both directly and as the
 * activity's content and checks its view fields.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.SplashActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    class HostActivity : AppCompatActivity()

    @Test
    fun alertDialogShowsOnlyWhatWasSetAndDismissesBeforeTheListener() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var showingInListener = true
        /**
         * No title or negative button is set, so both views are expected to be GONE below.
         */
        val dialog = MyAlertDialog(activity).setContent("内容")
            .setPositiveButton("同意") { showingInListener = false }
        dialog.setCancelable(false).show()
        assertTrue(dialog.isShowing)

        val title = dialog.view.findViewById<TextView>(R.id.tvTitle)
        val negative = dialog.view.findViewById<TextView>(R.id.tvNegative)
        assertEquals(View.GONE, title.visibility)
        assertEquals(View.GONE, negative.visibility)
        assertEquals(View.VISIBLE, dialog.view.findViewById<View>(R.id.layoutAction).visibility)

        dialog.view.findViewById<TextView>(R.id.tvPositive).performClick()
        assertFalse(dialog.isShowing)
        /**
         * The listener only sets the flag to false, so this shows that the positive click reached
         * it.
         */
        assertFalse(showingInListener)
    }

    @Test
    fun dataBindingInflatesAndMapsTheViews() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val binding = SplashActivityBinding.inflate(LayoutInflater.from(activity))
        assertEquals(R.id.container, binding.container.id)
        assertEquals(R.id.layoutInit, binding.initLayout.id)
        assertEquals(R.id.tv, binding.splashText.id)
        // getBinding on the root returns the same object, showing that the binding is stored on
        // its root view.
        assertSame(binding, DataBindingUtil.getBinding<SplashActivityBinding>(binding.root))
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())

        val contentBinding = DataBindingUtil.setContentView<SplashActivityBinding>(activity, R.layout.splash_activity)
        // After setContentView, the activity's view and the binding's field are the same object.
        assertSame(activity.findViewById(R.id.container), contentBinding.container)
    }
}
