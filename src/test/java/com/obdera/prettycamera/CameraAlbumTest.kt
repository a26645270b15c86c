/*
 * Exercises the camera and album screens with FakeMediaStore installed as the media provider. On
 * the camera side it covers taking a photo through the system capture intent, surviving recreation
 * while the camera app is in front, cancellation, a failed insert and refused permission. On the
 * album side it covers the paged gallery grouped by day, and its storage permission. No camera
 * actually runs. The test reads the ACTION_IMAGE_CAPTURE intent the app started, writes a picture
 * to its EXTRA_OUTPUT URI as a camera app would, and hands back the result through the shadow
 * activity's receiveResult. Permissions are granted or denied on the shadow application before a
 * screen asks for them.
 */
package com.obdera.prettycamera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import com.obdera.prettycamera.ui.album.AlbumActivity
import com.obdera.prettycamera.ui.album.ImageAdapter
import com.obdera.prettycamera.ui.anim.AnimGenerateActivity
import com.obdera.prettycamera.ui.filter.FilterActivity
import com.obdera.prettycamera.ui.main.CameraActivity
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.util.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CameraAlbumTest : AppTest() {
    private val runner = AppRunner()
    /**
     * A getter, so each use reads the application of the current Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun topName() = runner.top()?.javaClass?.simpleName

    /**
     * The latest capture intent the app started; its EXTRA_OUTPUT is the URI the photo must be
     * written to.
     */
    private fun capture(): Intent = runner.started.last { it.action == MediaStore.ACTION_IMAGE_CAPTURE }

    /** A logged-in user's camera button, with the permission granted: the camera app is asked. */
    private fun openCamera(phone: String): MainActivity {
        val main = runner.startLoggedIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.binding.ivCamera.performClick()
        runner.run()
        return main
    }

    @Test
    fun theCameraTakesAPhotoAndHandsItOn() {
        val media = FakeMediaStore.install()
        openCamera("13600000001")
        val photo = capture().getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // turned while the camera app is open: the same capture's photo comes back
        val camera = runner.recreate() as CameraActivity
        runner.run()
        assertEquals(1, runner.started.count { it.action == MediaStore.ACTION_IMAGE_CAPTURE })
        // The picture is written before the result is delivered, as a real camera app finishes
        // writing before returning RESULT_OK.
        media.writePicture(photo)
        shadowOf(camera).receiveResult(capture(), Activity.RESULT_OK, null)
        runner.run()
        // A successful capture keeps the camera screen open for its filter and animation buttons.
        assertFalse(camera.isFinishing)

        camera.binding.btnFilter.performClick()
        runner.run()
        assertEquals("FilterActivity", topName())
        // The photo's URI is passed on unchanged as the uri extra.
        assertEquals(photo, runner.top()!!.intent.getParcelableExtra<Uri>("uri"))
        runner.top()!!.finish()
        runner.run()
        camera.binding.btnAnim.performClick()
        runner.run()
        assertEquals(AnimGenerateActivity::class.java, runner.opened.last())
    }

    @Test
    fun aCancelledOrFailedCaptureClosesTheCamera() {
        val media = FakeMediaStore.install()
        val main = openCamera("13600000002")
        val camera = runner.top() as CameraActivity
        shadowOf(camera).receiveResult(capture(), Activity.RESULT_CANCELED, null)
        // Cancelling finishes the camera screen at once, even before run(). The row inserted for
        // the photo's output is also removed, so the store counts 0 rows.
        assertTrue(camera.isFinishing)
        assertEquals(0, media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).count)
        runner.run()

        // With full set, FakeMediaStore.insert returns null. The camera screen still opens, as the
        // check below shows, and it reports the failure in a toast.
        media.full = true
        main.binding.ivCamera.performClick()
        runner.run()
        assertEquals("打开相机失败", ShadowToast.getTextOfLatestToast())
        assertTrue(runner.opened.last() == CameraActivity::class.java)

        // When the permission is denied, the explanation dialog is agreed to and the denial is
        // then delivered by hand through onRequestPermissionsResult, because Robolectric only
        // records the request and does not answer it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        main.binding.ivCamera.performClick()
        runner.click("同意")
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        runner.run()
        assertEquals("权限申请被拒绝", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens the album from the main screen and returns it once run() settles. target names, by
     * class, the screen to continue to, or is null for the plain album.
     */
    private fun album(main: MainActivity, target: Class<*>?): AlbumActivity {
        ActivityNavigator.openAlbum(main, target?.name)
        runner.run()
        return runner.top() as AlbumActivity
    }

    @Test
    fun theAlbumShowsTheGalleryByDayAndOpensTheChosenImage() {
        val media = FakeMediaStore.install()
        // Pictures 0 to 4 are at day1. Picture n from 5 on is at day1 + 90_000 + n seconds, which
        // is more than a day later. So the 65 pictures fall into two day sections, as checked
        // after the second page loads.
        val day1 = 1_700_000_000L
        repeat(65) { media.addPicture("p$it.jpg", day1 + if (it < 5) 0 else 90_000 + it) }
        val main = runner.startLoggedIn("13600000003")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val album = album(main, FilterActivity::class.java)
        assertEquals("选择图片", album.binding.titleView.text.toString())
        assertFalse(album.binding.cameraButton.isShown)
        // The first page arrives asynchronously. It holds PAGE_SIZE pictures, with a section
        // header of view type 1 at position 0.
        runner.until(what = "the images") { album.viewModel.images.value!!.isNotEmpty() }
        val items = album.viewModel.images.value!!
        assertEquals(1, items[0].viewType())
        assertEquals(AlbumViewModelPage, items.count { it is ImageAdapter.PictureItem })
        val grid = album.binding.recyclerView.layoutManager as GridLayoutManager
        // In the three-column grid, headers take a whole row and pictures take one column each.
        assertEquals(3, grid.spanCount)
        assertEquals(3, grid.spanSizeLookup.getSpanSize(0))
        assertEquals(1, grid.spanSizeLookup.getSpanSize(1))

        // Scrolling far past the end makes the list load the next page, after which all 65
        // pictures and both day headers are present.
        album.binding.recyclerView.scrollBy(0, 1_000_000)
        runner.until(what = "the next page") { album.viewModel.images.value!!.count { it is ImageAdapter.PictureItem } == 65 }
        assertEquals(2, album.viewModel.images.value!!.count { it is ImageAdapter.SectionItem })

        // Clicking the title twice brings the grid back to its first position; run(500) lets the
        // scroll finish.
        album.binding.titleView.performClick()
        album.binding.titleView.performClick()
        runner.run(500)
        assertEquals(0, grid.findFirstVisibleItemPosition())

        // items still holds the first page, where position 1 is the first picture after the
        // header.
        val picture = items[1] as ImageAdapter.PictureItem
        // The picture is selected by clicking the first child of its cell.
        album.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        assertEquals(picture.image.uri, album.viewModel.getSelectedImage()!!.uri)
        album.binding.confirmButton.performClick()
        runner.run()
        assertEquals("FilterActivity", topName())
        assertEquals(picture.image.uri, runner.top()!!.intent.getParcelableExtra<Uri>("uri"))
    }

    @Test
    fun theAnimAlbumTakesAPhotoForTheCartoon() {
        val media = FakeMediaStore.install()
        media.addPicture("only.jpg", 1_700_000_000L)
        val main = runner.startLoggedIn("13600000004")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val album = album(main, AnimGenerateActivity::class.java)
        // Only the album that leads to the animation screen shows a camera button, unlike the
        // filter album above.
        assertTrue(album.binding.cameraButton.isShown)
        album.binding.cameraButton.performClick()
        runner.run()
        val photo = capture().getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        media.writePicture(photo)
        // made again while the camera app is open
        shadowOf(runner.recreate()).receiveResult(capture(), Activity.RESULT_OK, null)
        runner.run()
        assertEquals(AnimGenerateActivity::class.java, runner.opened.last())
        assertEquals(photo, runner.top()!!.intent.getParcelableExtra<Uri>("uri"))
    }

    @Test
    fun withoutStorageTheAlbumAsksAndCloses() {
        FakeMediaStore.install().addPicture("a.jpg", 1_700_000_000L)
        val main = runner.startLoggedIn("13600000005")
        // Without storage permission the album first explains why it needs it.
        val album = album(main, null)
        assertEquals("相册", album.binding.titleView.text.toString())
        assertTrue(runner.screen().contains("应用需要获取存储权限，用来获取图库中图片"))
        runner.click("申请权限")
        val request = shadowOf(album).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        album.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // After the permission result is delivered by hand, the list holds one header and the
        // single picture.
        runner.until(what = "the images") { album.viewModel.images.value!!.size == 2 }

        album.finish()
        runner.run()
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val refused = album(main, null)
        runner.click("拒绝")
        // Refusing the explanation closes the album at once.
        assertTrue(refused.isFinishing)
    }
}

/**
 * The album's page size, read from AlbumViewModel, so the count checked above follows
 * AlbumViewModel's value.
 */
private const val AlbumViewModelPage = com.obdera.prettycamera.ui.album.AlbumViewModel.PAGE_SIZE
