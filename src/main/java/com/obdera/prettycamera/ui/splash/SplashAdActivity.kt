/*
 * Shows only a splash ad over the splash layout, with the init layout hidden, and closes itself
 * when the ad flow reports completion. It uses the same ad height, back/home key blocking and ad
 * lifecycle forwarding as the full launch screen, but has no policy, config, login or upgrade
 * steps.
 */
package com.obdera.prettycamera.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.github.commons.util.ScreenUtils
import com.github.fendarel.ad.SplashAd
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.SplashActivityBinding
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {

    private var splashAd: SplashAd? = null

    override fun useFullScreenMode() = true
    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.splashText.text = AppUtils.getAppName()
        binding.initLayout.visibility = View.GONE
        // Screen height minus 70 dp, e.g. 2400 − 210 = 2190 px at density 3.
        val adHeight = ScreenUtils.getScreenSize(this)[1] - ScreenUtils.dpToPx(70f)
        AdHelper.loadAndShowSplashAd(this, binding.container, adHeight, false, 5000, {
            splashAd = it.ad
        }, {
            // The last callback ends this screen, returning to whatever launched it.
            finish()
        })
    }

    override fun onDestroy() {
        // Releases the ad if one was loaded before the activity goes away.
        splashAd?.destroy()
        super.onDestroy()
    }

    /**
     * Back and home key events are consumed, so the ad cannot be skipped by key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onRestart() {
        super.onRestart()
        splashAd?.onActivityRestart()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
