package galbedex.lib.net

import galbedex.lib.net.callback.RespCallback

/**
 * Making the paired phone vibrate, and telling it that this one does.
 */
interface PhoneVibrateApi {
    fun startVibrate(mode: Int, level: Int, callback: RespCallback?)

    fun stopVibrate(callback: RespCallback?)

    fun notifyVibrateRunning(callback: RespCallback?)

    fun notifyVibrateStopped(callback: RespCallback?)
}
