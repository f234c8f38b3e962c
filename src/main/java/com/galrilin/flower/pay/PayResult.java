/*
 * Splits the raw Alipay result at semicolons and keeps only the resultStatus value, without its
 * "resultStatus={" prefix and closing brace; other parts are ignored.
 */
package com.galrilin.flower.pay;

/**
 * 支付宝支付结果，格式为 resultStatus={...};result={...};memo={...}
 */
public class PayResult {

    public String resultStatus;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * 取出 key={value} 中的 value
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }
}
