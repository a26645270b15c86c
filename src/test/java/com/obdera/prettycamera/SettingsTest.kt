/*
 * Robolectric tests of the settings screen for a logged-in user: its masked user name, filing
 * number and VIP badge, the pages its items open, logout, the interstitial after a cancelled
 * payment, account deletion and its refusal, the feedback length rules and the permission page.
 * settings() reaches the screen from the main screen's help icon and keeps the main activity in
 * main, so tests can check that it closes. Pages are identified by the top activity's class name
 * or intent extras and then finished, so settings is on top again for the next step.
 */
package com.obdera.prettycamera

import android.Manifest
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.ui.settings.AccountCenterActivity
import com.obdera.prettycamera.ui.settings.FeedbackActivity
import com.obdera.prettycamera.ui.settings.SettingsActivity
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private val runner = AppRunner()
    /**
     * Set only by settings(); reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    private fun topName() = runner.top()?.javaClass?.simpleName

    /** The settings screen from the main screen's help button. */
    private fun settings(phone: String): SettingsActivity {
        main = runner.startLoggedIn(phone)
        runner.top()!!.finish() // the daily anim guide
        runner.run()
        main.binding.ivHelp.performClick()
        runner.run()
        return runner.top() as SettingsActivity
    }

    private fun clickAndReturn(view: View, expected: String) {
        // Opens a page, checks the top class name, then finishes it and runs so settings returns
        // to the top before the next call.
        view.performClick()
        runner.run()
        assertEquals(expected, topName())
        runner.top()!!.finish()
        runner.run()
    }

    @Test
    fun settingsShowsTheUserAndOpensEachPage() {
        val settings = settings("13900000001")
        // The phone shows with its middle four digits masked: 13900000001 becomes 139****0001.
        assertEquals("139****0001", settings.binding.userNameText.text.toString())
        assertEquals("粤ICP备00000000号-1A", settings.binding.icpText.text.toString())
        assertTrue(settings.binding.vipView.isShown)

        // The policy and agreement items pass a title and a URL built from backend.url() as intent
        // extras; the test reads the extras rather than the page contents.
        settings.binding.item8View.performClick()
        runner.run()
        assertEquals("隐私政策", runner.top()!!.intent.getStringExtra("title"))
        assertEquals(backend.url() + "/policy.html", runner.top()!!.intent.getStringExtra("url"))
        runner.top()!!.finish()
        runner.run()
        settings.binding.item6View.performClick()
        runner.run()
        assertEquals(backend.url() + "/agreement.html", runner.top()!!.intent.getStringExtra("url"))
        runner.top()!!.finish()
        runner.run()
        clickAndReturn(settings.binding.item0View, "FeedbackActivity")
        clickAndReturn(settings.binding.accountView, "AccountCenterActivity")
        clickAndReturn(settings.binding.permissionMgrItem, "PermissionMgrActivity")
        clickAndReturn(settings.binding.vipView, "PayActivity")

        // a VIP has no badge
        AppUtils.saveLoginRespData(AppUtils.getLoginRespData()!!.apply { userInfo!!.vip = true })
        settings.finish()
        main.binding.ivHelp.performClick()
        runner.run()
        assertFalse((runner.top() as SettingsActivity).binding.vipView.isShown)
    }

    @Test
    fun logoutAsksThenOpensTheLoginScreenAndClosesTheMainScreen() {
        val settings = settings("13900000002")
        // Cancelling the confirmation keeps settings open; confirming opens the login screen,
        // finishes main and clears the stored login data.
        settings.binding.logoutText.performClick()
        runner.click("取消")
        assertFalse(settings.isFinishing)
        settings.binding.logoutText.performClick()
        assertTrue(runner.screen().contains("确认退出当前账号吗？"))
        runner.click("确定")
        runner.run()
        assertEquals("LoginActivity", topName())
        assertTrue(main.isFinishing)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun afterACancelledPaymentSettingsShowsOneInterstitial() {
        val settings = settings("13900000003")
        // Backing out of the pay screen opened from the badge brings an interstitial over
        // settings, found by its close tag; after one close no view with that tag remains.
        settings.binding.vipView.performClick()
        runner.run()
        runner.top()!!.onBackPressed()
        runner.until(what = "the interstitial") { runner.overlay(settings, "tt_ad_close") != null }
        runner.overlay(settings, "tt_ad_close")!!.performClick()
        runner.run()
        assertEquals("SettingsActivity", topName())
        assertEquals(null, runner.overlay(settings, "tt_ad_close"))
    }

    @Test
    fun deletingTheAccountLogsOutAndClosesSettingsAndMain() {
        val settings = settings("13900000004")
        settings.binding.accountView.performClick()
        runner.run()
        val center = runner.top() as AccountCenterActivity
        // Confirming deletion returns to the login screen with a toast, finishes settings, main
        // and the account center, and clears the login data.
        center.binding.tvDeleteAccount.performClick()
        assertTrue(runner.screen().contains("确认消除账号及你在本应用中的所有数据吗？"))
        runner.click("仍要注销")
        runner.until(what = "the login screen") { topName() == "LoginActivity" }
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertTrue(settings.isFinishing && main.isFinishing && center.isFinishing)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun aRefusedDeletionStaysAndAVipIsWarned() {
        val settings = settings("13900000005")
        settings.binding.accountView.performClick()
        runner.run()
        val center = runner.top() as AccountCenterActivity
        // The VIP flag changes the confirmation text to the paid-service warning, and the expired
        // token makes the request fail, leaving the account center open.
        AppUtils.saveLoginRespData(AppUtils.getLoginRespData()!!.apply { userInfo!!.vip = true })
        backend.expireToken("13900000005")
        center.binding.tvDeleteAccount.performClick()
        assertTrue(runner.screen().contains("您当前是付费服务，注销账号将删除所有数据，包括您已付费服务特权，确定要注销账号吗？"))
        runner.click("仍要注销")
        runner.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == "账号注销失败" }
        assertFalse(center.isFinishing)
    }

    @Test
    fun feedbackRefusesEmptyAndLongTextThenSends() {
        settings("13900000006").binding.item0View.performClick()
        runner.run()
        val feedback = runner.top() as FeedbackActivity
        // Empty text and 101 characters are refused with toasts at once, since both asserts run
        // without waiting; 100 characters is accepted further down.
        feedback.binding.btnSubmit.performClick()
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        feedback.binding.etContent.setText("长".repeat(101))
        feedback.binding.btnSubmit.performClick()
        assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast())

        // Three spaces pass the local empty check, so the refusal arrives later and the test waits
        // for it; the screen stays open.
        feedback.binding.etContent.setText("   ")
        feedback.binding.btnSubmit.performClick()
        runner.until(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "反馈失败" }
        assertFalse(feedback.isFinishing)

        feedback.binding.etContent.setText("长".repeat(100))
        feedback.binding.btnSubmit.performClick()
        runner.until(what = "the success") { ShadowToast.getTextOfLatestToast() == "反馈成功" }
        assertTrue(feedback.isFinishing)
        // The backend's last stored feedback must equal the submitted text exactly.
        assertEquals("长".repeat(100), backend.feedback().last())
    }

    @Test
    fun thePermissionPageListsFourPermissionsWithTheirStateAndOpensSystemSettings() {
        val settings = settings("13900000007")
        // Camera is granted and phone state denied before the page opens, so their rows read as on
        // and off; each row's text joins name, purpose and state with commas.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        settings.binding.permissionMgrItem.performClick()
        runner.run()
        val rows = runner.top()!!.findViewById<RecyclerView>(galbedex.lib.R.id.recyclerView)
        assertEquals(4, rows.adapter!!.itemCount)
        val screen = runner.screen()
        for (text in listOf("存储权限", "用于数据、照片的存储", "位置权限", "用于图片插入地理信息位置", "相机权限", "用于拍照及相册相片读取", "设备信息", "获取设备识别码，用于用户统计")) {
            assertTrue(text, screen.contains(text))
        }
        assertTrue(screen.contains("相机权限, 用于拍照及相册相片读取, 已开启"))
        assertTrue(screen.contains("设备信息, 获取设备识别码，用于用户统计, 未开启"))

        // Tapping the row at position 2 starts the system app details screen for this package.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.action)
        assertEquals("package:com.obdera.prettycamera", detail.dataString)
    }
}
