/*
 * Shows an animation-making guide screen whose back button closes it, and whose generate button
 * opens the album with AnimGenerateActivity's class name passed along before closing the guide.
 */
package com.obdera.prettycamera.ui.anim

import android.os.Bundle
import android.view.View
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.AnimGuideActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity

/**
 * 动画制作入门
 */
class AnimGuideActivity : BaseSimpleBindingActivity<AnimGuideActivityBinding>() {

    override fun getLayoutId() = R.layout.anim_guide_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.backButton.setOnClickListener(this::onBackClick)
        binding.generateButton.setOnClickListener(this::onGenerateClick)
    }

    // 返回
    private fun onBackClick(view: View) = finish()

    // 立即制作
    private fun onGenerateClick(view: View) {
        ActivityNavigator.openAlbum(this, AnimGenerateActivity::class.java.name)
        // Finishing here takes the guide off the back stack, so backing out of the album does not
        // return to it.
        finish()
    }
}
