/*
 * Splits the raw pay result string into its status and result values.
 */
package com.example.administrator.biqu.pay;

/**
 * 支付宝支付结果: reads "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // A null input leaves both fields null.
        if (rawResult == null)
            return;
        // Each part must look like key={value}; for example, "resultStatus={abc}" gives key
        // resultStatus and value abc, with the braces stripped. Parts without "={" or a closing
        // brace are skipped, and other keys such as memo are ignored.
        for (String part : rawResult.split(";")) {
            int i = part.indexOf("={");
            if (i < 0 || !part.endsWith("}"))
                continue;
            String key = part.substring(0, i), value = part.substring(i + 2, part.length() - 1);
            if (key.equals("resultStatus"))
                resultStatus = value;
            else if (key.equals("result"))
                result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
