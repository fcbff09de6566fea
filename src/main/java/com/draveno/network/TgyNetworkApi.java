/*
 * Application NetworkApi singleton that supplies a production URL and a LAN test URL. Its response
 * check turns a BaseResponse whose status is not success into a thrown ServerException. Its
 * interceptor stamps each request with version, Authorization and Date headers. Services come from
 * getService, which asks the singleton for a Retrofit built for the interface and creates a proxy
 * from it.
 */
package com.draveno.network;

import com.draveno.network.base.NetworkApi;
import com.draveno.network.beans.BaseResponse;
import com.draveno.network.beans.NetworkConstant;
import com.draveno.network.errorhandler.ExceptionHandler;
import com.draveno.network.utils.TecentUtil;

import io.reactivex.functions.Function;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 应用层网络初始化类
 **/
public class TgyNetworkApi extends NetworkApi {

    private static volatile TgyNetworkApi sInstance;

    public static TgyNetworkApi getInstance() {
        if (sInstance == null) {
            synchronized (TgyNetworkApi.class) {
                if (sInstance == null) {
                    sInstance = new TgyNetworkApi();
                }
            }
        }
        return sInstance;
    }

    public static <T> T getService(Class<T> t) {
        return getInstance().getRetrofit(t).create(t);
    }

    @Override
    public String getFormalUrl() {
        return "https://mapi.promo-api.example/index.php/";
    }

    @Override
    public String getTestUrl() {
        return "http://192.168.3.200:8081";
    }

    @Override
    public <T> Function<T, T> getAppErrorHandler() {
        return new Function<T, T>() {
            @Override
            public T apply(T response) throws Exception {
                if (response instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    // Calling equals on the constant keeps a null status from throwing here, but a
                    // null or non-numeric status then makes parseInt throw NumberFormatException
                    // in place of the ServerException.
                    if (!NetworkConstant.success.equals(baseResponse.getStatus())) {
                        ExceptionHandler.ServerException serverException = new ExceptionHandler.ServerException();
                        serverException.code = Integer.parseInt(baseResponse.getStatus());
                        serverException.setMessage(baseResponse.getMsg() != null ? baseResponse.getMsg() : "");
                        throw serverException;
                    }
                }
                // Values that are not a BaseResponse, and successful ones, pass through unchanged.
                return response;
            }
        };
    }

    @Override
    public Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // One timestamp feeds both Authorization and Date, so the two headers describe the
                // same moment.
                String time = TecentUtil.getTimeStr();
                Request.Builder builder = chain.request().newBuilder();
                // header() replaces any existing value of the same name, unlike addHeader.
                builder.header("version", NetworkApi.Companion.getINetworkRequiredInfo().getAppVersionName())
                        .header("Authorization", TecentUtil.getAuthorization(time))
                        .header("Date", time);
                return chain.proceed(builder.build());
            }
        };
    }
}
