/*
 * Drives the cartoon-portrait screen end to end through AppRunner. A fake media store supplies one
 * gallery picture, a logged-in user picks it in the album, and the screen fetches two model
 * packages into filesDir/cartoon before converting. Conversion fails in this environment, so tests
 * that need a result set resultBitmap or call onConvertResult through reflection. Saving then
 * branches on VIP status, the app config's charge flag, a reward video that must play to the end,
 * and a cancelled payment that leads to an interstitial granting a free trial.
 */
package com.obdera.prettycamera

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.obdera.prettycamera.ui.album.AlbumActivity
import com.obdera.prettycamera.ui.anim.AnimGenerateActivity
import com.obdera.prettycamera.util.ActivityNavigator
import com.tencent.mmkv.MMKV
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnimGenerateTest : AppTest() {
    /**
     * Creating the runner finishes any activities left over from earlier tests in the process.
     */
    private val runner = AppRunner()
    private lateinit var media: FakeMediaStore
    private val app get() = RuntimeEnvironment.getApplication()

    private fun model(name: String) = File(app.filesDir, "cartoon/$name")

    /** A model package already on the device, as a finished download leaves it. */
    private fun installModel(name: String, size: Long) {
        model(name).parentFile!!.mkdirs()
        // Only the length matters here. A file of this size counts as downloaded, as the smaller
        // size prompt in aStyleChangeWaitsForTheModelsAndCancelCloses shows.
        RandomAccessFile(model(name), "rw").use { it.setLength(size) }
    }

    /** The cartoon screen for the gallery's picture, chosen in the album as the anim guide opens it. */
    private fun animScreen(phone: String): AnimGenerateActivity {
        // Installed first, so the picture is in place before any screen reads the gallery.
        media = FakeMediaStore.install()
        media.addPicture("face.jpg", 1_700_000_000L)
        val main = runner.startLoggedIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The album is opened with the cartoon screen's class name, and its confirm button leads
        // to that screen.
        ActivityNavigator.openAlbum(main, AnimGenerateActivity::class.java.name)
        runner.run()
        val album = runner.top() as AlbumActivity
        // Waits for the cell at adapter position 1 to be bound, then selects it by clicking its
        // first child before confirming.
        runner.until(what = "the images") { album.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        (album.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        album.binding.confirmButton.performClick()
        runner.run()
        return runner.top() as AnimGenerateActivity
    }

    /** With both models in place the screen converts at once; the licence refuses the conversion. */
    private fun readyScreen(phone: String): AnimGenerateActivity {
        // 2 MB plus 4 MB gives the 6.0 MB that the download prompt announces when neither file is
        // present.
        installModel("oil_style.pkg", 2L * 1024 * 1024)
        installModel("models.pkg", 4L * 1024 * 1024)
        val anim = animScreen(phone)
        // Waiting for the refusal first ensures the automatic conversion has run before
        // resultBitmap is overwritten.
        runner.until(what = "the refused conversion") { ShadowToast.getTextOfLatestToast() == "生成失败" }
        // no licence: a bitmap stands for the conversion's result
        AnimGenerateActivity::class.java.getDeclaredField("resultBitmap").apply { isAccessible = true }
            .set(anim, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        return anim
    }

    @Test
    fun theModelsDownloadOneAfterTheOtherThenEachStyleIsRefusedByTheLicence() {
        val anim = animScreen("13700000001")
        runner.until(what = "the preview") { anim.binding.ivPreview.drawable != null }
        // No models are installed, so the prompt shows the full 6.0 MB.
        assertTrue(runner.screen().contains("动漫头像生成需要下载必要数据。大小：6.0 MB"))
        runner.click("下载")
        runner.until(what = "the refused conversion") { ShadowToast.getTextOfLatestToast() == "生成失败" }
        // After the download, both packages exist at their full sizes.
        assertEquals(2L * 1024 * 1024, model("oil_style.pkg").length())
        assertEquals(4L * 1024 * 1024, model("models.pkg").length())
        // There is no converted result yet, so the save button stays hidden.
        assertFalse(anim.binding.btnSave.isShown)

        // a converted portrait in the preview, as a licensed conversion would show it
        AnimGenerateActivity::class.java.getDeclaredMethod("onConvertResult", Int::class.java, Bitmap::class.java)
            .apply { isAccessible = true }.invoke(anim, 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        assertTrue(anim.binding.btnSave.isShown)
        val refusals = ShadowToast.shownToastCount()
        anim.findViewById<View>(R.id.rbStyleRealistic).performClick()
        runner.run()
        // Switching style must not recycle the bitmap still shown in the preview. The new
        // conversion then adds exactly one more refusal toast.
        assertFalse((anim.binding.ivPreview.drawable as android.graphics.drawable.BitmapDrawable).bitmap.isRecycled)
        assertEquals(refusals + 1, ShadowToast.shownToastCount())
        assertEquals("生成失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStyleChangeWaitsForTheModelsAndCancelCloses() {
        // With models.pkg present only oil_style.pkg remains, so the prompt asks for 2.0 MB.
        installModel("models.pkg", 4L * 1024 * 1024)
        val anim = animScreen("13700000002")
        assertTrue(runner.screen().contains("大小：2.0 MB"))
        // A style change made before downloading leaves the prompt up, and cancelling it closes
        // the screen.
        anim.findViewById<View>(R.id.rbStyleRealistic).performClick()
        runner.click("取消")
        assertTrue(anim.isFinishing)
    }

    @Test
    fun aFailedDownloadIsReported() {
        // Restored in finally because this setting outlives the test.
        backend.setDownloadAvailable(false)
        try {
            animScreen("13700000003")
            runner.click("下载")
            runner.until(what = "the failure") { ShadowToast.getTextOfLatestToast() == "下载失败" }
            // A failed download leaves no partial first package behind.
            assertFalse(model("oil_style.pkg").exists())
        } finally {
            backend.setDownloadAvailable(true)
        }
    }

    @Test
    fun aVipOrAUserWithoutPremiumAccessSavesAtOnce() {
        // First save: a VIP user saves without any prompt.
        val anim = readyScreen("13700000004")
        AppUtils.saveLoginRespData(AppUtils.getLoginRespData()!!.apply { userInfo!!.vip = true })
        anim.binding.btnSave.performClick()
        runner.until(what = "the saved toast") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至：内部存储/Pictures/美颜相机/滤镜/AnimCamera_") == true }
        // The newest media row is the saved image, and its relative_path must match the folder
        // named in the toast.
        val saved = media.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("relative_path"), null, null, null)
        saved.moveToLast()
        assertEquals("Pictures/美颜相机/滤镜", saved.getString(0))

        // Second save: a non-VIP user still saves directly when the app config's charge flag is
        // off.
        AppUtils.saveLoginRespData(AppUtils.getLoginRespData()!!.apply { userInfo!!.vip = false })
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { charge = false })
        // Reset, so the wait below cannot match the first save's toast.
        ShadowToast.reset()
        anim.binding.btnSave.performClick()
        runner.until(what = "the second save") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
    }

    @Test
    fun otherwiseARewardVideoWatchedToTheEndSaves() {
        val anim = readyScreen("13700000005")
        anim.binding.btnSave.performClick()
        // The first attempt closes the video early, and the app answers with a dialog instead of
        // saving.
        runner.click("看广告")
        runner.until(what = "the reward video") { runner.overlay(anim, "tt_ad_close") != null }
        runner.overlay(anim, "tt_ad_close")!!.performClick()
        runner.run()
        assertTrue(runner.screen().contains("需要看完广告才能保存图片"))
        runner.click("确定")

        anim.binding.btnSave.performClick()
        runner.click("看广告")
        runner.until(what = "the reward video") { runner.overlay(anim, "tt_ad_close") != null }
        // The second attempt advances the looper clock by 16 seconds before closing the video, so
        // it counts as watched to the end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        runner.overlay(anim, "tt_ad_close")!!.performClick()
        runner.until(what = "the saved toast") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
    }

    @Test
    fun aCancelledPaymentShowsOneInterstitialWhoseDismissalGrantsTheTrial() {
        val anim = readyScreen("13700000006")
        anim.binding.btnSave.performClick()
        // This opens PayActivity, and backing out of it counts as a cancelled payment.
        runner.click("开通会员")
        runner.run()
        assertEquals("PayActivity", runner.top()!!.javaClass.simpleName)
        runner.top()!!.onBackPressed()
        runner.until(what = "the interstitial") { runner.overlay(anim, "tt_ad_close") != null }
        runner.overlay(anim, "tt_ad_close")!!.performClick()
        runner.run()
        assertEquals("已获得免费试用资格", ShadowToast.getTextOfLatestToast())
        // The trial is stored in MMKV under free_trial. Only one child remains in the content
        // view, so the closed interstitial has been removed.
        assertTrue(MMKV.defaultMMKV().decodeBool("free_trial"))
        assertEquals(1, anim.findViewById<ViewGroup>(android.R.id.content).childCount)
    }
}
