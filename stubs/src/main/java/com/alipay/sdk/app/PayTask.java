// Stand-in for Alipay's SDK PayTask (a billing service, not rebuilt): answers unpaid unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    /** Alipay's code for "the user cancelled": nothing was paid. */
    public static final String UNPAID = "6001";
    /** The merchant's notice key, as registered with the billing service (the stub server's pay_notify_key). */
    private static final String NOTIFY_KEY = "stub-billing-notify-key";
    private static final AtomicReference<String> nextStatus = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payV2 call answers (e.g. "9000"); later calls answer unpaid again. */
    public static void setNextResultStatus(String resultStatus) {
        nextStatus.set(resultStatus);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = nextStatus.getAndSet(null);
        if (status == null) status = UNPAID;
        // A paid order is announced to the merchant's notify_url, as the billing service does.
        if ("9000".equals(status) && !notifyPaid(orderInfo)) status = "6002";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户中途取消" : "");
        return result;
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            String notifyUrl = null, bizContent = "";
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (pair.startsWith("notify_url=")) notifyUrl = value;
                if (pair.startsWith("biz_content=")) bizContent = value;
            }
            Matcher no = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(bizContent);
            if (notifyUrl == null || !no.find()) return false;
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("notify_key=" + URLEncoder.encode(NOTIFY_KEY, "UTF-8") + "&order_no="
                        + URLEncoder.encode(no.group(1), "UTF-8")).getBytes("UTF-8"));
            }
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() && in.next().contains("\"status\":\"1\"");
            }
        } catch (Exception e) {
            return false;
        }
    }
}
