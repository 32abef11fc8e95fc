package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK (a billing service, not served): it pays nothing and answers
 * that the user cancelled (resultStatus 6001). Only a test's own call to setAnswer gives another
 * answer.
 */
public class PayTask {

    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payments; null restores the cancelled answer. */
    public static void setAnswer(Map<String, String> testAnswer) {
        answer = testAnswer;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answer != null) {
            return answer;
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户取消");
        return cancelled;
    }
}
