/*
 * Shows a picked image, turns it into a cartoon with on-device models, and saves the result to the
 * shared Pictures folder. onCreate decodes the source bitmap from the intent's URI. It then either
 * calls onProviderReady at once or asks the user to download the missing model packages, chaining
 * those downloads through ModelDownloadCallback. onProviderReady loads the models and runs
 * convertCurrentImage, whose result reaches onConvertResult, which stores resultBitmap and shows
 * the save button. Saving goes straight to saveImage or through an ad-or-membership dialog, and a
 * cancel-pay event from EventBus makes the next onResume show an interstitial ad while back
 * navigation is blocked.
 */
package com.obdera.prettycamera.ui.anim

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.github.commons.util.AppLog
import com.github.commons.util.FileUtils
import com.github.commons.util.ImageUtils
import com.github.commons.util.SystemUtils
import com.github.commons.util.ToastUtils
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.InstlAd
import com.obdera.prettycamera.MyApplication
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.AnimGenerateActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import com.stars.cartoonportrait.handler.ImageHandler
import com.stars.cartoonportrait.handler.ModelApkInfo
import com.stars.cartoonportrait.handler.ModelProvider
import app.dialog.MyAlertDialog
import app.dialog.LoadingDialog
import app.dialog.AdLoadingDialog
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnimGenerateActivity : BaseSimpleBindingActivity<AnimGenerateActivityBinding>() {

    /**
     * Required input: onCreate closes the screen when the intent carries no URI under this key.
     */
    private var imageUri: Uri? = null
    private var interstitialAd: InstlAd? = null
    /**
     * Set by onEvent and cleared by onResume, so each cancelled payment leads to at most one
     * interstitial.
     */
    private var payCancelled = false
    /**
     * True from the start of showInterstitialAd until the ad loads or the three-second timer
     * fires, so onResume can't start a second ad meanwhile.
     */
    private var adShowing = false
    /**
     * Decoded once and reused for every conversion; a style change also puts it back in the
     * preview.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * The latest conversion output; a newer success replaces it, and a style change or onDestroy
     * recycles it.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Assigned only in onProviderReady, which is why the style listener checks isInitialized
     * before converting.
     */
    private lateinit var imageHandler: ImageHandler
    /**
     * False only while an interstitial is pending after a cancelled payment; onBackPressed ignores
     * back presses until then.
     */
    private var backEnabled = true
    /**
     * One dialog shared by downloading, converting and saving, so each path sets its own text
     * before or after showing it.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun useLightMode() = false
    override fun getLayoutId(): Int = R.layout.anim_generate_activity

    /**
     * The toolbar back button calls this too, so it is blocked by the same flag.
     */
    override fun onBackPressed() {
        if (backEnabled) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots for non-VIP users
        if (!AppUtils.isVip() && !SystemUtils.isDebuggable(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Closing here happens before any listener is set, so none of the later steps run without
        // an image.
        imageUri = intent.getParcelableExtra(ActivityNavigator.KEY_URI)
        if (imageUri == null) {
            finish()
            return
        }

        // Guarded so that an activity already registered on the bus is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        binding.ivBack.setOnClickListener { onBackPressed() }
        Glide.with(this).load(imageUri).into(binding.ivPreview)
        binding.btnSave.setOnClickListener {
            // VIP users, or users for whom hasPremiumAccess returns false, save directly; anyone
            // else gets the ad or membership choice first.
            if (AppUtils.isVip() || !AppConfigManager.hasPremiumAccess()) {
                saveImage()
            } else {
                showAdOrVipDialog()
            }
        }

        // Decoded at full size; if the stream can't be opened or decoding fails, sourceBitmap
        // stays null and conversions do nothing but hide the save button.
        sourceBitmap = contentResolver.openInputStream(imageUri!!)?.use { BitmapFactory.decodeStream(it) }

        // The old result is recycled before the new conversion starts, once the preview shows the
        // source again; convertCurrentImage hides the save button, so the recycled bitmap can't be
        // saved meanwhile. Before the models are ready the change waits: onProviderReady converts
        // in the style checked then.
        binding.rgStyle.setOnCheckedChangeListener { _, _ ->
            if (resultBitmap != null) binding.ivPreview.setImageBitmap(sourceBitmap)
            resultBitmap?.takeIf { !it.isRecycled }?.recycle()
            if (::imageHandler.isInitialized) convertCurrentImage()
        }

        val provider = ModelProvider(this)
        if (provider.isDownloaded(provider.oilStyleApkInfo) && provider.isDownloaded(provider.modelsApkInfo)) {
            onProviderReady(provider)
        } else {
            // Only missing packages are counted: with models present, just the style package; with
            // neither present, both sizes summed, for example 40 MB plus 10 MB shows 50 MB;
            // otherwise just the models package.
            val size = when {
                provider.isDownloaded(provider.modelsApkInfo) -> provider.oilStyleApkInfo.fileSize
                !provider.isDownloaded(provider.oilStyleApkInfo) -> provider.modelsApkInfo.fileSize + provider.oilStyleApkInfo.fileSize
                else -> provider.modelsApkInfo.fileSize
            }
            // Not cancelable, and the negative button closes the screen, because nothing here
            // works without the models.
            MyAlertDialog(this)
                .setContent("动漫头像生成需要下载必要数据。大小：" + FileUtils.formatFileSize(size))
                .setPositiveButton("下载") {
                    // Download whichever package is missing; if both are, fetch them one after another
                    val apkInfo: ModelApkInfo
                    val callback: () -> Unit
                    // With both missing, the style package downloads first and its callback starts
                    // the models download, so the loading dialog stays up across both.
                    when {
                        provider.isDownloaded(provider.modelsApkInfo) -> {
                            apkInfo = provider.oilStyleApkInfo
                            callback = { onProviderReady(provider) }
                        }
                        provider.isDownloaded(provider.oilStyleApkInfo) -> {
                            apkInfo = provider.modelsApkInfo
                            callback = { onProviderReady(provider) }
                        }
                        else -> {
                            apkInfo = provider.oilStyleApkInfo
                            callback = {
                                downloadModels(provider, provider.modelsApkInfo, { onProviderReady(provider) })
                            }
                        }
                    }
                    downloadModels(provider, apkInfo, callback)
                }
                .setNegativeButton("取消") { finish() }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The takeIf guards matter because a style change may already have recycled resultBitmap.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        sourceBitmap?.takeIf { !it.isRecycled }?.recycle()
        resultBitmap?.takeIf { !it.isRecycled }?.recycle()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Back is disabled before the ad starts; showInterstitialAd re-enables it through its
        // listener or its timer.
        if (!AppUtils.isVip() && payCancelled && !adShowing) {
            payCancelled = false
            backEnabled = false
            showInterstitialAd()
        }
    }

    /**
     * Runs on the main thread; any String posted on the bus arrives here, but only the cancel-pay
     * action changes state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "com.obdera.prettycamera.ACTION_ON_CANCEL_PAY") payCancelled = true
    }

    /**
     * The handler is authorized against this activity before onProviderReady asks it to load
     * models.
     */
    private fun initHandler(provider: ModelProvider) {
        imageHandler = ImageHandler.getInstance(provider).apply {
            authorize(this@AnimGenerateActivity, "YOUR_IMAGE_HANDLER_AUTH_KEY")
        }
    }

    /**
     * Reached directly when both packages exist or as the last download callback; the order
     * matters: the provider is prepared before the handler that uses it, and the models load
     * before the first conversion, which uses the style checked now.
     */
    private fun onProviderReady(provider: ModelProvider) {
        loadingDialog.dismiss()
        provider.prepare()
        initHandler(provider)
        imageHandler.loadModels()
        convertCurrentImage()
    }

    /**
     * The dialog shown here stays up through progress updates until onProviderReady or a failed
     * download dismisses it.
     */
    private fun downloadModels(provider: ModelProvider, apkInfo: ModelApkInfo, callback: () -> Unit) {
        loadingDialog.show()
        provider.download(apkInfo, ModelDownloadCallback(callback, this))
    }

    /**
     * Holds the activity so progress and failure can reach its loading dialog; on success the
     * callback may start another download instead of finishing.
     */
    class ModelDownloadCallback(
        private val callback: () -> Unit,
        private val activity: AnimGenerateActivity
    ) : ModelProvider.DownloadCallback {

        override fun onComplete(success: Boolean) {
            if (success) {
                callback()
            } else {
                activity.loadingDialog.dismiss()
                ToastUtils.showShort("下载失败")
            }
        }

        /**
         * The value is shown with a percent sign appended.
         */
        override fun onProgress(progress: Int) {
            activity.loadingDialog.setText("下载进度..." + progress + "%")
        }
    }

    /**
     * The choice dialog only appears when ads can show and reward ads are enabled; otherwise the
     * user goes straight to the pay screen.
     */
    private fun showAdOrVipDialog() {
        val mkmpInstance = MKMP.getInstance()
        if (mkmpInstance.canAdShow() && MyApplication.getInstance().isRewardAdEnabled()) {
            MyAlertDialog(this)
                .setTitle("温馨提示")
                .setContent("推荐开通会员可免广告。\n当然您也可以看广告获取一次生成机会。")
                .setNegativeButton("看广告") {
                    // The callback's flag picks the branch: true shows a notice dialog, false
                    // calls saveImage.
                    AdHelper.loadAndShowRewardVideoAd(this, AdLoadingDialog(this), true, false) { earnedReward ->
                        if (earnedReward) {
                            MyAlertDialog(this)
                                .setContent("需要看完广告才能保存图片")
                                .setPositiveButton("确定", null)
                                .show()
                        } else {
                            saveImage()
                        }
                    }
                }
                .setPositiveButton("开通会员") {
                    ActivityNavigator.openPay(this)
                }
                .show()
        } else {
            ActivityNavigator.openPay(this)
        }
    }

    /**
     * The save button is hidden first so that no earlier result can be saved while this conversion
     * runs; the 2D radio button chooses convert2D, and any other checked style uses the realistic
     * conversion.
     */
    private fun convertCurrentImage() {
        binding.btnSave.setVisibility(View.GONE)
        sourceBitmap?.let { source ->
            loadingDialog.setText("生成中...")
            loadingDialog.show()
            if (binding.rbStyle2d.isChecked()) {
                imageHandler.convert2D(source, false) { result, bitmap ->
                    onConvertResult(result, bitmap)
                }
            } else {
                imageHandler.convertToCartoonByRealistic(source) { result, bitmap ->
                    onConvertResult(result, bitmap)
                }
            }
        }
    }

    /**
     * Codes -1 and 0 and any unknown code each show their own toast, and only 1 stores a result;
     * the dialog is dismissed in every case.
     */
    private fun onConvertResult(result: Int, bitmap: Bitmap?) {
        when (result) {
            -1 -> ToastUtils.showShort("图像读取失败")
            0 -> ToastUtils.showShort("未检测到人脸")
            1 -> {
                // A success code is taken to come with a bitmap; a null one would throw here.
                resultBitmap = bitmap!!
                if (!AppUtils.isVip()) {
                    AppConfigManager.hasPremiumAccess()
                }
                binding.ivPreview.setImageBitmap(bitmap)
                binding.btnSave.setVisibility(View.VISIBLE)
            }
            else -> ToastUtils.showShort("生成失败")
        }
        loadingDialog.dismiss()
    }

    /**
     * Does nothing when there is no result yet; the timestamp runs from year to seconds followed
     * by unpadded milliseconds, which makes file names unique per save.
     */
    private fun saveImage() {
        val bmp = resultBitmap ?: return
        val timestamp = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())

        // From Android Q on, the image goes through a MediaStore insert with a relative path;
        // older versions write a File under the public Pictures folder and then scan it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val fileName = "AnimCamera_$timestamp"
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + AppUtils.getAppName() + "/滤镜")
                    }
                    put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                }

                // A null URI or stream ends the save silently, with no toast.
                val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (uri != null) {
                    val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        loadingDialog.show()
                        loadingDialog.setText("保存中...")
                        // Compression runs off the UI thread; the dialog is dismissed back on the
                        // UI thread. A failed write leaves no empty picture behind.
                        MyApplication.getInstance().getExecutor().execute {
                            try {
                                outputStream.use {
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    it.flush()
                                }
                                ToastUtils.showShort("图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/滤镜/$fileName.jpg")
                            } catch (e: Exception) {
                                contentResolver.delete(uri, null, null)
                                AppLog.error("AnimGenerateActivity", "保存失败：${Log.getStackTraceString(e)}")
                                ToastUtils.showShort("保存失败")
                            }
                            runOnUiThread {
                                loadingDialog.dismiss()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.error("AnimGenerateActivity", "保存失败：${Log.getStackTraceString(e)}")
                ToastUtils.showShort("保存失败")
            }
        } else {
            val fileName = "AnimCamera_${timestamp}.jpg"
            // The folder under the app name is created first because the file write doesn't create
            // missing parent folders.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.getAppName() + "/滤镜/" + fileName)
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            loadingDialog.show()
            loadingDialog.setText("保存中...")
            MyApplication.getInstance().getExecutor().execute {
                ImageUtils.saveBitmapToFile(bmp, file, 100, Bitmap.CompressFormat.JPEG)
                runOnUiThread {
                    loadingDialog.dismiss()
                    // The scan makes the new file visible to gallery apps on versions without
                    // MediaStore inserts.
                    MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("image/jpg"), null)
                    ToastUtils.showShort("图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/滤镜/$fileName")
                }
            }
        }
    }

    /**
     * adShowing is set before loading so onResume can't start another ad; the three-second timer
     * re-enables back and clears adShowing whatever the ad does, so back is never blocked much
     * longer than that.
     */
    private fun showInterstitialAd() {
        adShowing = true
        binding.ivPreview.postDelayed({
            backEnabled = true
            adShowing = false
        }, 3000)
        AdHelper.loadAndShowInstlAd(this, true, true, false, 3000,
            { adBean ->
                interstitialAd = adBean.ad
                adShowing = false
            },
            object : AdStateListener {
                override fun onShow() {
                    backEnabled = true
                }

                override fun onClicked() {
                    backEnabled = true
                }

                override fun onLoadFail() {
                    backEnabled = true
                }

                override fun onDismiss() {
                    backEnabled = true
                    interstitialAd?.destroy()
                    // Only a dismissed ad can grant the free trial, and only when the app config
                    // enables showTrial.
                    if (AppUtils.getAppConfig()?.showTrial == true) {
                        MyApplication.getInstance().setFreeTrial(true)
                        ToastUtils.showShort("已获得免费试用资格")
                    }
                }
            })
    }
}
