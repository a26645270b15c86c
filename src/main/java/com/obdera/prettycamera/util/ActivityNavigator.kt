/*
 * Starts the app's screens from one place by building an explicit Intent for each target and
 * passing it to one of the guarded launchers at the end. Those launchers look up the target's
 * class name in ActivityStack and drop the request when that screen is already tracked, so
 * repeated taps do not stack duplicate copies. openMain and openLogin also handle a non-Activity
 * context: they finish every tracked activity, re-initialise UiUtils and add
 * FLAG_ACTIVITY_NEW_TASK. The KEY_ constants are the extra names under which receiving screens
 * read their payloads.
 */
package com.obdera.prettycamera.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.commons.base.ActivityStack
import com.github.commons.util.UiUtils
import com.obdera.prettycamera.entity.ImageInfo
import com.obdera.prettycamera.ui.ViewImageActivity
import com.obdera.prettycamera.ui.WebViewActivity
import com.obdera.prettycamera.ui.album.AlbumActivity
import com.obdera.prettycamera.ui.anim.AnimGenerateActivity
import com.obdera.prettycamera.ui.anim.AnimGuideActivity
import com.obdera.prettycamera.ui.filter.FilterActivity
import com.obdera.prettycamera.ui.login.LoginActivity
import com.obdera.prettycamera.ui.main.CameraActivity
import com.obdera.prettycamera.ui.main.MainActivity
import com.obdera.prettycamera.ui.pay.PayActivity
import com.obdera.prettycamera.ui.settings.AccountCenterActivity
import com.obdera.prettycamera.ui.settings.FeedbackActivity
import com.obdera.prettycamera.ui.settings.PermissionMgrActivity
import com.obdera.prettycamera.ui.settings.SettingsActivity
import com.obdera.prettycamera.ui.splash.SplashActivity
import com.obdera.prettycamera.ui.splash.SplashAdActivity
import galbedex.lib.utils.AppUtils

/**
 * 统一管理跳转
 */
object ActivityNavigator {

    /**
     * Extra that openAlbum adds only when a target class name is given.
     */
    const val KEY_TARGET_CLASS_NAME = "target_class_name"
    /**
     * Extra name shared by openAnimGenerate and openFilter for the image Uri.
     */
    const val KEY_URI = "uri"
    const val KEY_IMAGE_INFO = "image_info"

    fun openCamera(context: Context) {
        startActivityClass(context, CameraActivity::class.java)
    }

    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK; assigning flags here also replaces any flags the Intent already
        // had.
        val isActivity = context is Activity
        // 非 Activity 上下文以新任务方式启动
        if (!isActivity) {
            ActivityStack.getInstance().finishAll()
            UiUtils.init(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivitySafely(context, intent)
    }

    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        val isActivity = context is Activity
        // 非 Activity 上下文以新任务方式启动
        if (!isActivity) {
            ActivityStack.getInstance().finishAll()
            UiUtils.init(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Login data is cleared whichever context kind is passed, and before the duplicate check,
        // so it is cleared even when LoginActivity is already open and no launch happens.
        AppUtils.clearLoginRespData()
        startActivitySafely(context, intent)
    }

    fun openSettings(context: Context) {
        startActivityClass(context, SettingsActivity::class.java)
    }

    fun openAccountCenter(context: Context) {
        startActivityClass(context, AccountCenterActivity::class.java)
    }

    fun openFeedback(context: Context) {
        startActivityClass(context, FeedbackActivity::class.java)
    }

    fun openPermissionManager(context: Context) {
        startActivityClass(context, PermissionMgrActivity::class.java)
    }

    fun openWebView(context: Context, url: String, title: String) {
        // These extras use the literal keys "title" and "url" rather than KEY_ constants, so the
        // receiving screen must read those exact strings.
        val intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
        startActivitySafely(context, intent)
    }

    fun openAlbum(context: Context, targetClassName: String? = null) {
        // With no target name the album opens with no extras; otherwise it goes through the same
        // duplicate guard, carrying the name.
        if (targetClassName == null) {
            startActivityClass(context, AlbumActivity::class.java)
            return
        }
        val intent = Intent(context, AlbumActivity::class.java).apply {
            putExtra(KEY_TARGET_CLASS_NAME, targetClassName)
        }
        startActivitySafely(context, intent)
    }

    /**
     * Takes an Activity rather than a Context, so it cannot be called with an application context.
     */
    fun openPay(context: Activity) {
        startActivityClass(context, PayActivity::class.java)
    }

    fun openAnimGuide(context: Context) {
        startActivityClass(context, AnimGuideActivity::class.java)
    }

    fun openAnimGenerate(context: Context, uri: Uri) {
        val intent = Intent(context, AnimGenerateActivity::class.java).apply {
            // Uri is Parcelable, so the Parcelable putExtra overload stores it.
            putExtra(KEY_URI, uri)
        }
        startActivitySafely(context, intent)
    }

    fun openFilter(context: Context, uri: Uri) {
        val intent = Intent(context, FilterActivity::class.java).apply {
            putExtra(KEY_URI, uri)
        }
        startActivitySafely(context, intent)
    }

    fun openViewImage(context: Context, info: ImageInfo) {
        val intent = Intent(context, ViewImageActivity::class.java).apply {
            putExtra(KEY_IMAGE_INFO, info)
        }
        startActivitySafely(context, intent)
    }

    fun openSplashAd(context: Context) {
        // SplashAdActivity is skipped whenever ActivityStack.getInstance().getActivity returns non-null for SplashActivity's
        // name.
        if (ActivityStack.getInstance().getActivity(SplashActivity::class.java.name) != null) {
            return
        }
        startActivityClass(context, SplashAdActivity::class.java)
    }

    fun startActivityClass(context: Context, cls: Class<*>) {
        // The launch happens only when ActivityStack.getInstance().getActivity(cls.name) is null. The Intent carries no extras
        // or flags.
        if (ActivityStack.getInstance().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }

    fun startActivitySafely(context: Context, intent: Intent) {
        // An Intent with no explicit component, such as an implicit one, has no class name to
        // check and is dropped without launching.
        val activity = intent.component?.className ?: return
        if (ActivityStack.getInstance().getActivity(activity) != null) {
            return
        }
        context.startActivity(intent)
    }


    /**
     * Uses the same duplicate guard as startActivitySafely, but the result comes back to this
     * activity's onActivityResult under requestCode.
     */
    fun startActivityForResultSafely(activity: Activity, intent: Intent, requestCode: Int) {
        val targetActivity = intent.component?.className ?: return
        if (ActivityStack.getInstance().getActivity(targetActivity) != null) {
            return
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
