/*
 * Shows one image full screen: onCreate wires the close icon to finish, reads an ImageInfo
 * parcelable from the launching intent under the navigator's key, and hands its uri to Glide for
 * loading into the binding's image view.
 */
package com.obdera.prettycamera.ui

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.ViewImageActivityBinding
import com.obdera.prettycamera.entity.ImageInfo
import com.obdera.prettycamera.util.ActivityNavigator

import galbedex.lib.ui.BaseSimpleBindingActivity

class ViewImageActivity : BaseSimpleBindingActivity<ViewImageActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.view_image_activity
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.closeIcon.setOnClickListener { onBackClick(it) }

        // A missing or unreadable image info extra gives null here, and the screen closes before
        // any image load is started.
        val imageInfo = intent.getParcelableExtra<ImageInfo>(ActivityNavigator.KEY_IMAGE_INFO)
        if (imageInfo == null) {
            finish()
            return
        }

        // 加载图片
        Glide.with(this).load(imageInfo.uri).into(binding.imageView)
        // Glide loads asynchronously, so this runs right after the request is queued, before the
        // image is on screen.
        binding.imageView.enable()
    }
}
