/*
 * Sets aside a place for one photo, starts the system camera to fill it, and then shows the
 * result. On Android Q and later, the place is a new MediaStore row. Before Q, it is a file under
 * the public Pictures folder. `onCreate` builds the target Uri and launches the capture.
 * `onActivityResult` either loads the photo into `ivPhoto` or closes the screen. `photoUri` and
 * `photoFile` are shared by creation, result handling and the filter and anim buttons, and they
 * are saved in instance state so a recreated screen keeps them.
 */
package com.obdera.prettycamera.ui.main

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.Glide
import com.github.commons.util.ToastUtils
import com.github.commons.util.FileUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.CameraActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class CameraActivity : BaseSimpleBindingActivity<CameraActivityBinding>() {
    companion object {
        /**
         * Request code passed with the capture intent.
         */
        private const val REQUEST_IMAGE_CAPTURE = 100
        private const val KEY_PHOTO_URI = "photo_uri"
        private const val KEY_PHOTO_FILE = "photo_file"
    }

    /**
     * Capture target handed to the camera app; `photoFile` is set only on the pre-Q path by
     * `createFileUri` and stays null on Q and later.
     */
    private var photoUri: Uri? = null
    private var photoFile: File? = null

    /**
     * The name pattern gives year through seconds followed by unpadded milliseconds, so 7 ms ends
     * in "7" and 123 ms ends in "123".
     */
    private fun createFileUri(): Uri {
        val displayName =
            "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(
                System.currentTimeMillis()
            ) + ".jpg"

        photoFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            AppUtils.getAppName() + "/相片/" + displayName
        )

        // The name adds subfolders below Pictures, and the camera app can only write the file if
        // those folders exist.
        if (!photoFile!!.parentFile!!.exists()) {
            photoFile!!.parentFile!!.mkdirs()
        }

        return FileUtils.getFileUri(photoFile!!, this)
    }

    //创建 insert uri
    private fun insertMediaStoreUri(): Uri? {
        // No extension is added here; the row's MIME type carries the format instead.
        val displayName = "AnimCamera_" + SimpleDateFormat(
            "yyyyMMddHHmmssS", Locale.CHINA
        ).format(
            System.currentTimeMillis()
        )

        val values: ContentValues = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        // `RELATIVE_PATH` exists only from Q, and puts the row in the same Pictures subfolder that
        // `createFileUri` builds by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + AppUtils.getAppName() + "/相片"
            )
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        // `insert` can return null, which `onCreate` treats as a failed start.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    private fun closeActivity(v: View?) {
        finish()
    }

    private fun onFilterClick(v: View?) {
        // Both buttons hand the capture target on to the next screen.
        ActivityNavigator.openFilter(this, photoUri!!)
    }

    private fun onAnimClick(v: View?) {
        ActivityNavigator.openAnimGenerate(this, photoUri!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.camera_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            // On Q and later the content Uri is loaded directly; before Q the file is first passed
            // to the media scanner so other apps can list it, then loaded from disk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Glide.with(this).load(photoUri!!).into(binding.ivPhoto)
            } else {
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(photoFile!!.getAbsolutePath()),
                    arrayOf("image/jpg"),
                    null
                )
                Glide.with(this).load(photoFile!!).into(binding.ivPhoto)
            }
        } else {
            // A cancelled or failed capture leaves nothing to show, so the screen closes; the
            // media store row made for the photo stays empty, so it goes too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                photoUri?.let { contentResolver.delete(it, null, null) }
            }
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A `Uri` is Parcelable and a `File` is Serializable, which sets how each is stored and
        // read back.
        outState.putParcelable(KEY_PHOTO_URI, photoUri)
        outState.putSerializable(KEY_PHOTO_FILE, photoFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { closeActivity(it) }
        binding.tvTitle.setText(AppUtils.getAppName())
        // A screen made again (rotated, or its process restored) keeps the photo of the capture
        // that it started; the camera app's result comes back to it.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI)
            photoFile = savedInstanceState.getSerializable(KEY_PHOTO_FILE) as File?
        } else {
            // The branch picks the same Android version split as `onActivityResult`, so each path
            // reads the kind of target it made.
            photoUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) insertMediaStoreUri() else createFileUri()
            // The `let` block yields true only if the launch did not throw. A null Uri skips the
            // block and yields null. Both null and false fail the `!= true` test, so either case
            // shows the toast and closes the screen.
            if (photoUri?.let {
                    try {
                        startActivityForResult(
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                photoUri
                            ).addFlags(
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            ), REQUEST_IMAGE_CAPTURE
                        )
                        true
                    } catch (e: Exception) {
                        false
                    }
                } != true) {
                ToastUtils.show("打开相机失败")
                finish()
            }
        }
        // These listeners are attached on both the fresh and the restored paths.
        binding.btnFilter.setOnClickListener { onFilterClick(it) }
        binding.btnAnim.setOnClickListener { onAnimClick(it) }
    }
}
