/*
 * Keeps the server app config in memory and provides helpers for access checks, phone masking,
 * tiled diagonal watermarks and clipboard copies. loadConfig hands back any cached config at once
 * and still refreshes in the background: it polls for up to 5 seconds for a geo or IP city, then
 * requests the config and caches a successful result through setConfig. hasPremiumAccess reads the
 * cached field, so its answer can change once a load succeeds.
 */
package com.obdera.prettycamera.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import com.github.commons.util.ToastUtils
import com.obdera.prettycamera.MyApplication
import kotlin.math.sqrt
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

object AppConfigManager {

    // 定义一个属性存储配置数据
    private var config: AppConfig? = null

    // 设置方法，用于保存配置
    @JvmStatic
    fun setConfig(appConfig: AppConfig?) {
        config = appConfig
    }

    fun loadConfig(callback: ((AppConfig?) -> Unit)? = null) {
        // cb is cleared after a cached delivery, so the caller's callback runs at most once:
        // either now with the cached value, or after the fetch. The fetch still runs so the cache
        // is refreshed.
        var cb = callback
        config?.let {
            callback?.invoke(it)
            cb = null
        }
        // The wait and request run on the application executor, so a callback that was not served
        // from the cache may run off the calling thread.
        MyApplication.getInstance().getExecutor().execute {
            val startMillis = System.currentTimeMillis()
            var timeout = false
            // Polls every 100 ms. If a city appears after about 300 ms, the loop exits after about
            // three sleeps and the request is sent. If none appears within 5000 ms, cb gets null
            // and no request is made.
            while (true) {
                if (System.currentTimeMillis() - startMillis >= 5000) { // 超过5秒
                    timeout = true
                    break
                }
                if (!AppUtils.getCurrentGeoCity().isNullOrEmpty()) {
                    break
                }
                if (!AppUtils.getCurrentIpCity().isNullOrEmpty()) {
                    break
                }
                // An interrupted sleep is swallowed and polling goes on until the deadline.
                try {
                    Thread.sleep(100)
                } catch (e: Throwable) {
                }
            }
            if (timeout) {
                cb?.invoke(null)
                return@execute
            }
            MKMP.getInstance().api().getAppConfig(
                object : RespDataCallback<AppConfig> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        data: AppConfig?
                    ) {
                        // A failed or empty response leaves the earlier cached config in place,
                        // but cb still receives data, which may be null.
                        if (success && data != null) {
                            setConfig(data)
                        }
                        cb?.invoke(data)
                    }
                })
        }
    }


    fun hasPremiumAccess(): Boolean {
        // With a loaded config, either charge or VIP status grants access; without one, only VIP
        // does.
        return if (config != null) AppUtils.isCharge() || AppUtils.isVip() else AppUtils.isVip()
    }

    fun maskPhone(phone: String?): String {
        // Null or shorter than 11 characters gives "". For example, "13812345678" becomes
        // "138****5678". Longer input keeps everything from index 7 onward, so a 12-character
        // number keeps 5 trailing characters.
        if ((phone?.length ?: 0) < 11) {
            return ""
        }
        val prefix = phone?.substring(0, 3)
        val suffix = phone?.substring(7)
        return "$prefix****$suffix"
    }

    fun addWatermark(
        context: Context,
        bitmap: Bitmap,
        text: String,
        color: Int,
        is4Showing: Boolean
    ): Bitmap? {
        val textSize: Float
        val margin: Float
        // The display variant uses one third of the export sizes: 18sp and 25dp against 54sp and
        // 75dp.
        if (is4Showing) {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18.0f, context.resources.displayMetrics
            ) // 转换为像素值
            margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25.0f, context.resources.displayMetrics
            ) // 边缘留白
        } else {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 54.0f, context.resources.displayMetrics
            ) // 转换为像素值
            margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 75.0f, context.resources.displayMetrics
            ) // 边缘留白
        }
        val width = bitmap.width
        val height = bitmap.height
        var dia = if (width > height) width * width else height * height
        // dia is the diagonal of a square on the longer side, sqrt(2·max²). For 300×400 the square
        // is 160000, doubled to 320000, giving a dia of about 565.
        dia = sqrt((dia shl 1).toDouble()).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val bounds = Rect()
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, bounds)
        val tw = bounds.width()
        val th = bounds.height()
        // The output has the source's size, and src1 and dst1 are equal, so the bitmap is copied
        // 1:1.
        var watermarked: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(watermarked)
            val src1 = Rect(0, 0, bitmap.width, bitmap.height) //图片原始尺寸
            val dst1 = Rect(0, 0, width, height) //图片拉升后的尺寸
            val paintDraw = Paint()
            paintDraw.setDither(true)
            paintDraw.setFilterBitmap(true)
            canvas.drawBitmap(bitmap, src1, dst1, paintDraw)
            canvas.drawColor(Color.TRANSPARENT)
            paint.color = color
            // Alpha is set after color because setting color also overwrites alpha, giving text
            // about half opaque.
            paint.alpha = 0x7f
            paint.setDither(true) // 防抖动
            paint.setFilterBitmap(true)
            // The canvas is shifted and then rotated -45°, so the dia×dia text grid drawn in the
            // rotated frame covers the whole image. For height 400 and dia 565 the shift is
            // (-165-margin, 165+margin).
            if (width > height) {
                canvas.translate(width - dia - margin, dia - width + margin)
            } else {
                canvas.translate(height - dia - margin, dia - height + margin)
            }
            canvas.rotate(-45f)
            var offsetX = 0
            var offsetY: Int
            // Columns step by tw+margin and rows by th+margin, with each sum truncated to Int. Odd
            // rows are shifted by half a text width so the tiles stagger.
            while (offsetX <= dia) {
                offsetY = 0
                var row = 0
                while (offsetY <= dia) {
                    // 奇数行错开半个文字宽度
                    if (row++ % 2 == 0) {
                        canvas.drawText(
                            text,
                            offsetX.toFloat(),
                            offsetY.toFloat(),
                            paint
                        )
                    } else {
                        canvas.drawText(
                            text,
                            (tw / 2 + offsetX).toFloat(),
                            offsetY.toFloat(),
                            paint
                        )
                    }
                    offsetY = (offsetY + margin + th).toInt()
                }
                offsetX = (offsetX + tw + margin).toInt()
            }
            canvas.save()
            return watermarked
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError the partial bitmap is recycled and the method returns null.
            if (null != watermarked && !watermarked.isRecycled) {
                watermarked.recycle()
                watermarked = null
            }
        }
        return watermarked
    }


    fun copyToClipboard(context: Context, label: String, text: String?, msg: String) {
        // For null text, nothing is copied and ToastUtils.show is not called.
        if (text == null) return
        // The clipboard service is looked up through the application context.
        val clipboard = context.applicationContext.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as? ClipboardManager
        val clip: ClipData = ClipData.newPlainText(label, text)
        // If the service is unavailable, the cast gives null and nothing is copied, yet ToastUtils.show(msg)
        // still runs.
        clipboard?.setPrimaryClip(clip)
        ToastUtils.show(msg)
    }
}
