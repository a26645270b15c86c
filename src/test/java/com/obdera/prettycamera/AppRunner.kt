package com.obdera.prettycamera

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs the app under Robolectric as a phone would: it opens the launcher activity of the manifest,
 * lets the main looper and the clock run, opens each activity that the app starts (stopping the one
 * below), and destroys those that finish, resuming the one that comes back on top. The backend
 * stand-in runs on loopback; [configure] points the app at it and
 * must run before the application is created (a @BeforeClass, as [AppTest] runs it).
 */
class AppRunner {
    init {
        // activities of an earlier test in this process are still on the activity stack
        com.github.commons.base.ActivityStack.getInstance().finishAll()
    }

    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    /** The activities opened so far, oldest first, with those still alive. */
    val opened = mutableListOf<Class<*>>()

    /** Every intent the app started, its own activities' and others'. */
    val started = mutableListOf<Intent>()

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        return open(launcher.setClassName(info.packageName, info.name))
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.lastOrNull()?.takeIf { stopped.add(it) }?.pause()?.stop()
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        opened.add(type)
        return controller.get()
    }

    /** Lets the app run for about this long (real and looper time), following its navigation. */
    fun run(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            step()
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the app until the condition holds, failing after the timeout. */
    fun until(timeoutMillis: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; on ${screen()}" }
            step()
        }
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            started.add(next)
            if (next.component?.packageName == app.packageName) {
                open(next)
            }
        }
        controllers.filter { it.get().isFinishing }.forEach {
            controllers.remove(it)
            if (!stopped.remove(it)) it.pause().stop()
            it.destroy()
        }
        // the activity that comes back on top is started and resumed again
        controllers.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
        Thread.sleep(20)
    }

    /** Makes the activity on top again, as a rotation would; the new one. */
    fun recreate(): Activity = controllers.last().recreate().get()

    /** The activity on top: the last opened that is still alive. */
    fun top(): Activity? = controllers.lastOrNull()?.get()

    /** The view with this tag that an ad stand-in laid over the activity's content, if one is showing. */
    fun overlay(activity: Activity, tag: String): View? =
        activity.findViewById<View>(android.R.id.content).findViewWithTag(tag)

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The top activity's name, then the texts on screen and in a showing dialog. */
    fun screen(): String {
        val activity = top() ?: return "(no activity)"
        val texts = mutableListOf<String>()
        visibleTexts(activity.window.decorView, texts)
        val dialogTexts = mutableListOf<String>()
        dialog()?.window?.decorView?.let { visibleTexts(it, dialogTexts) }
        return activity.javaClass.simpleName + " " + texts + if (dialogTexts.isEmpty()) "" else " dialog " + dialogTexts
    }

    /** Clicks the visible view that shows this text, in the dialog first. */
    fun click(text: String) {
        val roots = listOfNotNull(dialog()?.window?.decorView, top()?.window?.decorView)
        val view = roots.firstNotNullOfOrNull { find(it, text) } ?: error("no \"$text\" on ${screen()}")
        view.performClick()
        run(100)
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun visibleTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), into)
        }
    }

    /** Accepts the consent dialog of a fresh start. */
    fun consent() {
        until(what = "the consent dialog") { dialog() != null }
        click("同意")
    }

    /**
     * A start after an earlier password login (which registers the phone): the main screen, with
     * the daily anim guide opened over it.
     */
    fun startLoggedIn(phone: String, password: String = "secret1"): com.obdera.prettycamera.ui.main.MainActivity {
        launch()
        consent()
        // the login screen clears any login data as it opens
        until(what = "the login screen") { opened.any { it.simpleName == "LoginActivity" } }
        var done = false
        galbedex.lib.MKMP.getInstance().api().loginByPassword(phone, password, true,
            object : galbedex.lib.net.callback.RespDataCallback<galbedex.lib.entity.LoginRespData> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: galbedex.lib.entity.LoginRespData?) {
                    galbedex.lib.MKMP.getInstance().getMMKV().encode("auto_login", success)
                    done = true
                }
            })
        until(what = "the login") { done }
        launch()
        until(30_000, "the main screen") { opened.any { it.simpleName == "MainActivity" } }
        run(500)
        return com.github.commons.base.ActivityStack.getInstance()
            .getActivity(com.obdera.prettycamera.ui.main.MainActivity::class.java.name) as com.obdera.prettycamera.ui.main.MainActivity
    }

    companion object {
        /** Starts the backend stand-in and points the app's server, IP-location and model settings at it. */
        fun configure(): BackendServer {
            val backend = BackendServer(MyApplication.MKMP_KEY)
            System.setProperty("galbedex.api.url", backend.url())
            System.setProperty("ipgeo.url", backend.ipGeoUrl())
            System.setProperty("cartoon.model.url", backend.modelUrl())
            return backend
        }
    }
}
