package com.obdera.prettycamera.wxapi

import com.github.dormedor.BaseWXEntryActivity

/**
 * Where WeChat returns its login and pay answers; the app id is the one of the app config.
 */
class WXEntryActivity : BaseWXEntryActivity() {
    override val appId: String? = null
}
