/*
 * Lets SmsLoginHelper update a screen and compare SDK event and result codes that the screen
 * supplies.
 */
package com.github.pelrivio.login

interface SmsCallback {
    fun onVerified()
    fun onCodeSent()
    fun hideLoading()

    val verifyEvent: Int
    val sendEvent: Int
    val successResult: Int
}
