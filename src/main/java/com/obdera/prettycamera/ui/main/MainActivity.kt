/*
 * Home screen that leads to capture, the guide and other screens. `onCreate` binds
 * `MainViewModel`, registers for EventBus, and opens the anim guide at most once per calendar day,
 * using a timestamp kept in MMKV. It adds a recommend banner for premium users who are not VIP,
 * then wires the buttons. The camera buttons check the CAMERA permission first. If it is missing,
 * a dialog must be confirmed before the request runs, and the camera opens from the callback.
 * String events from EventBus refresh the config flag, force a login, or open a splash ad.
 */
package com.obdera.prettycamera.ui.main

import android.Manifest
import android.os.Bundle
import android.view.View
import app.dialog.MyAlertDialog
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.DateUtils
import com.github.commons.util.ToastUtils
import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.MainActivityBinding
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import com.tencent.mmkv.MMKV
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.recommendapp.RecommendAppFragment
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    private fun onGuideClick(v: View?) {
        ActivityNavigator.openAnimGuide(this)
    }

    private fun onPermissionResult(result: MutableList<String?>) {
        // An empty result list opens the camera; any entry in it shows a toast instead.
        if (result.isEmpty()) {
            ActivityNavigator.openCamera(this)
        } else ToastUtils.show("权限申请被拒绝")
    }

    private fun onCameraButtonClick(v: View?) {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        // Without the permission, a non-cancellable dialog appears first. The request runs only
        // after the positive button.
        if (!permissionsRequester.hasPermissions(permissions)) {
            MyAlertDialog(this).setContent("应用需要使用相机进行相片拍摄，是否同意应用获取相机权限？").setPositiveButton(
                "同意"
            ) { v -> onPermissionRationaleConfirmed(permissions, v) }.setNegativeButton("不同意", null)
                .setCancelable(false).show()
        } else {
            ActivityNavigator.openCamera(this)
        }
    }

    private fun onPermissionRationaleConfirmed(
        permissions: MutableList<String>,
        view: View?
    ) {
        permissionsRequester.request(permissions)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // EventBus throws if the same subscriber is registered twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // MMKV returns 0 for a missing key, which never falls on today's date, so the guide opens
        // on first launch and then at most once per day.
        val lastShowAnimGuideTime: Long =
            MMKV.defaultMMKV().decodeLong("last_show_anim_guide_time")
        if (!DateUtils.isSameUnit(Calendar.DATE, System.currentTimeMillis(), lastShowAnimGuideTime)) {
            ActivityNavigator.openAnimGuide(this)
            MMKV.defaultMMKV().encode(
                "last_show_anim_guide_time", System.currentTimeMillis()
            )
        }
        // The banner fragment goes in only when premium access is on and the user is not VIP.
        if (AppConfigManager.hasPremiumAccess() && !AppUtils.isVip()) supportFragmentManager.beginTransaction()
            .replace(R.id.customBanner, RecommendAppFragment()).commit()
        binding.ivGuide.setOnClickListener(this::onGuideClick)
        // The callback is set before any click can start a request, so every result reaches
        // `onPermissionResult`.
        permissionsRequester.setCallback(this::onPermissionResult)
        binding.btnCamera.setOnClickListener(this::onCameraButtonClick)
        binding.ivCamera.setOnClickListener(this::onCameraButtonClick)
    }

    /**
     * Created on first use, which is the `setCallback` call in `onCreate`.
     */
    private val permissionsRequester: PermissionsRequester by lazy {
        PermissionsRequester(
            this
        )
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Strings that match no branch are ignored.
        when (action) {
            "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED" -> {
                // Pushes the fresh flag into the view model, where `onAnimGuardClick` reads it.
                viewModel.getConfigEnabled().setValue(AppConfigManager.hasPremiumAccess())
            }

            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" -> {
                ActivityNavigator.openLogin(this)
                // Closing this screen keeps Back from returning to it after the switch to login.
                finish()
            }

            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> {
                ActivityNavigator.openSplashAd(this)
            }
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }
}
