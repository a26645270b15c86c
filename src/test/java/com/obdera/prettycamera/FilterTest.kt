/*
 * Tests the filter screen on a gallery picture from FakeMediaStore. It covers decoding that
 * follows the EXIF orientation, the filter factory, the filter strip, and the save flow for a VIP,
 * for trial users, under a config with charging off, and after a cancelled payment. filterScreen
 * stores the picture, logs in, opens FilterActivity and waits until its private sourceBitmap is
 * set; the tests read and write private fields by reflection. Robolectric has no OpenGL renderer,
 * so rendered puts a bitmap into resultBitmap to stand for a filter's output. save clicks the save
 * button and reads the newest row and its file back from the store.
 */
package com.obdera.prettycamera

import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import com.obdera.prettycamera.filter.BaseFilter
import com.obdera.prettycamera.filter.BeautyFilter
import com.obdera.prettycamera.filter.FilterFactory
import com.obdera.prettycamera.filter.LookupFilter
import com.obdera.prettycamera.filter.SepiaFilter
import com.obdera.prettycamera.ui.filter.FilterActivity
import com.obdera.prettycamera.ui.filter.FilterAdapter
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilterTest : AppTest() {
    private val runner = AppRunner()
    /**
     * Set by filterScreen; save reads the saved picture back from this store.
     */
    private lateinit var media: FakeMediaStore

    /** The filter screen for a picture of the gallery, rotated by its EXIF orientation. */
    private fun filterScreen(phone: String, orientation: Int = ExifInterface.ORIENTATION_NORMAL): FilterActivity {
        media = FakeMediaStore.install()
        val picture = media.addPicture("p.jpg", 1_700_000_000L)
        // This is the path FakeMediaStore uses for the id, so the EXIF orientation is written into
        // the stored JPEG itself.
        val file = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "media-${android.content.ContentUris.parseId(picture)}.jpg")
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString()); saveAttributes() }
        val main = runner.startLoggedIn(phone)
        ActivityNavigator.openFilter(main, picture)
        runner.run()
        val filter = runner.top() as FilterActivity
        // Returns only once sourceBitmap holds the decoded picture.
        runner.until(what = "the decoded picture") { source(filter) != null }
        return filter
    }

    private fun source(filter: FilterActivity) = field(filter, "sourceBitmap") as Bitmap?

    private fun field(filter: FilterActivity, name: String) =
        FilterActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(filter)

    /** OpenGL has no renderer here: a bitmap stands for the render's result. */
    private fun rendered(filter: FilterActivity): Bitmap {
        // The bitmap is 40 x 30, the stored picture's size before rotation. A save of it can thus
        // be told apart from the upright source, which is 30 x 40 after a 90-degree rotation.
        val result = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        FilterActivity::class.java.getDeclaredField("resultBitmap").apply { isAccessible = true }.set(filter, result)
        return result
    }

    @Test
    fun thePictureIsDecodedUprightAndEachTitleGetsItsFilter() {
        val filter = filterScreen("13500000001", ExifInterface.ORIENTATION_ROTATE_90)
        // ORIENTATION_ROTATE_90 turns the stored 40 x 30 picture into one 30 wide and 40 high.
        assertEquals(30, source(filter)!!.width)
        assertEquals(40, source(filter)!!.height)

        val titles = filter.resources.getStringArray(R.array.filter_title)
        // Titles 1 and 17 of filter_title map to LookupFilter. Named keys map to their own
        // classes, and an unknown name falls back to a plain BaseFilter.
        assertTrue(FilterFactory.createFilter(titles[1]) is LookupFilter)
        assertTrue(FilterFactory.createFilter(titles[17]) is LookupFilter)
        assertTrue(FilterFactory.createFilter("Sepia Tone") is SepiaFilter)
        assertTrue(FilterFactory.createFilter(FilterFactory.BEAUTY_KEY) is BeautyFilter)
        assertEquals(BaseFilter::class.java, FilterFactory.createFilter("no such filter").javaClass)

        // The watermark keeps the bitmap's size.
        val marked = filter.addWatermark(source(filter)!!, "美颜相机", false)!!
        assertEquals(30, marked.width)
        assertEquals(40, marked.height)
    }

    @Test
    fun theStripChecksOneFilterAndTheOriginalShowsTheSource() {
        val filter = filterScreen("13500000002")
        val strip = filter.binding.rvFilters
        runner.run()
        // The strip has one item per title, and the first item is the original.
        assertEquals(filter.resources.getStringArray(R.array.filter_title).size, strip.adapter!!.itemCount)
        val first = strip.findViewHolderForAdapterPosition(0) as FilterAdapter.FilterViewHolder
        // At the start, the original's image is shown at full alpha.
        assertEquals(1f, first.binding.ivFilter.alpha)
        assertEquals("原图", first.binding.tvName.text.toString())
        assertEquals("滤1", (strip.findViewHolderForAdapterPosition(1) as FilterAdapter.FilterViewHolder).binding.tvName.text.toString())

        first.binding.ivFilter.performClick()
        runner.run()
        // Choosing the original puts the source bitmap itself, the same instance, in the preview,
        // and leaves only index 0 checked.
        assertSame(source(filter), (filter.binding.ivPreview.drawable as android.graphics.drawable.BitmapDrawable).bitmap)
        assertEquals(listOf(true), filter.viewModel.items.value!!.filter { it.checked }.map { it.index == 0 })
    }

    /** Saves, as a VIP, what the screen shows; the picture written. */
    private fun save(filter: FilterActivity): Bitmap {
        ShadowToast.reset()
        filter.binding.btnSave.performClick()
        // The test waits for the toast that names the target folder, which appears once the save
        // is done.
        runner.until(what = "the saved toast") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至：内部存储/Pictures/美颜相机/滤镜/") == true }
        // The query asks for no order, so FakeMediaStore returns rows in insertion order and the
        // saved picture's row is the last one.
        val saved = media.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "relative_path"), null, null, null)
        saved.moveToLast()
        assertEquals("Pictures/美颜相机/滤镜", saved.getString(1))
        return android.graphics.BitmapFactory.decodeFile(File(filter.cacheDir, "media-${saved.getLong(0)}.jpg").path)
    }

    @Test
    fun aVipSavesAtOnce() {
        val filter = filterScreen("13500000003", ExifInterface.ORIENTATION_ROTATE_90)
        // Marking the stored user as a VIP lets the save go straight through, without the prompt
        // the other tests get.
        AppUtils.saveLoginRespData(AppUtils.getLoginRespData()!!.apply { userInfo!!.vip = true })
        // before any filter, the source
        assertEquals(40, save(filter).height)
        // Once resultBitmap holds a render, the save writes that render, which is 30 high rather
        // than the source's 40.
        rendered(filter)
        assertEquals(30, save(filter).height)
        // back on the original, the source again
        runner.run()
        (filter.binding.rvFilters.findViewHolderForAdapterPosition(0) as FilterAdapter.FilterViewHolder).binding.ivFilter.performClick()
        runner.run()
        // Choosing the original again makes the save use the source, which is 40 high.
        assertEquals(40, save(filter).height)
    }

    @Test
    fun withTheTrialTheUserChoosesAdOrVipElseThePayScreen() {
        val filter = filterScreen("13500000004")
        rendered(filter)
        filter.binding.btnSave.performClick()
        // For a user who is not a VIP, with the trial on, saving offers a choice between
        // membership and watching an ad.
        assertTrue(runner.screen().contains("推荐开通会员可免广告、去水印保存。\n当然您也可以看广告获取一次保存机会。"))
        runner.click("开通会员")
        runner.run()
        assertEquals("PayActivity", runner.top()!!.javaClass.simpleName)
        runner.top()!!.finish()
        runner.run()

        // With the trial off, saving goes straight to PayActivity, which makes it the second
        // PayActivity opened in this test.
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { showTrial = false })
        filter.binding.btnSave.performClick()
        runner.run()
        assertEquals(2, runner.opened.count { it.simpleName == "PayActivity" })
    }

    @Test
    fun withoutPremiumAReturnedRewardVideoSaves() {
        val filter = filterScreen("13500000005")
        // With charge off, saving plays a reward video, whose close button is found by the id name
        // tt_ad_close in an overlay.
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { charge = false })
        rendered(filter)
        filter.binding.btnSave.performClick()
        runner.until(what = "the reward video") { runner.overlay(filter, "tt_ad_close") != null }
        // Advances the main looper by 16 seconds of fake time, so the video runs out before its
        // close button is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        runner.overlay(filter, "tt_ad_close")!!.performClick()
        runner.until(what = "the saved toast") { ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存至") == true }
    }

    @Test
    fun afterACancelledPaymentOneInterstitialShows() {
        val filter = filterScreen("13500000006")
        rendered(filter)
        filter.binding.btnSave.performClick()
        runner.click("开通会员")
        runner.run()
        // Backing out of PayActivity cancels the payment. The filter screen then shows one
        // interstitial and keeps it in instlAd.
        runner.top()!!.onBackPressed()
        runner.run()
        runner.until(what = "the interstitial") { runner.overlay(filter, "tt_ad_content") != null }
        assertNotNull(field(filter, "instlAd"))
    }
}
