/*
 * Drives the app end to end under Robolectric through one AppRunner, against the backend that
 * AppTest starts. The tests cover the first launch and its consent dialog, consent that is
 * remembered across launches, a logged-in user's main screen and the screens its buttons open, and
 * the image viewer. Each test starts with runner.launch() or runner.startLoggedIn. It then
 * alternates actions, such as clicks and posted events, with runner.run() or runner.until, so that
 * queued work settles before the top activity or the visible texts are asserted. The private
 * helpers only shorten calls to the runner.
 */
package com.obdera.prettycamera

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.github.commons.base.ActivityStack
import com.obdera.prettycamera.entity.ImageInfo
import com.obdera.prettycamera.ui.WebViewActivity
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test gets its own
     * runner.
     */
    private val runner = AppRunner()

    private fun consent() = runner.consent()

    /**
     * The simple class name of the top activity, or null when no activity is on top; the tests
     * compare these names as strings.
     */
    private fun topName() = runner.top()?.javaClass?.simpleName

    private fun startLoggedIn(phone: String) = runner.startLoggedIn(phone)

    @Test
    fun aFreshStartAsksForConsentAndDeclineClosesTheApp() {
        val splash = runner.launch()
        assertEquals(MyApplication.CHANNEL, MKMP.getInstance().getAppInfoProvider().channel())
        runner.until(what = "the consent dialog") { runner.dialog() != null }
        assertTrue(runner.screen().contains("用户协议与隐私政策"))

        // The consent text holds its links as ClickableSpans. Two are expected, and the first
        // opens the user agreement in a WebViewActivity.
        val content = runner.dialog()!!.findViewById<TextView>(R.id.tvContent).text as Spanned
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[0].onClick(View(splash))
        runner.run()
        val web = runner.top() as WebViewActivity
        assertEquals("用户协议", web.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Robolectric's shadow WebView records the last URL given to it, so the page's address is
        // checked without loading anything.
        assertEquals(AppUtils.agreementUrl, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The decline click below needs the consent dialog again, so the web screen is left first.
        web.onBackPressed()
        runner.run()

        runner.click("不同意")
        // Declining finishes the splash and leaves the policy marked as not agreed in the
        // application.
        assertTrue(splash.isFinishing)
        assertFalse(MyApplication.getInstance().isPolicyAgreed())
    }

    @Test
    fun consentLeadsToTheLoginScreenAndIsNotAskedAgain() {
        runner.launch()
        consent()
        runner.until(30_000, "the login screen") { topName() == "LoginActivity" }
        assertTrue(MyApplication.getInstance().isPolicyAgreed())
        // Agreeing is recorded in two places: in the application and in the MKMP library.
        assertTrue(MKMP.getInstance().isPolicyAgreed())
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())

        // Counts the dialogs Robolectric has recorded as shown so far; if the relaunch asked for
        // consent again, this number would grow.
        val dialogsBefore = org.robolectric.shadows.ShadowDialog.getShownDialogs().size
        runner.top()!!.finish()
        runner.run()
        runner.launch()
        // The count of opened LoginActivity instances reaching 2 tells the relaunch's login screen
        // apart from the first one.
        runner.until(30_000, "the login screen again") { topName() == "LoginActivity" && runner.opened.count { it.simpleName == "LoginActivity" } == 2 }
        assertEquals(dialogsBefore, org.robolectric.shadows.ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aLoggedInUserReachesTheMainScreenAndItsButtons() {
        val main = startLoggedIn("13900000001")
        // the anim guide opens once a day, over the main screen
        assertEquals("AnimGuideActivity", topName())
        runner.click("立即生成")
        assertEquals("AlbumActivity", topName())
        // The album is opened with the class name of the screen to continue to once a picture is
        // chosen; here that is the animation screen.
        assertEquals("com.obdera.prettycamera.ui.anim.AnimGenerateActivity", runner.top()!!.intent.getStringExtra("target_class_name"))
        runner.top()!!.finish()
        runner.run()

        // charging app, user not VIP: the config panel and the banner
        assertEquals(View.VISIBLE, main.binding.configLayout.visibility)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.customBanner) != null)

        main.binding.layoutFilter.performClick()
        runner.run()
        // Like the album above, the filter button opens a screen whose target_class_name extra
        // names FilterActivity.
        assertEquals("com.obdera.prettycamera.ui.filter.FilterActivity", runner.top()!!.intent.getStringExtra("target_class_name"))
        // Finished without run(), so the help click is handled while this screen is still
        // finishing; the run() below settles both.
        runner.top()!!.finish()
        main.binding.ivHelp.performClick()
        runner.run()
        assertEquals("SettingsActivity", topName())
        runner.top()!!.finish()
        runner.run()

        main.binding.ivCamera.performClick()
        runner.run()
        // Without the permission, the camera button first shows an explanation dialog. The
        // permission is granted on the shadow application before the agree click, so the request
        // succeeds.
        assertTrue(runner.screen().contains("应用需要使用相机进行相片拍摄，是否同意应用获取相机权限？"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        runner.click("同意")
        runner.until(what = "the camera screen") { topName() == "CameraActivity" }
        runner.top()!!.finish()
        runner.run()

        // The library's events are plain strings posted on the default EventBus; this one opens
        // SplashAdActivity over the main screen.
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD")
        runner.run()
        assertEquals("SplashAdActivity", topName())
        runner.until(what = "the splash ad to end") { topName() != "SplashAdActivity" }

        // A re-login event finishes the main screen, opens the login screen and clears the saved
        // login data.
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
        runner.run()
        assertEquals("LoginActivity", topName())
        assertTrue(main.isFinishing || main.isDestroyed)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun theImageViewerShowsAnImageAndCloses() {
        val main = startLoggedIn("13900000002")
        // No media store is installed here; the test only checks that the viewer opens and that
        // its back button finishes it.
        ActivityNavigator.openViewImage(main, ImageInfo(android.net.Uri.parse("content://media/external/images/media/1"), "a.jpg", 0, 10, 10))
        runner.run()
        assertEquals("ViewImageActivity", topName())
        runner.top()!!.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(runner.top()!!.isFinishing)
    }
}
