// Stand-in for MobTech's SMS service (cn.smssdk, com.mob), which no registry here serves; the SMS
// service is not rebuilt. Asking for a code checks that the SDK was started and that the number
// is a mainland mobile number, then reports the code as sent: the text message itself is what the
// backend stand-in's smsCodeFor gives a test.
package cn.smssdk;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        Object data;
        int result;
        if (!MobSDK.isInitialized()) {
            result = RESULT_ERROR;
            data = new Throwable("{\"status\":408,\"detail\":\"SDK未初始化\"}");
        } else if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            result = RESULT_ERROR;
            data = new Throwable("{\"status\":603,\"detail\":\"手机号码格式错误\"}");
        } else {
            result = RESULT_COMPLETE;
            data = Boolean.TRUE;
        }
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
        }
    }
}
