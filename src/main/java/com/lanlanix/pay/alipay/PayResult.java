/*
 * Splits an Alipay pay answer into resultStatus, memo and result. The constructor cuts the raw
 * text at each ";" and passes each part with a known key to valueOf, which returns the text
 * between "key={" and the last "}". A part with any other key is skipped, and a field with no
 * matching part stays null.
 */
package com.lanlanix.pay.alipay;

import android.text.TextUtils;

/**
 * The answer of an Alipay pay call, given as
 * {@code resultStatus={9000};memo={...};result={...}}, split into its three parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null or empty answer leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] parts = rawResult.split(";");
        for (String part : parts) {
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result"; in the other order it would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // For "memo={a}b}" the last brace is used, giving "a}b"; for "memo={abc" no brace follows
        // the prefix, so the rest, "abc", is returned.
        int end = content.lastIndexOf("}");
        if (end < start) {
            return content.substring(start);
        }
        return content.substring(start, end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
