/*
 * Decodes the image whose Uri comes in the intent on the app executor, turns it upright, bounds it
 * by the screen size and shows it as the preview. Each filter chosen in the view model is drawn
 * with GLES20 into a window surface taken from a TakeFilterPictureController. The controller's
 * onCapture callback keeps the plain output in resultBitmap and shows it, with a watermark when
 * the user has premium access but not VIP. The save button, going by premium, VIP and config
 * state, leads to a reward ad, the pay screen or saveImage, which writes a copy of the current
 * bitmap as JPEG on the executor. A cancel-pay event from EventBus makes the next onResume show an
 * interstitial ad while back navigation is blocked.
 */
package com.obdera.prettycamera.ui.filter

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MyAlertDialog
import app.dialog.LoadingDialog
import app.dialog.AdLoadingDialog
import com.github.commons.util.AppInfoUtils
import com.github.commons.util.AppLog
import com.github.commons.util.BitmapUtils
import com.github.commons.util.ScreenUtils
import com.github.commons.util.ToastUtils
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.InstlAd
import com.obdera.prettycamera.MyApplication
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.FilterActivityBinding
import com.obdera.prettycamera.filter.FilterFactory
import com.obdera.prettycamera.gl.EglHelper
import com.obdera.prettycamera.gl.FilterRenderer
import com.obdera.prettycamera.gl.GlBitmapUtils
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Filter picker: applies the selected filter to the picked image with OpenGL,
 * shows the result and saves it to the pictures folder.
 */
class FilterActivity : BaseBindingActivity<FilterViewModel, FilterActivityBinding>() {

    /**
     * Written once by the decode task on the executor and null until then, so the observer ignores
     * filter picks that arrive earlier.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * The plain output of the last filter render, or null while the original is chosen; a value is
     * recycled before it is replaced.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Set by the cancel-pay event and cleared by the next onResume, which then starts an
     * interstitial ad.
     */
    private var payCanceled: Boolean = false
    private var instlAd: InstlAd? = null
    /**
     * True from the start of showInterstitialAd until the ad loads or 3 s pass, so onResume can't
     * start a second ad meanwhile.
     */
    private var adLoading: Boolean = false
    /**
     * False while an interstitial ad is pending; any ad state callback or the 3 s timer sets it
     * back.
     */
    private var backEnabled = true
    /**
     * The latest render's controller, kept so that the next render or onDestroy can close it.
     */
    private var filterController: TakeFilterPictureController? = null
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.filter_activity
    override fun getViewModelClass(): Class<FilterViewModel> = FilterViewModel::class.java

