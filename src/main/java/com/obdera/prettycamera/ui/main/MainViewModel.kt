/*
 * Holds the state and click handlers for the home screen. Two LiveData values, the app name and
 * the premium-config flag, are seeded in `init`. Each handler finds the Activity from the clicked
 * view's context. It then opens the album with a target screen's class name, or opens settings.
 * `MainActivity` updates the config flag on config events, and `onAnimGuardClick` reads it.
 */
package com.obdera.prettycamera.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.commons.util.UiUtils
import com.obdera.prettycamera.ui.anim.AnimGenerateActivity
import com.obdera.prettycamera.ui.filter.FilterActivity
import com.obdera.prettycamera.util.ActivityNavigator
import com.obdera.prettycamera.util.AppConfigManager
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class MainViewModel : BaseViewModel() {
    private val appNameLiveData: MutableLiveData<CharSequence>

    private val configEnabledLiveData: MutableLiveData<Boolean>

    fun getAppName(): MutableLiveData<CharSequence> {
        return appNameLiveData
    }

    fun getConfigEnabled(): MutableLiveData<Boolean> {
        return configEnabledLiveData
    }

    fun onVipClick(v: View) {
        ActivityNavigator.openAlbum(UiUtils.getActivityByContext(v.getContext()))
    }

    fun onAnimClick(v: View) {
        // The class name tells the album which screen to open with the picked photo.
        ActivityNavigator.openAlbum(
            UiUtils.getActivityByContext(v.getContext()), AnimGenerateActivity::class.java.getName()
        )
    }

    fun onAnimGuardClick(v: View) {
        // The value is never null here because `init` always seeds it; when it is false the click
        // does nothing.
        if (configEnabledLiveData.getValue()!!) {
            onAnimClick(v)
        }
    }

    fun onFilterClick(v: View) {
        ActivityNavigator.openAlbum(UiUtils.getActivityByContext(v.getContext()), FilterActivity::class.java.getName())
    }

    fun onHelpClick(v: View) {
        ActivityNavigator.openSettings(UiUtils.getActivityByContext(v.getContext()))
    }

    /**
     * Both values are set at construction, so observers get a value right away.
     */
    init {
        appNameLiveData = MutableLiveData<CharSequence>().apply { setValue(AppUtils.getAppName()) }
        configEnabledLiveData = MutableLiveData<Boolean>().apply { setValue(AppConfigManager.hasPremiumAccess()) }
    }
}
