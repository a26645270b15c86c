/*
 * Lists device images in a three-column grid backed by AlbumViewModel and lets the user pick one
 * or take a photo. The targetClassName extra sets the mode: without it the screen is a plain
 * album. With it, the screen is a picker whose confirm button opens the filter or animation
 * screen, and the camera button shows only for the animation target. Images load once storage
 * permission is held and again whenever the list is scrolled to its bottom. For a photo,
 * openCamera makes a destination uri, the camera app writes to it, and onActivityResult finishes
 * the capture; imageUri and imageFile go into instance state so the result still works after the
 * screen is rebuilt.
 */
package com.obdera.prettycamera.ui.album

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.MyAlertDialog

import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.ToastUtils
import com.github.commons.util.FileUtils
import com.github.commons.util.UiUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.AlbumActivityBinding
import com.obdera.prettycamera.ui.anim.AnimGenerateActivity
import com.obdera.prettycamera.ui.filter.FilterActivity
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.widget.FastScrollGridLayoutManager

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class AlbumActivity : BaseBindingActivity<AlbumViewModel, AlbumActivityBinding>() {

    /**
     * Two requesters keep separate callbacks, so a camera grant opens the camera and a storage
     * grant loads images.
     */
    private val storagePermissionsRequester by lazy { PermissionsRequester(this) }
    private val cameraPermissionsRequester by lazy { PermissionsRequester(this) }
    /**
     * Time of the previous title tap, used to detect a double tap.
     */
    private var lastClickTime = 0L
    /**
     * Destination of the capture in progress, set by openCamera and read when the result comes
     * back.
     */
    private var imageUri: Uri? = null
    /**
     * Only set below Android 10, where the photo is written to a plain file.
     */
    private var imageFile: File? = null

    /**
     * Builds Pictures/<app name>/AnimCamera_<timestamp>.jpg in public storage, creates the folder
     * if missing, and returns a uri for it from FileUtils.
     */
    private fun createImageFileUri(): Uri? {
        imageFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.getAppName() + "/AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg")
        if (!imageFile!!.parentFile!!.exists()) imageFile!!.parentFile!!.mkdirs()
        return FileUtils.getFileUri(imageFile!!, this)
    }

    /**
     * 创建新的图像文件
     *
     * @return 图像文件Uri
     */
    private fun createMediaStoreUri(): Uri? {
        // The new MediaStore row is named AnimCamera_<timestamp>; on Android 10 and later
        // RELATIVE_PATH puts it under Pictures/<app name>. A failed insert returns null.
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "AnimCamera_" + SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/"+AppUtils.getAppName())

        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    private fun openCamera() {
        // Android 10 and later get a MediaStore row; older releases get a file in public Pictures.
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) createMediaStoreUri() else createImageFileUri()
        if (imageUri != null) {
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // Lets the camera app write into the uri it receives.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // A throw here, such as when no activity handles the capture intent, falls through
                // to the failure toast.
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                return
            }catch (e: Exception) { }
        }

        // Reached when no destination uri was made or the launch threw.
        ToastUtils.show("打开相机失败")
    }

    override fun getLayoutId(): Int {
        return R.layout.album_activity
    }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<AlbumViewModel> {
        return AlbumViewModel::class.java
    }

    private fun onConfirmClick(v: View) {
        // Does nothing when no image is selected or the selected image has no uri.
        val image = viewModel.getSelectedImage() ?: return
        val uri = image.uri ?: return
        // Only the exact FilterActivity class name opens the filter; any other value goes to the
        // animation screen.
        if(viewModel.targetClassName.value == FilterActivity::class.java.name)
            ActivityNavigator.openFilter(this, uri)
        else
            ActivityNavigator.openAnimGenerate(this, uri)
    }

    private fun onTitleDoubleClick(v: View) {
        // Two taps within 600 ms scroll to the top; the time is updated on every tap, so each
        // further quick tap scrolls as well.
        if (System.currentTimeMillis() - lastClickTime < 600)
            binding.recyclerView.smoothScrollToPosition(0)

        lastClickTime = System.currentTimeMillis()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Below Android 10 the file is scanned so it appears in the media store. The photo then
        // opens in the animation screen whatever the target is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                MediaScannerConnection.scanFile(this, arrayOf(imageFile!!.absolutePath), arrayOf("image/jpg"), null)

            ActivityNavigator.openAnimGenerate(this, imageUri!!)
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // no photo came: the media store row made for it stays empty, so it goes
            imageUri?.let { contentResolver.delete(it, null, null) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept so a capture still finishes if the screen is rebuilt while the camera app is open.
        outState.putParcelable(KEY_IMAGE_URI, imageUri)
        outState.putSerializable(KEY_IMAGE_FILE, imageFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the photo of a capture started before the screen was made again
        imageUri = savedInstanceState?.getParcelable(KEY_IMAGE_URI)
        imageFile = savedInstanceState?.getSerializable(KEY_IMAGE_FILE) as File?
        binding.viewModel = viewModel
        // A null target means plain album mode.
        viewModel.targetClassName.value = intent.getStringExtra(ActivityNavigator.KEY_TARGET_CLASS_NAME)
        if (viewModel.targetClassName.value == null)
        {
            binding.titleView.text = "相册"
        }
        else
        {
            binding.titleView.text = "选择图片"
            val lp = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            // In picker mode the list's bottom edge moves up by 50 dp.
            lp.bottomMargin = UiUtils.dp2px(50f)

            if(viewModel.targetClassName.value == AnimGenerateActivity::class.java.name)
                binding.cameraButton.visibility = View.VISIBLE
        }

        binding.backButton.setOnClickListener { onBackClick(it) }

        val layoutManager: GridLayoutManager = FastScrollGridLayoutManager(this, 3)
        // Items whose viewType is 1 span all 3 columns and the rest take one cell; this reads
        // images.value directly, so it must not be null while the grid lays out.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val obj = viewModel.images.value!![position]

                return if (obj.viewType() == 1) 3 else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ImageAdapter(viewModel)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom, so each scroll event that reaches
                // the end asks the view model for more images.
                if (!recyclerView.canScrollVertically(1))
                    viewModel.loadImages(this@AlbumActivity)
            }
        })

        // Set before any request is made, so a grant from the camera dialog is delivered here.
        cameraPermissionsRequester.setCallback { onCameraPermissionResult(it) }
        binding.cameraButton.setOnClickListener { onCameraButtonClick(it) }
        binding.titleView.setOnClickListener(this::onTitleDoubleClick)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)

        val permissions = arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (storagePermissionsRequester.hasPermissions(permissions)) {
            // With permission already held, loading waits 300 ms, posted on the back button.
            binding.backButton.postDelayed({
                loadImages()
            }, 300)
        } else {
            // Without permission, a dialog explains the need: deny closes the screen and the other
            // button starts the request.
            storagePermissionsRequester.setCallback { onStoragePermissionResult(it) }
            MyAlertDialog(this).setContent("应用需要获取存储权限，用来获取图库中图片").setNegativeButton("拒绝") { onDenyClick(it) }
                    .setPositiveButton("申请权限") { view -> onStorageRequestClick(permissions, view) }
                    .show()
        }
    }

    private fun onCameraButtonClick(v: View) {
        val permissions = arrayListOf(Manifest.permission.CAMERA)
        if (cameraPermissionsRequester.hasPermissions(permissions))
            openCamera()
        else
            MyAlertDialog(this).setContent("应用需要使用相机进行相片拍摄，是否同意应用获取相机权限？").setPositiveButton("同意") { view -> requestCameraPermission(permissions, view) }
                    .setNegativeButton("不同意", null).setCancelable(false).show()
    }

    private fun onCameraPermissionResult(result: List<String>) {
        // The camera opens only when the result list is empty.
        if (result.isEmpty()) openCamera()
    }

    private fun onStorageRequestClick(permissions: ArrayList<String>, view: View) {
        storagePermissionsRequester.request(permissions)
    }

    private fun requestCameraPermission(permissions: ArrayList<String>, view: View) {
        cameraPermissionsRequester.request(permissions)
    }

    private fun loadImages() {
        viewModel.loadImages(this)
    }

    private fun onDenyClick(view: View) {
        finish()
    }

    private fun onStoragePermissionResult(result: List<String>) {
        // Images load only when the result list is empty; otherwise the grid stays empty.
        if (result.isEmpty()) viewModel.loadImages(this)
    }

    companion object {
        /**
         * 相机请求Code
         */
        private const val REQUEST_IMAGE_CAPTURE = 100
        /**
         * Bundle keys for the capture destination saved in onSaveInstanceState.
         */
        private const val KEY_IMAGE_URI = "image_uri"
        private const val KEY_IMAGE_FILE = "image_file"

        /**
         * 绑定图像列表
         */
        @BindingAdapter(requireAll = false, value = ["images"])
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<ImageAdapter.ImageItem?>) {
            // Bound to the "images" attribute, this ignores the list it is given and refreshes the
            // whole adapter, which reads its items from the view model.
            if (recyclerView.adapter != null) recyclerView.adapter!!.notifyDataSetChanged()
        }
    }
}
