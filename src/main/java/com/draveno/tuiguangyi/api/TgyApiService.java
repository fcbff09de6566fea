package com.draveno.tuiguangyi.api;

import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.bean.MessageBean;
import com.draveno.tuiguangyi.bean.MoneyBonusBean;
import com.draveno.tuiguangyi.bean.MoneyPromotionBean;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;
import com.draveno.tuiguangyi.bean.SmsCodeBean;
import com.draveno.tuiguangyi.bean.SubmitBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Java models' endpoints. Each goes to the path of the api/ApiService.kt endpoint that does the
 * same job; the beans are the whole envelope (network.beans.BaseResponse), and the parameters keep
 * the order the models pass them in.
 */
public interface TgyApiService {
    /** Same job as ApiService.bindAccount. */
    @FormUrlEncoded
    @POST("user/bindaccount")
    Observable<GeneralBean> bindAlipay(@Field("alipayUid") String alipayUid, @Field("alipayName") String alipayName,
                                       @Field("alipayAccount") String alipayAccount, @Field("code") String code);

    /** Same job as ApiService.changeBindPhone: first bind and change of phone. */
    @FormUrlEncoded
    @POST("user/editbindphone")
    Observable<GeneralBean> bindPhone(@FieldMap Map<String, String> map);

    /** Same job as ApiService.sendCode. */
    @FormUrlEncoded
    @POST("sms/sendcode")
    Observable<SmsCodeBean> getSmsCode(@Field("mobile") String phone, @Field("state") String type, @Field("recaptcha") String recaptcha);

    /** A code to the phone already bound: ApiService.sendUserSmsCode. */
    @FormUrlEncoded
    @POST("sms/usendcode")
    Observable<SmsCodeBean> getOldPhoneCode(@Field("state") String type, @Field("recaptcha") String recaptcha);

    @FormUrlEncoded
    @POST("message/messagelist")
    Observable<MessageBean> getMessageList(@Field("page") String page, @Field("state") String type);

    /** ApiService.getBonusList. */
    @FormUrlEncoded
    @POST("water/bonuslist")
    Observable<MoneyBonusBean> getMoneyBonus(@Field("page") String page);

    /** ApiService.getPromotionList. */
    @FormUrlEncoded
    @POST("water/promotionlist")
    Observable<MoneyPromotionBean> getMoneyPromotion(@Field("page") String page);

    /** The hall's list filtered by task type, as ApiService.getTaskList. */
    @FormUrlEncoded
    @POST("welfare/taskList")
    Observable<NewestTaskBean> getTaskList(@Field("type_id") String type, @Field("page") String page, @Field("pid") String pid);

    /** The tasks one published, by state: ApiService.getReleaseTaskList. */
    @FormUrlEncoded
    @POST("task/releasetasklist")
    Observable<PublishedTaskBean> getPublishedTasks(@Field("status") String status, @Field("page") String page);

    /** ApiService.scanCodeLogin. */
    @FormUrlEncoded
    @POST("user/scancodelogin")
    Observable<GeneralBean> scanLoginPC(@Field("code") String key);

    /** The submissions of one task, by state: ApiService.getSubmitList. */
    @FormUrlEncoded
    @POST("contribute/taskcontributelist")
    Observable<AllSubmitBean> getSubmitList(@Field("task_id") String taskId, @Field("status") String status, @Field("page") String page);

    /** Pass ("1") or reject ("2" with a reason) one submission: ApiService.editSubmit. */
    @FormUrlEncoded
    @POST("contribute/taskcontributedit")
    Observable<SubmitBean> checkSubmit(@Field("id") String id, @Field("status") String status, @Field("massage") String reason);
}
