/*
 * Starts the app with its API and IP-location URLs aimed at a closed port, so the splash screen
 * cannot get app info and must show its network dialog. Confirming that dialog opens system
 * settings and finishes the splash.
 */
package com.obdera.prettycamera

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppOfflineStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun noServer() {
            // nothing listens on the discard port: the app info can't be had
            System.setProperty("galbedex.api.url", "http://127.0.0.1:9")
            System.setProperty("ipgeo.url", "http://127.0.0.1:9")
        }
    }

    @Test
    fun withoutAppInfoTheSplashSaysTheNetworkFailed() {
        val runner = AppRunner()
        val splash = runner.launch()
        runner.until(what = "the network dialog") { runner.screen().contains("网络不给力，请检查网络设置") }
        runner.click("确定")
        // started records every intent, including the settings intent that AppRunner does not open
        // itself.
        assertEquals(Settings.ACTION_SETTINGS, runner.started.last().action)
        assertTrue(splash.isFinishing)
    }
}