    /**
     * While backEnabled is false, back presses are dropped.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Non-VIP users of a non-debuggable build get FLAG_SECURE, which blocks screenshots and
        // screen recording of this window.
        if (!AppUtils.isVip()) {
            if (!AppInfoUtils.isDebuggable(this)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        // Without an image Uri there is nothing to filter, so the activity ends before it
        // registers with EventBus.
        val imageUri = intent.getParcelableExtra<Uri>(ActivityNavigator.KEY_URI)
        if (imageUri == null) {
            finish()
            return
        }

        // EventBus throws when one subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.btnBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        // Load source bitmap off the main thread.
        MyApplication.getInstance().getExecutor().execute {
            val sizes = ScreenUtils.getScreenSize(this)
            // The rotation degree is read from its own stream, apart from the one the sampled
            // decode reads.
            val degree = BitmapUtils.getRotationDegree(contentResolver.openInputStream(imageUri))
            val decoded = BitmapUtils.decodeSampledBitmap(
                contentResolver, imageUri, sizes[0], sizes[1]
            )
            // For a nonzero degree the rotated bitmap takes the place of the decoded one, which is
            // recycled at once so two full copies aren't kept.
            sourceBitmap = if (degree != 0) {
                val rotate = BitmapUtils.rotate(decoded, degree)
                decoded.recycle()
                rotate
            } else {
                decoded
            }
            // Views may only be touched on the UI thread, so the preview update is posted there.
            runOnUiThread {
                binding.ivPreview.setImageBitmap(sourceBitmap)
            }
        }

        // Re-render the preview when a filter is selected.
        viewModel.selectedItem.observe(this) { item ->
            if (sourceBitmap != null) {
                // The observer runs on the main thread, so the whole GL render below runs there
                // synchronously.
                applyFilter(item)
            }
        }

        // Save button.
        binding.btnSave.setOnClickListener(View.OnClickListener {
            // No premium access leads to the reward ad, VIP saves at once, premium without VIP and
            // showTrial offers a choice of ad or pay, and anything else opens the pay screen.
            val appConfig = AppUtils.getAppConfig()
            if (!AppConfigManager.hasPremiumAccess()) {
                showRewardVideoAd()
            } else if (AppUtils.isVip()) {
                saveImage()
            } else if (appConfig?.showTrial == true) {
                MyAlertDialog(this)
                    .setTitle("温馨提示")
                    .setContent("推荐开通会员可免广告、去水印保存。\n当然您也可以看广告获取一次保存机会。")
                    .setNegativeButton("看广告") {
                        showRewardVideoAd()
                    }
                    .setPositiveButton("开通会员") {
                        ActivityNavigator.openPay(this)
                    }.show()
            } else {
                ActivityNavigator.openPay(this)
            }
        })

        // The adapter is given the view model, the same object whose selectedItem is observed
        // above.
        binding.rvFilters.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.rvFilters.setAdapter(FilterAdapter(viewModel))
    }

    private fun applyFilter(item: FilterAdapter.FilterItem) {
        // The first title in the filter_title array stands for the original image: it is shown as
        // is and no render runs.
        if (item.name == resources.getStringArray(R.array.filter_title)[0]) {
            binding.ivPreview.setImageBitmap(sourceBitmap)
            // The source is shown, so it is what saveImage writes now.
            resultBitmap?.takeIf { !it.isRecycled }?.recycle()
            resultBitmap = null
        } else {
            val bitmap = sourceBitmap
            if (bitmap != null) {
                val controller = TakeFilterPictureController(object : TakeFilterPictureController.BitmapCallback {
                    override fun onCapture(bitmap: Bitmap) {
                        // The watermark only goes on the preview; is4Showing false picks the
                        // larger text and spacing.
                        val premium = AppConfigManager.hasPremiumAccess()
                        if (premium && !AppUtils.isVip()) {
                            val watermark = addWatermark(
                                bitmap,
                                AppUtils.getAppName().toString(),
                                false
                            )
                            // addWatermark returns null after running out of memory, and
                            // setImageBitmap(null) then leaves the preview empty.
                            binding.ivPreview.setImageBitmap(watermark)
                        } else {
                            binding.ivPreview.setImageBitmap(bitmap)
                        }

                        // Only the shown preview gets the watermark. resultBitmap keeps the plain
                        // filter output, and saveImage writes a copy of it. The previous result is
                        // recycled before it is replaced.
                        if (resultBitmap != null && !resultBitmap!!.isRecycled) {
                            resultBitmap!!.recycle()
                        }
                        resultBitmap = bitmap
                    }
                })
                // the previous render's reader is done with
                filterController?.close()
                filterController = controller
                // The render target takes the source's pixel size, so the filtered output keeps
                // its dimensions.
                controller.open(bitmap.width, bitmap.height, 1)
                // A new EGL display, context and window surface are made for each render and
                // released at its end, so the GL calls below go to this context only.
                val eglHelper = EglHelper()
                eglHelper.setupDisplay()
                eglHelper.createContext()
                val surface = controller.surface
                if (surface != null) {
                    eglHelper.createWindowSurface(surface)
                }

                // OpenGL stuff
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                // With back-face culling on, only faces wound toward the camera are drawn.
                GLES20.glEnable(GLES20.GL_CULL_FACE)
                val filterRenderer = FilterRenderer(this)
                filterRenderer.setFilter(FilterFactory.createFilter(item.name))
                filterRenderer.setTexture(GlBitmapUtils.createTexture(bitmap), false)
                val viewMatrix = FloatArray(16)
                Matrix.setIdentityM(viewMatrix, 0)
                filterRenderer.setSize(bitmap.width, bitmap.height)
                // The camera sits at z = 3 looking at the origin with y up; the ortho volume from
                // near 1 to far 10 holds the z = 0 plane, and -1..1 in x and y spans the whole
                // viewport.
                Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f)
                val projModel = FloatArray(16)
                Matrix.orthoM(projModel, 0, -1f, 1f, -1f, 1f, 1f, 10f)
                GLES20.glViewport(0, 0, bitmap.width, bitmap.height)
                val viewMatrix2 = FloatArray(16)
                // multiplyMM applies its right operand first, so this yields projection times
                // view; the swapped order would give a different matrix.
                Matrix.multiplyMM(viewMatrix2, 0, projModel, 0, viewMatrix, 0)
                filterRenderer.setMatrix(viewMatrix2)
                filterRenderer.draw()
                // swapBuffers hands the frame to the controller's surface; the renderer, surface
                // and context are then freed, so no GL state outlives one render.
                eglHelper.swapBuffers()
                filterRenderer.release()
                eglHelper.destroySurface()
                eglHelper.release()
            }
        }
    }

    /**
     * On Android 10 and later the picture becomes a MediaStore entry, on older versions a file in
     * the public pictures folder; both paths compress to JPEG at quality 100 on the executor and
     * recycle the copy afterwards.
     */
    private fun saveImage() {
        // The filter's result, or the source before any filter and with the original chosen. A
        // copy is written, so that a filter change or a close can't recycle it meanwhile.
        val bitmap = (resultBitmap ?: sourceBitmap)?.let { it.copy(it.config, false) } ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+: use MediaStore
            try {
                // A timestamp down to the millisecond field names the picture, so saves made at
                // different moments get different names.
                val fileName = "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA)
                    .format(System.currentTimeMillis())

                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // RELATIVE_PATH puts the entry in a fixed subfolder under Pictures/app name.
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + AppUtils.getAppName() + "/" + "滤镜")
                }
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")

