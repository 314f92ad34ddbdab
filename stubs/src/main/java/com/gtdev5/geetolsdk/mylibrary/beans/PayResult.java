// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// reads the result map that Alipay's PayTask.payV2 returns.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
