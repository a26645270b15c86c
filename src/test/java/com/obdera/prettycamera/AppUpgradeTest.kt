package com.obdera.prettycamera

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest : AppTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun offerAnUpgrade() {
            backend.offerUpgrade(2, false)
        }
    }

    private val runner = AppRunner()

    private fun startToTheUpgradePrompt() {
        runner.launch()
        runner.until(what = "the consent dialog") { runner.dialog() != null }
        runner.click("同意")
        runner.until(30_000, "the upgrade prompt") { runner.screen().contains("发现新版本") }
    }

    @Test
    fun theUpgradeDownloadsAndOpensTheInstaller() {
        startToTheUpgradePrompt()
        assertTrue(runner.screen().contains("更新内容：\n修复已知问题"))
        runner.click("马上更新")
        // Installing shows up as an ACTION_VIEW intent the app started, carrying the APK MIME
        // type. The download progress text then reads 100%.
        runner.until(what = "the installer") { runner.started.any { it.action == Intent.ACTION_VIEW } }
        val install = runner.started.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(runner.screen().contains("下载进度：100%"))
    }

    @Test
    fun aFailedDownloadEndsTheApp() {
        // Downloads are switched off for this test only. The finally block turns them back on, so
        // the other tests of the class, which share the backend, can still download.
        backend.setDownloadAvailable(false)
        try {
            startToTheUpgradePrompt()
            runner.click("马上更新")
            runner.until(what = "the failure") { runner.screen().contains("更新失败") }
            val splash = runner.top()!!
            runner.click("关闭")
            // Closing the failure dialog finishes the splash, which ends the app.
            assertTrue(splash.isFinishing)
        } finally {
            backend.setDownloadAvailable(true)
        }
    }

    @Test
    fun theUpgradeCanWait() {
        startToTheUpgradePrompt()
        runner.click("暂不")
        // Postponing the upgrade lets the start go on to the login screen.
        runner.until(30_000, "the login screen") { runner.top()?.javaClass?.simpleName == "LoginActivity" }
    }
}
