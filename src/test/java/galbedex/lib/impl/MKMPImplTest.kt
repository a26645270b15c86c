/*
 * Exercises the shared MKMPImpl under Robolectric: consent gating of device IDs and IP
 * geolocation, ad visibility, IMEI caching and background/foreground transitions. Before each
 * test, setUp points the geo and API system properties at local addresses, initializes the
 * singleton and subscribes the test to the default EventBus, so String actions collect in events.
 * Tests that need first-run state build a separate instance through initialized(). tearDown
 * unsubscribes and stops the loopback server.
 */
package galbedex.lib.impl

import android.Manifest
import android.app.Application
import android.os.Looper
import com.github.fendarel.ad.AdSettings
import com.github.fendarel.ad.CustomAdController
import com.github.jalvovia.LoopbackServer
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.UserInfo
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MKMPImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The handler answers "/ip" with only an ip field and any other path with province, city and
     * address as well, so tests can tell the two request kinds apart by path. Every request is
     * queued in geo.requests, which tests poll.
     */
    private val geo = LoopbackServer { r ->
        if (r.path == "/ip") Triple(200, "{\"ip\":\"1.2.3.4\"}", 0L)
        else Triple(200, "{\"ip\":\"1.2.3.4\",\"province\":\"广东\",\"city\":\"深圳\",\"address\":\"广东省深圳市 电信\"}", 0L)
    }
    /**
     * Actions are appended in arrival order, and returningAfterTwoMinutesAwayAsksForTheSplashAd
     * compares the exact list. JUnit builds a new test object per test, so each test starts with
     * an empty list.
     */
    private val events = mutableListOf<String>()

    /**
     * EventBus matches subscribers by parameter type, so every String posted on the default bus
     * while registered lands here.
     */
    @Subscribe
    fun onEvent(action: String) {
        events.add(action)
    }

    /**
     * mmkv() hands back the default MMKV instance, so the singleton and any fresh instance built
     * here read and write the same default store.
     */
    private fun provider() = object : InitDataProvider {
        override fun versionCode() = 1
        override fun versionName() = "1.0"
        override fun channel() = "test"
        override fun mmkv(): MMKV = MMKV.defaultMMKV()
    }

    /**
     * MMKV.initialize has to run before the provider's defaultMMKV() is used. The default argument
     * builds a new MKMPImpl, giving a test an instance that has not yet seen consent or cached
     * reads.
     */
    private fun initialized(mkmp: MKMP = MKMPImpl()): MKMP {
        MMKV.initialize(app)
        mkmp.initialize(app, "app-key", provider())
        return mkmp
    }

    @Before
    fun setUp() {
        // These properties are set before initialize so that the geo lookup goes to the loopback
        // server and API calls go to a local port with no test server behind it.
        System.setProperty("ipgeo.url", geo.url)
        System.setProperty("galbedex.api.url", "http://127.0.0.1:9")
        initialized(MKMP.getInstance())
        // Registration comes after initialization, so non-sticky events posted while initializing
        // are not recorded.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        geo.stop()
    }

    @Test
    fun theInstanceIsTheImpl() {
        assertTrue(MKMP.getInstance() is MKMPImpl)
        assertSame(MKMP.getInstance(), MKMP.getInstance())
    }

    @Test
    fun idsAndLocationWaitForConsent() {
        // A fixed ANDROID_ID is placed in Robolectric's secure settings before the instance is
        // created, so a client id could be derived once consent is given.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val mkmp = initialized()
        // Before consent, the test expects no client id, no MAC and no geo request within 300 ms.
        assertNull(mkmp.getClientId())
        assertNull(mkmp.getMacAddress())
        assertNull(geo.requests.poll(300, TimeUnit.MILLISECONDS))

        mkmp.submitPolicyAgreed(false)
        assertTrue(mkmp.isPolicyAgreed())
        assertEquals(32, mkmp.getClientId()!!.length)
        // Each poll waits up to 5 s, and first skips requests to other paths. If a poll times out,
        // it returns null, which ends the sequence, and first then throws NoSuchElementException,
        // failing the test.
        assertEquals("/ip", generateSequence { geo.requests.poll(5, TimeUnit.SECONDS) }.first { it.path == "/ip" }.path)
        val end = System.currentTimeMillis() + 5000
        // The lookup finishes off the test thread, so this waits up to 5 s for a city to appear.
        while (AppUtils.getCurrentIpCity() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        // The expected value is the province followed by the city from the non-"/ip" response
        // body: "广东" + "深圳".
        assertEquals("广东深圳", AppUtils.getCurrentIpCity())
        // Idling the main looper runs anything queued on it, so an event posted through the main
        // thread reaches events before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("galbedex.lib.ACTION_ON_IP_GEO_UPDATED" in events)
    }

    @Test
    fun adsShowOnlyForNonVipUsersWhenServerAndConfigAllowIt() {
        val mkmp = MKMP.getInstance()
        AppUtils.saveAppInfo(AppInfo().apply { ad = AdSettings().apply { canShow = true } })
        AppUtils.saveAppConfig(AppConfig().apply { showAd = true })
        AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { vip = false } })
        // All three conditions allow ads here: the server's canShow, the config's showAd, and a
        // user who is not VIP.
        assertTrue(mkmp.canAdShow())

        AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { vip = true } })
        assertFalse(mkmp.canAdShow())

        AppUtils.saveLoginRespData(LoginRespData())
        AppUtils.saveAppConfig(AppConfig().apply { showAd = false })
        // With no user info and showAd false, ads are hidden.
        assertFalse(mkmp.canAdShow())

        var override = true
        var canShow = true
        // The lambdas capture override and canShow as variables, so changing them later changes
        // what the controller answers without registering it again.
        mkmp.setCustomAdController(object : CustomAdController {
            override fun adShowCtrl() = object : CustomAdController.AdShowCtrl {
                override fun override() = override
                override fun canShow() = canShow
            }
        })
        // With override and canShow both true, ads show even though the saved config has showAd
        // false.
        assertTrue(mkmp.canAdShow())
        AppUtils.saveAppConfig(AppConfig().apply { showAd = true })
        override = false
        canShow = false
        assertFalse(mkmp.canAdShow())
        // An empty CustomAdController falls back to the interface's default adShowCtrl, and with
        // showAd true and no user the test expects ads to show.
        mkmp.setCustomAdController(object : CustomAdController {})
        assertTrue(mkmp.canAdShow())
    }

    @Test
    fun aFailedImeiReadIsCachedAndNotRetried() {
        val mkmp = initialized()
        // Without READ_PHONE_STATE the result is null. Once the permission is granted, the first
        // read returns an empty string, and the same instance keeps returning it after the shadow
        // gets an IMEI. Only a freshly initialized instance reads the new value.
        assertNull(mkmp.getImei())
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals("", mkmp.getImei())
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setImei("356938035643809")
        assertEquals("", mkmp.getImei())
        assertEquals("356938035643809", initialized().getImei())
    }

    @Test
    fun returningAfterTwoMinutesAwayAsksForTheSplashAd() {
        val mkmp = MKMP.getInstance()
        AppUtils.saveAppInfo(AppInfo().apply { ad = AdSettings().apply { canShow = true } })
        AppUtils.saveAppConfig(AppConfig().apply { showAd = true })
        AppUtils.saveLoginRespData(LoginRespData())
        mkmp.setCustomAdController(object : CustomAdController {})

        // The short trip to the background must produce exactly the background action followed by
        // the foreground action, in that order.
        mkmp.onAppToBackground()
        assertFalse(mkmp.isOnForeground())
        mkmp.onAppBackFromBackground()
        assertEquals(listOf("galbedex.lib.ACTION_ON_APP_BACK_TO_BACKGROUND", "galbedex.lib.ACTION_ON_APP_ENTER_FOREGROUND"), events)

        events.clear()
        mkmp.onAppToBackground()
        // Reflection moves the private backgroundTimeMillis back 2 × 60 × 1000 + 1 = 120001 ms,
        // just past two minutes, without sleeping. The ad prerequisites set above keep ads
        // allowed, so a splash-ad action is expected on return.
        MKMPImpl::class.java.getDeclaredField("backgroundTimeMillis").apply { isAccessible = true }
            .setLong(mkmp, System.currentTimeMillis() - 2 * 60 * 1000 - 1)
        mkmp.onAppBackFromBackground()
        assertTrue("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" in events)
        assertTrue(mkmp.isOnForeground())
    }
}
