package com.github.ad.tencent

import com.qq.e.comm.util.AdError

/**
 * Reading the platform's errors.
 */
internal object ErrorUtil {
    /** No ad to fill the position: the attempt still counts as a display. */
    private const val NO_FILL = 5004

    fun getErrorMessage(error: AdError?): String =
        if (error == null) "未知错误" else "${error.errorCode}, ${error.errorMsg}"

    fun countsAsShown(error: AdError?): Boolean = error?.errorCode == NO_FILL
}
