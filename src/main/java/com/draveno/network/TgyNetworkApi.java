package com.draveno.network;

import com.draveno.network.base.NetworkApi;
import com.draveno.network.beans.BaseResponse;
import com.draveno.network.beans.NetworkConstant;
import com.draveno.network.errorhandler.ExceptionHandle;
import com.draveno.network.utils.TecentUtil;

import e.a.c0.n;

import g.a0;
import g.c0;
import g.u;

import java.io.IOException;

/**
 * 应用层网络初始化类
 **/
public class TgyNetworkApi extends NetworkApi {

    /**
     * volatile is needed for the double-checked locking in getInstance, because the first check
     * runs without the lock.
     */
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
    public String getFormal() {
        return "https://mapi.promo-api.example/index.php/";
    }

    @Override
    public String getTest() {
        return "http://192.168.3.200:8081";
    }

    @Override
    protected <T> n<T, T> getAppErrorHandler() {
        // Only BaseResponse results are checked. Anything else passes through untouched.
        return new n<T, T>() {
            @Override
            public T apply(T response) throws Exception {
                if (response instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    // Any status other than "1" throws. For example, status "400" gives code 400
                    // (Token_Failure), and a null msg becomes "".
                    if (!NetworkConstant.success.equals(baseResponse.getStatus())) {
                        ExceptionHandle.ServerException serverException = new ExceptionHandle.ServerException();
                        serverException.code = Integer.parseInt(baseResponse.getStatus());
                        serverException.message = baseResponse.getMsg() != null ? baseResponse.getMsg() : "";
                        throw serverException;
                    }
                }
                return response;
            }
        };
    }

    @Override
    protected u getInterceptor() {
        return new u() {
            @Override
            public c0 intercept(u.a_2 chain) throws IOException {
                // One time string feeds both the Authorization value and Date, so the two always
                // match within a request.
                String time = TecentUtil.getTimeStr();
                a0.a_2 builder = chain.request().g();
                builder.a("version", iNetworkRequiredInfo.getAppVersionName())
                        .a("Authorization", TecentUtil.getAuthorization(time))
                        .a("Date", time);
                return chain.c(builder.b());
            }
        };
    }
}
