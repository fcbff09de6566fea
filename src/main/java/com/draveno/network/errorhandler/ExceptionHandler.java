/*
 * Maps any request failure onto a ResponeThrowable that carries a numeric code and a message for
 * the user. handleException checks the failure's type in turn. A ServerException keeps its own
 * code and message. Retrofit HTTP errors, Gson parse errors, socket timeouts and connection
 * failures each get a fixed code, and anything else becomes UNKNOWN. The original failure is kept
 * as the cause, so its stack trace survives.
 */
package com.draveno.network.errorhandler;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into a ResponeThrowable with a code and a message for the user.
 */
public class ExceptionHandler {

    /**
     * These codes are assigned to failures that do not come from the server's envelope.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1006;

    /**
     * For example, an UnknownHostException when there is no DNS yields code 1002 with the message
     * 网络连接失败, and a Gson JsonParseException yields 1001 with 解析错误.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof ServerException) {
            // The server's own status and msg reach the caller unchanged.
            ServerException serverException = (ServerException) e;
            ex = new ResponeThrowable(e, serverException.code);
            ex.setMessage(serverException.getMessage());
        } else if (e instanceof HttpException) {
            ex = new ResponeThrowable(e, HTTP_ERROR);
            ex.setMessage("网络错误");
        } else if (e instanceof JsonParseException) {
            ex = new ResponeThrowable(e, PARSE_ERROR);
            ex.setMessage("解析错误");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR);
            ex.setMessage("网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, NETWORK_ERROR);
            ex.setMessage("网络连接失败");
        } else {
            ex = new ResponeThrowable(e, UNKNOWN);
            ex.setMessage("网络异常");
        }
        return ex;
    }

    /**
     * getMessage is overridden so the text from setMessage reaches the view. Without it,
     * Exception(Throwable) would report the cause's toString. The message is null until setMessage
     * is called.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        private String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    /**
     * Thrown when the envelope's status is not success.
     */
    public static class ServerException extends RuntimeException {
        /**
         * Stays 0 unless setCode is called. handleException copies it as is.
         */
        public int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
