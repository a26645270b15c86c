package com.obdera.prettycamera

import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from its launcher under Robolectric, against the backend stand-in on loopback,
 * and prints each screen it reaches: the activity and its visible texts. A start, not a test:
 *
 *     mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * With -Dstart.phone=13800000000 a user with that phone logs in by password first, and the start
 * reaches the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTest() {
    @Test
    fun start() {
        val runner = AppRunner()
        runner.launch()
        runner.until(what = "the consent dialog") { runner.dialog() != null }
        println("START: " + runner.screen())
        runner.click("同意")
        val phone = System.getProperty("start.phone")
        if (phone != null) {
            var loggedIn = false
            MKMP.getInstance().api().loginByPassword(phone, "start-password", true, object : RespDataCallback<LoginRespData> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                    MKMP.getInstance().getMMKV().encode("auto_login", success)
                    loggedIn = true
                }
            })
            runner.until(what = "the login") { loggedIn }
            runner.launch()
        }
        runner.until(30_000, "the login or main screen") {
            runner.top()?.javaClass?.simpleName.let { it == "LoginActivity" || it == "MainActivity" }
        }
        runner.run(500)
        println("START: " + runner.screen())
    }
}
