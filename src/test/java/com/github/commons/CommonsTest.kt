/*
 * Robolectric tests for the commons helpers: an activity stack that looks up and finishes live
 * activities by class name, a permission requester that reports refused permissions to a callback,
 * a repeating timer whose ticks are posted to the main looper, an MD5 helper and a
 * same-calendar-unit date check. Each test builds real activities with Robolectric controllers and
 * idles the paused main looper by hand wherever work is posted to it.
 */
package com.github.commons

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.github.commons.base.ActivityStack
import com.github.commons.base.AppHolder
import com.github.commons.base.entity.CountdownTimer
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.HashUtil
import com.github.commons.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class CommonsTest {
    /**
     * Two distinct activity classes, so the stack can be queried by each class name separately.
     */
    class FirstActivity : AppCompatActivity()
    class SecondActivity : AppCompatActivity()

    @Test
    fun activityStackFindsAndFinishesLiveActivitiesByName() {
        /**
         * This runs before either activity is built, so both activities are created after the
         * application has been registered.
         */
        AppHolder.init(RuntimeEnvironment.getApplication())
        val stack = ActivityStack.getInstance()
        /**
         * first keeps its controller so it can be destroyed later. second is created after it, so
         * it is expected on top of the stack.
         */
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup().get()

        assertSame(first.get(), stack.getActivity(FirstActivity::class.java.name))
        assertSame(second, stack.topActivity)

        /**
         * Only SecondActivity is finished. The unknown name matches nothing and must not throw.
         * The finished activity leaves the stack at once.
         */
        stack.finishActivities(SecondActivity::class.java.name, "no.such.Activity")
        assertTrue(second.isFinishing)
        assertFalse(first.get().isFinishing)
        assertNull(stack.getActivity(SecondActivity::class.java.name))

        /**
         * Destroying the activity, and not just finishing it, also removes it from the stack.
         */
        first.destroy()
        assertNull(stack.getActivity(FirstActivity::class.java.name))
    }

    @Test
    fun permissionsRequesterAnswersWithTheRefusedPermissions() {
        val activity = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        // Only CAMERA is granted, so a request for it alone is answered without asking the system.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        val requester = PermissionsRequester(activity)
        val answers = mutableListOf<List<String>>()
        requester.setCallback { answers.add(it) }

        // all granted: answered at once with an empty list
        requester.request(listOf(Manifest.permission.CAMERA))
        assertEquals(listOf(emptyList<String>()), answers)

        val asked = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertFalse(requester.hasPermissions(asked))
        requester.request(asked)
        // The shadow records the system request, which must hold only the permission not yet
        // granted.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Simulates the user denying that one permission. The result array lines up with
        // requestedPermissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), answers[1])
    }

    @Test
    fun countdownTimerTicksOnTheMainThreadUntilStopped() {
        val ticks = AtomicInteger()
        // With this constructor argument each tick is expected on the main looper, which onTick
        // asserts.
        val timer = object : CountdownTimer(true) {
            override fun onTick() {
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                ticks.incrementAndGet()
            }
        }
        // Zero delay and a 20 ms period mean 200 ms of sleep posts several ticks. They only run
        // once the paused main looper is idled, so at least two are expected.
        timer.start(0, 20)
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ticks.get() >= 2)

        timer.stop()
        // This count is read before the looper is idled again, so a tick still queued at stop
        // would also fail the check.
        val stopped = ticks.get()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stopped, ticks.get())
    }

    @Test
    fun md5IsLowercaseHex() {
        // The helper must return lowercase hexadecimal digests for known inputs.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""))
    }

    @Test
    fun sameCalendarUnitComparesTheWholeDate() {
        // The first two instants fall on the same day. The third shares only the day of month with
        // the first, so comparing the DATE field alone would wrongly call them equal.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 1, 0) }.timeInMillis
        val sameDay = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 23, 0) }.timeInMillis
        val sameDateNextMonth = Calendar.getInstance().apply { set(2024, Calendar.APRIL, 5, 1, 0) }.timeInMillis
        assertTrue(DateUtils.isSameUnit(Calendar.DATE, day, sameDay))
        assertFalse(DateUtils.isSameUnit(Calendar.DATE, day, sameDateNextMonth))
    }
}
