package com.draveno.network.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API gateway's key signature: the request's Date header and an Authorization header that signs
 * that same date with the app's secret (HMAC-SHA1).
 */
public class TecentUtil {
    private static final String SECRET_ID = "tgy-android";
    private static final String SECRET_KEY = "tgy-android-key";

    /**
     * The current time in GMT, in the HTTP date form the gateway compares with its own clock.
     */
    public static String getTimeStr() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    public static String getAuthorization(String time) {
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(("date: " + time).getBytes(StandardCharsets.UTF_8));
            signature = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            signature = "";
        }
        return "hmac id=\"" + SECRET_ID + "\", algorithm=\"hmac-sha1\", headers=\"date\", signature=\"" + signature + "\"";
    }
}
