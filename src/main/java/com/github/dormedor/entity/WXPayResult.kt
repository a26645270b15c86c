/*
 * Value class around one integer code, compared by value.
 */
package com.github.dormedor.entity

data class WXPayResult(val code: Int)
