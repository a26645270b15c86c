/*
 * Robolectric tests of AdHelper and the ad provider behind it, run without the app's runner: setUp
 * initialises MMKV and MKMP, saves app info, config and a non-VIP login that allow ads, and builds
 * a provider from two accounts before hosting a FrameLayout in a plain activity. Each ad call
 * renders tagged views that the tests find and tap, and results come back through callbacks, the
 * AdBean given to the load callback, or the states list filled by listener. Accounts are changed
 * only through provider(), which clears the cached provider by reflection and waits for a new one
 * to be built.
 */
package galbedex.lib.helper

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AdLoadingDialog
import com.github.ad.bytedance.ByteDanceNativeAd
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.AdSettings
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.CustomAdController
import com.github.fendarel.ad.NativeAd
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.UserInfo
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {
    class HostActivity : AppCompatActivity()

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: HostActivity
    private lateinit var container: FrameLayout
    /**
     * Filled by listener in call order; each test instance starts with it empty.
     */
    private val states = mutableListOf<String>()
    private val listener = object : AdStateListener {
        override fun onShow() { states.add("show") }
        override fun onClicked() { states.add("click") }
        override fun onDismiss() { states.add("dismiss") }
        override fun onLoadFail() { states.add("fail") }
    }

    /**
     * Every slot list is built from codes; the interstitial filter ignores its element, so it
     * keeps all three ids when codes is non-empty and none when it is empty, e.g. account("bd-2",
     * ..., emptyList()) has no interstitial slot.
     */
    private fun account(id: String, platform: String, codes: List<String> = listOf("code-$id")) = AdAccount().apply {
        this.id = id
        this.platform = platform
        appId = "app-$id"
        splashCodeIds = codes
        instlCodeIds = listOf("", "native-$id", "full-$id").filter { codes.isNotEmpty() }
        nativeCodeIds = codes
        rewardVideoCodeIds = codes
    }

    /**
     * Saves app info with showing allowed and the accounts, a config with showAd on and a non-VIP
     * login; noAdShowsForAVipUser later overwrites only the login.
     */
    private fun adsAllowed(accounts: List<AdAccount>, platforms: List<String>? = null) {
        AppUtils.saveAppInfo(AppInfo().apply {
            ad = AdSettings().apply { canShow = true; this.accounts = accounts }
            supportedAdPlatforms = platforms
        })
        AppUtils.saveAppConfig(AppConfig().apply { showAd = true })
        AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { vip = false } })
    }

    private fun provider(mkmp: MKMP, accounts: List<AdAccount>, platforms: List<String>? = null): List<String> {
        adsAllowed(accounts, platforms)
        // adProvider is private in MKMPImpl, so reflection clears it; createAdProvider then builds
        // a new one, which the loop waits for in 10 ms steps for up to 5000 ms before the non-null
        // assertion.
        MKMPImpl::class.java.getDeclaredField("adProvider").apply { isAccessible = true }.set(mkmp, null)
        mkmp.createAdProvider()
        val end = System.currentTimeMillis() + 5000
        while (mkmp.getAdProvider() == null && System.currentTimeMillis() < end) Thread.sleep(10)
        return mkmp.getAdProvider()!!.accounts.map { it.id!! }
    }

    /**
     * Runs everything queued on the main looper, which is how the ad callbacks are delivered in
     * these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throws with the tag in the message instead of returning null, so a missing ad view stops the
     * test at once.
     */
    private fun View.find(tag: String): View = findViewWithTag(tag) ?: error("no view tagged $tag")

    @Before
    fun setUp() {
        // The API URL property is set before initialize, and MMKV is initialised before
        // defaultMMKV is handed to MKMP.
        System.setProperty("galbedex.api.url", "http://127.0.0.1:9")
        MMKV.initialize(app)
        val mkmp = MKMP.getInstance()
        mkmp.initialize(app, "app-key", object : InitDataProvider {
            override fun versionCode() = 1
            override fun versionName() = "1.0"
            override fun channel() = "test"
            override fun mmkv(): MMKV = MMKV.defaultMMKV()
        })
        mkmp.submitPolicyAgreed(false)
        // An empty CustomAdController keeps every default; the two accounts, on two platforms, are
        // then available to every test.
        mkmp.setCustomAdController(object : CustomAdController {})
        provider(mkmp, listOf(account("bd-1", "bytedance"), account("gdt-1", "tencent")))
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    @Test
    fun theSplashAdShowsInTheContainerAndFinishesOnceDismissed() {
        var done = 0
        var loaded: AdBean<*>? = null
        // After idle the splash is in the container and done is still 0; a skip while paused does
        // not finish, and the finish arrives on resume, making done 1.
        AdHelper.loadAndShowSplashAd(activity, container, 1000, false, 5000, { loaded = it }, { done++ })
        idle()
        assertNotNull(loaded!!.ad)
        container.find("gdt_splash")
        assertEquals(0, done)

        loaded!!.ad!!.onActivityPause()
        container.find("gdt_skip").performClick()
        assertEquals(0, done)
        loaded!!.ad!!.onActivityResume()
        assertEquals(1, done)

        // A second splash that nobody taps finishes on its own once six seconds of looper time
        // pass, so done reaches 2.
        AdHelper.loadAndShowSplashAd(activity, container, 1000, false, 5000, {}, { done++ })
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(2, done)
    }

    @Test
    fun theInterstitialReportsShowClickAndDismiss() {
        var loaded: AdBean<*>? = null
        AdHelper.loadAndShowInstlAd(activity, true, true, false, 3000, { loaded = it }, listener)
        idle()
        assertNotNull(loaded!!.ad)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Tapping the content, then the close view, gives show, click, dismiss in that order, and
        // the close view is removed from the content root.
        content.find("tt_ad_content").performClick()
        content.find("tt_ad_close").performClick()
        assertEquals(listOf("show", "click", "dismiss"), states)
        assertNull(content.findViewWithTag<View>("tt_ad_close"))
    }

    @Test
    fun anInterstitialWithoutASlotFailsToLoad() {
        // The only account has no codes, so no interstitial slot exists and the listener gets a
        // single fail.
        provider(MKMP.getInstance(), listOf(account("bd-2", "bytedance", emptyList())))
        AdHelper.loadAndShowInstlAd(activity, true, true, false, 3000, {}, listener)
        idle()
        assertEquals(listOf("fail"), states)
    }

    @Test
    fun theRewardVideoTellsWhetherItWasLeftEarly() {
        val answers = mutableListOf<Boolean>()
        // The loading dialog shows until the ad loads; the first video is closed after 16 seconds
        // of looper time and answers false, the second is closed at once and answers true.
        AdHelper.loadAndShowRewardVideoAd(activity, AdLoadingDialog(activity), true, false) { answers.add(it) }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        content.find("tt_ad_close").performClick()

        AdHelper.loadAndShowRewardVideoAd(activity, AdLoadingDialog(activity), true, true) { answers.add(it) }
        idle()
        content.find("tt_ad_close").performClick()
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun aNativeAdRendersIntoItsContainerAndClosesOnDislike() {
        // The native ad is built directly for the provider's account of that platform, with a
        // width of 1080 and a silent logger; the listener shows each cached ad into the container.
        val account = MKMP.getInstance().getAdProvider()!!.accountOf("bytedance")!!
        val closed = mutableListOf<View>()
        val ad = ByteDanceNativeAd(account, activity, 1080, object : AdLogger {
            override fun d(msg: String) {}
            override fun e(msg: String) {}
        })
        ad.listener = object : NativeAd.Listener {
            override fun onLoad(ads: List<NativeAd.Ad>) {}
            override fun onCached(ad2: NativeAd.Ad) = ad.show(container, ad2)
            override fun onShow(view: View) {}
            override fun onClicked(view: View) {}
            override fun onClosed(view: View) { closed.add(view) }
            override fun onFail() {}
        }
        // two ads: the second renders last and stays in the container
        ad.load(2)
        idle()
        assertEquals(1, container.childCount)
        // The dislike close reports the remaining child, and destroy then empties the container.
        container.find("tt_ad_close").performClick()
        assertEquals(listOf(container.getChildAt(0)), closed)
        ad.destroy()
        assertEquals(0, container.childCount)
    }

    @Test
    fun theProviderKeepsTheAccountsThatThePlatformsAndDeviceAllow() {
        // A separate MKMPImpl reuses the shared app info provider, so filtering is checked without
        // replacing the singleton's provider; hw-1 is dropped even when its platform is listed,
        // and listing one platform keeps only gdt-3.
        val mkmp = MKMPImpl()
        mkmp.initialize(app, "app-key", MKMP.getInstance().getAppInfoProvider())
        mkmp.submitPolicyAgreed(false)
        val accounts = listOf(account("bd-3", "bytedance"), account("hw-1", "huawei"), account("gdt-3", "tencent"))
        assertEquals(listOf("bd-3", "gdt-3"), provider(mkmp, accounts, listOf("bytedance", "tencent", "huawei")))
        assertEquals(listOf("gdt-3"), provider(mkmp, accounts, listOf("tencent")))

        // In debug mode the controller's adAccountsInDebug replace the saved accounts, even though
        // the platform list allows only one platform.
        mkmp.setDebugMode(true)
        mkmp.setCustomAdController(object : CustomAdController {
            override val adAccountsInDebug = listOf(account("bd-debug", "bytedance"))
        })
        assertEquals(listOf("bd-debug"), provider(mkmp, accounts, listOf("tencent")))
    }

    @Test
    fun noAdShowsForAVipUser() {
        // For a VIP every call answers at once, with no idle: the splash finishes with a null ad,
        // the interstitial fails, the reward video answers false and nothing is added to the
        // container.
        AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { vip = true } })
        var done = false
        var loaded: AdBean<*>? = null
        AdHelper.loadAndShowSplashAd(activity, container, 1000, false, 5000, { loaded = it }, { done = true })
        assertTrue(done)
        assertNull(loaded!!.ad)
        AdHelper.loadAndShowInstlAd(activity, true, true, true, 3000, {}, listener)
        assertEquals(listOf("fail"), states)
        var answer: Boolean? = null
        AdHelper.loadAndShowRewardVideoAd(activity, AdLoadingDialog(activity), true, true) { answer = it }
        assertEquals(false, answer)
        assertEquals(0, container.childCount)
    }
}
