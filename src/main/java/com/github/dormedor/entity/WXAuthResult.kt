/*
 * Carries a WeChat SDK response as an event for WXLogin's subscriber.
 */
package com.github.dormedor.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WXAuthResult(val resp: BaseResp)
