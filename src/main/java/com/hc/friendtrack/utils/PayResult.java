/*
 * Holds the two entries of a payment's raw result map, read once in the constructor.
 */
package com.hc.friendtrack.utils;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus (9000 paid, 6001 cancelled, ...) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so both getters then return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
