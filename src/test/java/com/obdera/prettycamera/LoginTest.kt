/*
 * Robolectric tests that drive the app from launch through consent to the login screen, then
 * exercise the agreement checkbox, the WeChat and QQ login callbacks, phone-and-password login, a
 * refused password and an SMS password reset. Every test reaches the login screen through
 * loginScreen(), and the phone tests build on it through phoneLoginScreen(). The shared runner
 * launches the app, clicks by visible text and waits on conditions, while the backend object
 * supplies SMS codes. Login SDK callbacks are captured by Heard, whose string events let a whole
 * sequence be checked with one list assertion.
 */
package com.obdera.prettycamera

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.github.dormedor.auth.LoginCallback
import com.github.dormedor.auth.QQLogin
import com.github.dormedor.auth.WXLogin
import com.github.dormedor.entity.WXAuthResult
import com.github.pelrivio.login.SmsLoginHelper
import com.obdera.prettycamera.databinding.LoginActivityBinding
import com.obdera.prettycamera.ui.login.LoginActivity
import com.obdera.prettycamera.ui.login.PhoneLoginActivity
import com.obdera.prettycamera.ui.login.ResetPasswordActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * One runner per test instance; JUnit builds a fresh instance for each test, so runner state
     * is not carried from one test to the next.
     */
    private val runner = AppRunner()

    /**
     * Simple class name of the top activity, or null when nothing is on top; tests compare it with
     * strings rather than with classes.
     */
    private fun topName() = runner.top()?.javaClass?.simpleName

    private fun loginScreen(): LoginActivity {
        // Launch and consent happen in this order before the wait, which allows up to 30_000 for
        // LoginActivity to reach the top; the cast below relies on that wait having succeeded.
        runner.launch()
        runner.consent()
        runner.until(30_000, "the login screen") { topName() == "LoginActivity" }
        return runner.top() as LoginActivity
    }

    private fun binding(activity: LoginActivity): LoginActivityBinding = activity.binding

    /** Opens the phone login screen, with the agreement checked, from the login screen returned. */
    private fun phoneLoginScreen(): LoginActivity {
        val login = loginScreen()
        // The box is set directly rather than tapped, so the phone-login tap is not refused; the
        // phone screen is left on top for the caller to pick up.
        binding(login).cbAgree.isChecked = true
        runner.click("手机号登录")
        return login
    }

    /** A password login registers the phone with that password. */
    private fun register(phone: String, password: String) {
        var done = false
        // The callback ignores success and code, so the wait ends on any response; a failed
        // registration shows up only in the later login assertions.
        MKMP.getInstance().api().loginByPassword(phone, password, true, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) { done = true }
        })
        runner.until { done }
    }

    /** What a login callback heard. */
    private class Heard : LoginCallback.TencentLoginCallback {
        /**
         * Events in arrival order, formatted as 'success openId', 'error code msg' or 'cancel'; a
         * null message is printed as the text null by the string template.
         */
        val events = mutableListOf<String>()
        override fun onSuccess(req: TencentLoginReq) { events.add("success ${req.openId}") }
        override fun onError(code: Int, msg: String?) { events.add("error $code $msg") }
        override fun onCancel() { events.add("cancel") }
    }

    @Test
    fun theLoginScreenWantsTheAgreementChecked() {
        val login = loginScreen()
        runner.click("微信登录")
        // Without the agreement ticked, the WeChat button only raises a toast, and the phone-login
        // tap leaves LoginActivity on top.
        assertEquals("请先勾选同意后再登录", ShadowToast.getTextOfLatestToast())
        runner.click("手机号登录")
        assertEquals("LoginActivity", topName())

        // The agreement text carries clickable spans; the one at index 1 opens a page titled with
        // the privacy policy, which is then finished so the login screen is back on top.
        val text = binding(login).tvAgreement.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        links[1].onClick(binding(login).tvAgreement)
        runner.run()
        assertEquals("隐私政策", runner.top()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        runner.top()!!.finish()
        runner.run()

        // Tapping the agreement text itself ticks the box, after which the phone-login tap goes
        // through.
        binding(login).tvAgreement.performClick()
        assertTrue(binding(login).cbAgree.isChecked)
        runner.click("手机号登录")
        assertEquals("PhoneLoginActivity", topName())

        // Saving an AppInfo with no fields set makes a freshly opened LoginActivity finish itself
        // at once.
        AppUtils.saveAppInfo(AppInfo())
        val withoutKey = runner.open(Intent(login, LoginActivity::class.java))
        assertTrue(withoutKey.isFinishing)
    }

    @Test
    fun weChatLoginWithoutWeChatFails() {
        val login = loginScreen()
        // With the agreement ticked the request goes out, but no WeChat app exists under
        // Robolectric, so the screen shows the login failure toast.
        binding(login).cbAgree.isChecked = true
        runner.click("微信登录")
        runner.run()
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())

        val heard = Heard()
        // Called directly, WXLogin reports the same situation to its callback as error -1 with the
        // not-installed message.
        WXLogin(login, "wx0000000000000001").login(login, heard)
        runner.run()
        assertEquals(listOf("error -1 微信未安装"), heard.events)
    }

    @Test
    fun weChatAuthResultsAreCheckedAndTheCodeExchanged() {
        val login = loginScreen()
        // Each call builds a fresh WXLogin and starts a login so it has a pending callback, clears
        // whatever that start produced, then feeds one SendAuth.Resp and waits for the first
        // answer.
        fun answer(errCode: Int, state: String, code: String?): List<String> {
            val heard = Heard()
            val wx = WXLogin(login, "wx0000000000000001")
            wx.login(login, heard)
            runner.run()
            heard.events.clear()
            wx.onAuthResult(WXAuthResult(SendAuth.Resp().apply { this.errCode = errCode; this.state = state; this.code = code }))
            runner.until(what = "the answer") { heard.events.isNotEmpty() }
            return heard.events
        }
        // errCode -2 yields an error event and -4 a cancel; a state of 'forged' is reported as
        // tampering, while an empty state with a code gets as far as the profile lookup.
        assertEquals(listOf("error -2 授权被用户取消"), answer(-2, "", null))
        assertEquals(listOf("cancel"), answer(-4, "", null))
        assertEquals(listOf("error -1 授权被篡改"), answer(0, "forged", "c1"))
        // the code goes to the backend for a token; WeChat's profile server can't be reached here
        assertEquals(listOf("error -1 用户信息获取失败"), answer(0, "", "wx-code-1"))
    }

    @Test
    fun qqLoginAsksTheQqAppAndFailsWithoutItsServers() {
        val login = loginScreen()
        val heard = Heard()
        val qq = QQLogin(login, "1100000001")
        qq.login(login, heard)
        // A cancelled result with null data reaches the callback as a single cancel event.
        qq.onActivityResult(11101, Activity.RESULT_CANCELED, null)
        runner.run()
        assertEquals(listOf("cancel"), heard.events)

        heard.events.clear()
        // A successful result carries openid, access_token and expires_in as string extras; the
        // profile request to QQ's servers then fails here and surfaces as error -2.
        val answer = Intent().putExtra("openid", "qq-open-1").putExtra("access_token", "t1").putExtra("expires_in", "7200")
        qq.onActivityResult(11101, Activity.RESULT_OK, answer)
        runner.run()
        assertEquals(listOf("error -2 graph.qq.com is not reachable"), heard.events)
    }

    @Test
    fun aNewUserReachesTheMainScreenByPhoneLogin() {
        val login = phoneLoginScreen()
        val phoneLogin = runner.top() as PhoneLoginActivity
        val binding = phoneLogin.binding
        // The phone field keeps at most 11 characters: the 15 digits typed become 13800000001.
        binding.etPhone.setText("138000000012345")
        assertEquals("13800000001", binding.etPhone.text.toString())
        // Five password characters leave the login button disabled and six enable it; run() is
        // called before each check.
        binding.etPassword.setText("12345")
        runner.run()
        assertFalse(binding.btnLogin.isEnabled)
        binding.etPassword.setText("123456")
        runner.run()
        assertTrue(binding.btnLogin.isEnabled)

        binding.btnLogin.performClick()
        // The main screen is detected through runner.opened rather than the top activity, and both
        // login screens must be finishing or destroyed afterwards.
        runner.until(30_000, "the main screen") { MainActivityOpened() }
        assertTrue(login.isFinishing || login.isDestroyed)
        assertTrue(phoneLogin.isFinishing || phoneLogin.isDestroyed)
        // A phone login stores the auto-login flag and the phone as username; logout clears the
        // flag and the login data, so tryAutoLogin then answers false.
        assertTrue(MKMP.getInstance().getMMKV().decodeBool(SmsLoginHelper.AUTO_LOGIN_KEY))
        assertEquals("13800000001", AppUtils.getUsername())

        SmsLoginHelper.logout()
        assertFalse(MKMP.getInstance().getMMKV().decodeBool(SmsLoginHelper.AUTO_LOGIN_KEY))
        assertNull(AppUtils.getLoginRespData())
        var autoLogin: Boolean? = null
        SmsLoginHelper.tryAutoLogin { autoLogin = it }
        assertEquals(false, autoLogin)
    }

    /**
     * True once any activity recorded as opened has the simple name MainActivity, even if it is no
     * longer on top.
     */
    private fun MainActivityOpened() = runner.opened.any { it.simpleName == "MainActivity" }

    @Test
    fun aWrongPasswordIsRefused() {
        // The phone is registered with one password, then logged in with another; the refusal
        // arrives asynchronously, so the test waits for errorMessage before reading it.
        register("13800000002", "right-1")
        phoneLoginScreen()
        val phoneLogin = runner.top() as PhoneLoginActivity
        phoneLogin.binding.etPhone.setText("13800000002")
        phoneLogin.binding.etPassword.setText("wrong-1")
        phoneLogin.binding.btnLogin.performClick()
        runner.until(what = "the refusal") { phoneLogin.viewModel.errorMessage.value != null }
        assertEquals("密码错误", phoneLogin.viewModel.errorMessage.value!!.peekContent())
        assertEquals("PhoneLoginActivity", topName())

        // The accountEmpty check runs without any wait, so an empty account is caught inside
        // login(true) itself.
        phoneLogin.viewModel.account.value = ""
        phoneLogin.viewModel.login(true)
        assertTrue(phoneLogin.viewModel.accountEmpty.value != null)
    }

    @Test
    fun thePasswordIsResetWithAnSmsCode() {
        register("13800000003", "old-pass")
        phoneLoginScreen()
        runner.click("忘记密码")
        val reset = runner.top() as ResetPasswordActivity
        val vm = reset.viewModel
        runner.run(1200)

        // A five-digit number is refused locally at once, while an unknown 11-digit number gets
        // its unregistered toast only after a request, hence the wait.
        reset.binding.phoneEdit.setText("12345")
        vm.requestSmsCode()
        runner.run()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        reset.binding.phoneEdit.setText("13800000999")
        vm.requestSmsCode()
        runner.until(what = "the unknown user") { ShadowToast.getTextOfLatestToast() == "该手机号未注册" }

        reset.binding.phoneEdit.setText("13800000003")
        vm.requestSmsCode()
        runner.until(what = "the code") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The reset checks for a code, then for a new password, then for a correct code; '000000'
        // passes the first check but is later rejected as the wrong code.
        vm.resetPassword()
        runner.run()
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast())
        vm.code.value = "000000"
        vm.resetPassword()
        runner.run()
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast())
        reset.binding.passwordEdit.setText("new-pass")
        reset.binding.confirmPasswordEdit.setText("new-pass")
        vm.resetPassword()
        runner.until(what = "the wrong code") { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        // The real code is read from the backend, and run() follows the assignment before
        // resetPassword uses it.
        vm.code.value = backend.smsCodeFor("13800000003")
        runner.run()
        vm.resetPassword()
        runner.until(what = "the reset") { reset.isFinishing }
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast())
        // requests are refused for 60 s after a code was sent
        vm.requestSmsCode()
        runner.run()
        // The latest toast is still the reset message, showing that the second request posted no
        // toast of its own.
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast())

        var relogin: Boolean? = null
        // Logging in with the new password shows the reset reached the backend; relogin stays null
        // until the callback runs.
        MKMP.getInstance().api().loginByPassword("13800000003", "new-pass", false, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) { relogin = success }
        })
        runner.until { relogin != null }
        assertEquals(true, relogin)
    }
}
