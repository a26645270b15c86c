// Stand-in for MobTech's SMS service (cn.smssdk, com.mob), which no registry here serves; the SMS
// service is not rebuilt. Asking for a code checks that the SDK was started and that the number
// is a mainland mobile number, then reports the code as sent: the text message itself is what the
// backend stand-in's smsCodeFor gives a test.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