                // insert returns null when the entry can't be made, and then nothing is written
                // and no message is shown.
                val uri: Uri? =
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                if (uri != null) {
                    val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        // Compression and closing the stream run on the executor. Only the dialog
                        // close is posted back to the UI thread. A failed write leaves no empty
                        // picture behind.
                        MyApplication.getInstance().getExecutor().execute {
                            try {
                                outputStream.use {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    it.flush()
                                }
                                ToastUtils.showShort("图片已保存至：内部存储/" + Environment.DIRECTORY_PICTURES + "/" + AppUtils.getAppName() + "/" + "滤镜" + "/" + fileName + ".jpg")
                            } catch (e: Exception) {
                                contentResolver.delete(uri, null, null)
                                AppLog.error("FilterActivity", "保存失败：" + Log.getStackTraceString(e))
                                ToastUtils.showShort("保存失败")
                            }
                            // The copy is recycled after success and failure alike, as nothing
                            // else refers to it.
                            bitmap.recycle()
                            runOnUiThread {
                                loadDialog.dismiss()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors thrown before the write is handed to the executor, such as from insert or
                // openOutputStream, end up here.
                AppLog.error("FilterActivity", "保存失败：" + Log.getStackTraceString(e))
                ToastUtils.showShort("保存失败")
            }
        } else {
            // < Android 10: in Pictures/App Name/滤镜
            // Use Environment.getExternalStoragePublicDirectory()
            val fileName = "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA)
                .format(System.currentTimeMillis()) + ".jpg"
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.getAppName().toString() + "/" + "滤镜" + "/" + fileName
            )
            // The path has folders in it, so parentFile is not null; mkdirs creates both the app
            // folder and the subfolder.
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            MyApplication.getInstance().getExecutor().execute {
                BitmapUtils.saveBitmap(bitmap, file, 100, Bitmap.CompressFormat.JPEG)
                bitmap.recycle()
                runOnUiThread {
                    // The media scan makes the new file visible to gallery apps, which don't see a
                    // plain file write otherwise.
                    MediaScannerConnection.scanFile(
                        this@FilterActivity,
                        arrayOf<String>(file.absolutePath),
                        arrayOf<String>("image/jpg"),
                        null
                    )
                    ToastUtils.showShort("图片已保存至：内部存储/" + Environment.DIRECTORY_PICTURES + "/" + AppUtils.getAppName() + "/" + "滤镜" + "/" + fileName)
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, the thread where onResume reads payCanceled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        // Any other string event is ignored.
        if (event == "com.obdera.prettycamera.ACTION_ON_CANCEL_PAY") {
            payCanceled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves in progress use their own copy, so recycling both bitmaps here doesn't break a
        // pending write.
        if (sourceBitmap != null && !sourceBitmap!!.isRecycled) {
            sourceBitmap!!.recycle()
            sourceBitmap = null
        }
        if (resultBitmap != null && !resultBitmap!!.isRecycled) {
            resultBitmap!!.recycle()
            resultBitmap = null
        }
        instlAd?.destroy()
        // Closes the controller of the last render; renders before it were closed as each new one
        // began.
        filterController?.close()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs once per canceled payment, since payCanceled is cleared before the ad starts, and
        // never for VIP users.
        if (!AppUtils.isVip() && payCanceled && !adLoading) {
            payCanceled = false
            backEnabled = false
            showInterstitialAd()
        }
        // Refreshed on each resume, as premium access may have changed while the pay screen was
        // open.
        viewModel.enabledState.setValue(AppConfigManager.hasPremiumAccess())
    }

    private fun showInterstitialAd() {
        adLoading = true
        // If no ad callback arrives, this timer gives back navigation and adLoading their normal
        // values after 3000 ms.
        binding.ivPreview.postDelayed({
            adLoading = false
            backEnabled = true
        }, 3000)
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000,
            {
                // The loaded ad is kept so that its dismissal or onDestroy can destroy it.
                instlAd = it.ad
                adLoading = false
            },
            object : AdStateListener {
                override fun onClicked() {
                    backEnabled = true
                }

                override fun onDismiss() {
                    backEnabled = true
                    instlAd?.destroy()
                }

                override fun onLoadFail() {
                    backEnabled = true
                }

                override fun onShow() {
                    backEnabled = true
                }
            }
        )
    }

    private fun showRewardVideoAd() {
        val dialog = AdLoadingDialog(this)
        // A true result shows a dialog and saves nothing; a false result calls saveImage.
        AdHelper.loadAndShowRewardVideoAd(this, dialog, true, false,
            { isSuccess ->
                if (isSuccess) {
                    MyAlertDialog(this)
                        .setContent("需要看完广告才能保存图片")
                        .setPositiveButton("确定", null).show()
                } else {
                    saveImage()
                }
            }
        )
    }

    override fun useLightMode(): Boolean = true

    /**
     * Copies src 1:1 into a new ARGB_8888 bitmap of the same size and tiles the text over it at
     * -45 degrees; is4Showing picks 18sp text with 25dp gaps, otherwise 54sp with 75dp, and null
     * is returned after an OutOfMemoryError.
     */
    fun addWatermark(
        src: Bitmap,
        watermark: String,
        is4Showing: Boolean
    ): Bitmap? {
        val textSize: Float
        val spaceSize: Float
        if (is4Showing) {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                this.resources.displayMetrics
            )
            spaceSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                25f,
                this.resources.displayMetrics
            )
        } else {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                54f,
                this.resources.displayMetrics
            )
            spaceSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                75f,
                this.resources.displayMetrics
            )
        }
        val width = src.width
        val height = src.height
        // The diagonal of a square on the longer side, sqrt(2 * max²), so the rotated grid covers
        // the whole image; for 1080×1920 it is sqrt(2 * 1920²) ≈ 2715.
        val diagonalLine = Math.sqrt((2 * (if (width > height) width * width else height * height)).toDouble())
            .toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect()
        paint.setTextSize(textSize)
        // The tight text bounds give the tile's width and height for the grid steps below.
        paint.getTextBounds(watermark, 0, watermark.length, rect)
        val textWidth = rect.width()
        val textHeight = rect.height()
        var result: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val cv = Canvas(result!!)
            // s1 and s2 are the same rectangle, so src is drawn without scaling.
            val s1 = Rect(0, 0, src.width, src.height)
            val s2 = Rect(0, 0, width, height)
            val dp = Paint()
            dp.setDither(true)
            dp.setFilterBitmap(true)
            cv.drawBitmap(src, s1, s2, dp)
            cv.drawColor(Color.TRANSPARENT)
            // 0xF0F0F0 has an alpha byte of zero, so setAlpha(127) must follow to make the light
            // gray half-transparent.
            paint.setColor(0xF0F0F0)
            paint.setAlpha(127)
            paint.setDither(true)
            paint.setFilterBitmap(true)
            // The canvas is shifted before the rotation so the turned grid starts outside the
            // image; with a 2715 diagonal, height 1920 and spaceSize 225, the shift is (-1020,
            // 1020).
            if (width > height) {
                cv.translate(
                    (width - diagonalLine - spaceSize),
                    (diagonalLine - width + spaceSize)
                )
            } else {
                cv.translate(
                    (height - diagonalLine - spaceSize),
                    (diagonalLine - height + spaceSize)
                )
            }
            cv.rotate(-45f)
            var offsetX = 0
            // Columns step by textWidth + spaceSize and rows by spaceSize + textHeight, each up to
            // diagonalLine; odd rows are moved by half a text width so that rows alternate.
            while (offsetX <= diagonalLine) {
                var offsetY = 0
                var j = 0
                while (offsetY <= diagonalLine) {
                    if (j % 2 == 0) {
                        cv.drawText(watermark, offsetX.toFloat(), offsetY.toFloat(), paint)
                    } else {
                        cv.drawText(watermark, (textWidth / 2 + offsetX).toFloat(), offsetY.toFloat(), paint)
                    }
                    // toInt drops the fractional part of each step, so rows drift slightly closer
                    // together than the float spacing.
                    offsetY = (offsetY + spaceSize + textHeight).toInt()
                    j++
                }
                offsetX = (offsetX + textWidth + spaceSize).toInt()
            }
            cv.save()
        } catch (e: OutOfMemoryError) {
            // After an out-of-memory failure the partly drawn bitmap is freed and null is returned
            // in its place.
            if (result != null && !result.isRecycled) {
                result.recycle()
                result = null
            }
        }
        return result
    }

    companion object {
        /**
         * Binding adapter for the "items" attribute: the list itself isn't used, the existing
         * adapter is only told its data changed, and nothing happens if no adapter is set yet.
         */
        @JvmStatic
        @BindingAdapter(value = ["items"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<FilterAdapter.FilterItem>) {
            val adapter = recyclerView.getAdapter()
            adapter?.notifyDataSetChanged()
        }
    }
}
