/*
 * Declares the app's server calls as a Retrofit interface. Each method is one POST whose path is
 * resolved against the base URL of the Retrofit instance that implements it. Each answer is
 * decoded into a BaseResponse that wraps the typed data bean. Form calls send @Field or @FieldMap
 * values as URL-encoded pairs, the upload calls send multipart parts, and the methods taking @Url
 * let the caller choose the full target on each request. Every method returns an RxJava
 * Observable, so a request goes out only when something subscribes, and each new subscription
 * sends it again. AppNetworkApi.createService builds implementations of this interface.
 */
package com.draveno.tuiguangyi.api

import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.AreaCodeListBean
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean
import com.draveno.tuiguangyi.bean.BenefitsExchangeBean
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.bean.CoinListBean
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.bean.EmployerTaskBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.GameListBean
import com.draveno.tuiguangyi.bean.HaveTaskBean
import com.draveno.tuiguangyi.bean.HomeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.bean.LogoutDetailBean
import com.draveno.tuiguangyi.bean.MergeHeadBean
import com.draveno.tuiguangyi.bean.MessageBean
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.RedPacketBean
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean
import com.draveno.tuiguangyi.bean.TaskOrdBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber
import com.draveno.tuiguangyi.bean.UploadChunkBean
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.bean.UploadLinkBean
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.bean.VersionBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiService {
    @POST("index")
    fun getHome(): Observable<BaseResponse<HomeBean>>

    /**
     * The map's keys become the form field names exactly as given, so the caller alone decides
     * which fields registration sends, and an empty map sends an empty form.
     */
    @FormUrlEncoded
    @POST("login/registration")
    fun register(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * Follows the same map-to-fields rule as register, but the data is parsed into LoginBean
     * instead of being left as Any.
     */
    @FormUrlEncoded
    @POST("login/login")
    fun login(@FieldMap map: Map<String, String>): Observable<BaseResponse<LoginBean>>

    /**
     * Shares LoginBean with login but sends no fields at all.
     */
    @POST("login/useronlyid")
    fun getOnlyId(): Observable<BaseResponse<LoginBean>>

    /**
     * The data type is Any? rather than Any, so the data may decode to null; all four fields are
     * sent on every call, empty strings included.
     */
    @FormUrlEncoded
    @POST("user/bindaccount")
    fun bindAccount(@Field("type") type: String, @Field("account") account: String, @Field("name") name: String, @Field("id_card") idCard: String): Observable<BaseResponse<Any?>>

    /**
     * The three values go out as state, pcode and mobile; sendUserSmsCode below posts to a
     * different path and leaves out state.
     */
    @FormUrlEncoded
    @POST("sms/sendcode")
    fun sendCode(@Field("state") state:String, @Field("pcode") pcode: String,@Field("mobile") mobile:String):
            Observable<BaseResponse<SmsCodeBean>>

    @FormUrlEncoded
    @POST("sms/usendcode")
    fun sendUserSmsCode(@Field("pcode") pcode: String, @Field("mobile") mobile: String): Observable<BaseResponse<SmsCodeBean>>

    @FormUrlEncoded
    @POST("login/validateMsg")
    fun validateMessage(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    @POST("user/userinfo")
    fun getUserInfo(): Observable<BaseResponse<UserInfoBean>>

    @FormUrlEncoded
    @POST("user/editpwd")
    fun changePassword(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    @POST("message/messagenumber")
    fun getMessageNumber(): Observable<BaseResponse<MessageNumberBean>>

    @POST("welfare/checkpay")
    fun checkPayment(): Observable<BaseResponse<DrawBean>>

    @POST("welfare/accountList")
    fun getAccountList(): Observable<BaseResponse<AccountListBean>>

    /**
     * All five fields are sent in every request; because the parameters are non-null, a blank
     * value goes out as an empty pair such as money= rather than being dropped.
     */
    @FormUrlEncoded
    @POST("welfare/tocash")
    fun cashOut(@Field("money") money: String, @Field("accountId") accountId: String,
                @Field("wd") wd: String, @Field("qcode") qcode: String,
                @Field("smsid") smsid: String): Observable<BaseResponse<Any>>

    // The older withdrawal form (DrawModelImpl): state picks Alipay or WeChat. Its own path is not in
    // the code, so it goes to the withdrawal above, which asks for what it lacks.
    @FormUrlEncoded
    @POST("welfare/tocash")
    fun draw(@Field("state") state: String, @Field("money") amount: String): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("welfare/delAccount")
    fun deleteAccount(@Field("id") id: String): Observable<BaseResponse<Any>>

    /**
     * Sends the number under phone, not under mobile as the sms paths do, and the data arrives as
     * a plain String rather than SmsCodeBean.
     */
    @FormUrlEncoded
    @POST("welfare/sendmsg")
    fun sendWelfareCode(@Field("pcode") pcode: String, @Field("phone") phone: String): Observable<BaseResponse<String>>

    /**
     * All eight fields travel on one form; Retrofit percent-encodes each value, so the caller does
     * not escape spaces or non-ASCII characters in names or accounts.
     */
    @FormUrlEncoded
    @POST("welfare/modiali")
    fun modifyAlipayAccount(@Field("aliacc") aliacc: String, @Field("aliname") aliname: String, @Field("account") account: String,
                            @Field("qcode") qcode: String, @Field("wd") wd: String, @Field("isEdit") isEdit: String,
                            @Field("id") id: String, @Field("smsid") smsid: String): Observable<BaseResponse<Any>>

    /**
     * Every paging field in this interface is a String, so the caller converts the page number
     * itself, for example page 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("message/messagelist")
    fun getMessageList(@Field("state") state: String, @Field("page") page: String): Observable<BaseResponse<MessageBean>>

    @FormUrlEncoded
    @POST("user/edituser")
    fun editUser(@Field("avatar") avatar: String, @Field("nickname") nickname: String): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("marketing/signIn")
    fun sign(@Field("flag") flag: String): Observable<BaseResponse<SignBean>>

    /**
     * The result is a SubmitSuccessBean, so unlike the submits typed as Any, the data of this
     * answer is parsed.
     */
    @FormUrlEncoded
    @POST("contribute/taskcontribute")
    fun submitContribute(@Field("task_id") taskId: String, @Field("desc") desc: String, @Field("cloud") cloud: String, @Field("image") image: String): Observable<BaseResponse<SubmitSuccessBean>>

    @FormUrlEncoded
    @POST
    fun uploadChunk(@Url url:String, @Field("task_id") taskId:String, @Field("part_number") partNumber:String):Observable<BaseResponse<UploadChunkBean>>

    @FormUrlEncoded
    @POST("task/taskinfo")
    fun getTaskDetail(@Field("id") id: String): Observable<BaseResponse<TaskDetailBean>>

    @FormUrlEncoded
    @POST("task/releasetasklist")
    fun getReleaseTaskList(@Field("status") status: String, @Field("page") page: String): Observable<BaseResponse<ReleaseTaskListBean>>

    @FormUrlEncoded
    @POST("contribute/donetaskcontributelist")
    fun getDoneContributeList(@Field("status") status: String, @Field("page") page: String): Observable<BaseResponse<HaveTaskBean>>

    @FormUrlEncoded
    @POST("contribute/taskcontributelist")
    fun getSubmitList(@Field("task_id") taskId: String, @Field("status") status:String, @Field("page") page:String): Observable<BaseResponse<SubmitListBean>>

    @Multipart
    @POST
    fun uploadImages(@Url url: String, @Part parts: List<MultipartBody.Part>): Observable<BaseResponse<UploadImgsBean>>

    @Multipart
    @POST
    fun uploadImage(@Url url: String, @Part part: MultipartBody.Part): Observable<BaseResponse<UploadImgBean>>

    /**
     * Takes its target from url as uploadChunk does and sends the same task_id field, so the
     * caller supplies the URL for both.
     */
    @FormUrlEncoded
    @POST
    fun mergeHead(@Url url: String, @Field("task_id") taskId: String): Observable<BaseResponse<MergeHeadBean>>

    @FormUrlEncoded
    @POST("contribute/tasklatercontribute")
    fun delayContribute(@Field("task_id") taskId: String): Observable<BaseResponse<Any>>

    /**
     * The field name sent is the annotation string massage, not the parameter name. The data is a
     * single SubmitListBean.ListBean, the item type of the list that getSubmitList returns.
     */
    @FormUrlEncoded
    @POST("contribute/taskcontributedit")
    fun editSubmit(@Field("id") id: String, @Field("status") status: String, @Field("massage") message: String): Observable<BaseResponse<SubmitListBean.ListBean>>

    @FormUrlEncoded
    @POST("aftersale/newComplaints")
    fun submitComplaint(@Field("id") id: String, @Field("desc") desc: String, @Field("type_name") typeName: String, @Field("img") img: String): Observable<BaseResponse<Any>>

    @POST("welfare/info")
    fun getExchangeInfo(): Observable<BaseResponse<BenefitsExchangeBean>>

    @POST("task/receiveNumber")
    fun getUndoneNumber(): Observable<BaseResponse<TaskUndoneNumber>>

    @FormUrlEncoded
    @POST("user/newtask")
    fun receiveNewTask(@Field("id") id: String): Observable<BaseResponse<Any>>

    @POST("task/queryCustomConfig")
    fun getCustomConfig(): Observable<BaseResponse<AppendTypeListBean>>

    /**
     * Built from a map like login, so the keys must match the field names the server reads;
     * nothing here checks them.
     */
    @FormUrlEncoded
    @POST("task/queryTaskOrd")
    fun getTaskOrder(@FieldMap map: Map<String, String>): Observable<BaseResponse<TaskOrdBean>>

    /**
     * keywords is always sent, so a search with no text goes out as keywords= together with the
     * folder and the page.
     */
    @FormUrlEncoded
    @POST("cloud/filelist")
    fun getFileList(@Field("folderid") folderId: String, @Field("pg") pg: String, @Field("keywords") keywords: String): Observable<BaseResponse<FileBean>>

    @FormUrlEncoded
    @POST("user/editbindphone")
    fun changeBindPhone(@FieldMap map: Map<String, String>): Observable<BaseResponse<Any>>

    @POST("marketing/getInvitedLink")
    fun getInvitedLink(): Observable<BaseResponse<InvitedBean>>

    @FormUrlEncoded
    @POST("user/scancodelogin")
    fun scanCodeLogin(@Field("code") code: String): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("contribute/employerIndex")
    fun getEmployerTasks(@Field("uid") uid: String, @Field("page") page: String): Observable<BaseResponse<EmployerTaskBean>>

    @POST("welfare/taskTypeList")
    fun getTaskTypeList(): Observable<BaseResponse<TaskTypeListBean>>

    /**
     * Sends only name, page and sort. getTaskList below posts to the same path with type_id and
     * pagesize added, and both decode into NewestTaskBean.
     */
    @FormUrlEncoded
    @POST("welfare/taskList")
    fun getNewestTaskList(@Field("name") name: String, @Field("page") page: String, @Field("sort") sort: String): Observable<BaseResponse<NewestTaskBean>>

    /**
     * The same list filtered by task type ("0" = all), as the hall and the search ask for it.
     */
    @FormUrlEncoded
    @POST("welfare/taskList")
    fun getTaskList(@Field("type_id") typeId: String, @Field("name") name: String, @Field("page") page: String,
                    @Field("sort") sort: String, @Field("pagesize") pageSize: String): Observable<BaseResponse<NewestTaskBean>>

    @POST("user/guideCheck")
    fun checkGuide() : Observable<BaseResponse<LoginInfoBean>>

    /**
     * amount travels as text, so its formatting, such as decimal places, is settled by the caller
     * before the call.
     */
    @FormUrlEncoded
    @POST("order/order_pay")
    fun payOrder(@Field("state") state:String,@Field("amount") amount : String): Observable<BaseResponse<ChargeBean>>

    @FormUrlEncoded
    @POST("welfare/addTask")
    fun addWelfareTask(@FieldMap map: Map<String,String>): Observable<BaseResponse<Any>>

    /**
     * This and the next two methods fetch paged lists from three different paths, and each decodes
     * into its own bean.
     */
    @FormUrlEncoded
    @POST("water/bonuslist")
    fun getBonusList(@Field("page") page: String): Observable<BaseResponse<BalanceListBean>>

    @FormUrlEncoded
    @POST("water/promotionlist")
    fun getPromotionList(@Field("page") page: String): Observable<BaseResponse<CoinListBean>>

    @FormUrlEncoded
    @POST("marketing/translog")
    fun getTransactionLog(@Field("page") page: String): Observable<BaseResponse<BenefitsListBean>>

    @FormUrlEncoded
    @POST("welfare/exchangeReward")
    fun exchangeReward(@Field("tid") tid: String): Observable<BaseResponse<ExchangeBean>>

    @FormUrlEncoded
    @POST("marketing/purchaseByBalance")
    fun purchaseByBalance(@Field("pcode") pcode: String): Observable<BaseResponse<BalanceExchangeBean>>

    @POST("marketing/banlanceIndex")
    fun getBalanceIndex(): Observable<BaseResponse<BalanceStoreBean>>

    @POST("marketing/signIndex")
    fun getSignIndex(): Observable<BaseResponse<BenefitsHallBean>>

    @POST("tool/getPhonePcode")
    fun getPhoneAreaCodes(): Observable<BaseResponse<AreaCodeListBean>>

    @POST("task/fetchTaskMsgCount")
    fun getTaskMsgCount(): Observable<BaseResponse<TaskMsgCountBean>>

    /**
     * The data stays untyped as Any, so callers get whatever the converter produced for the data
     * field.
     */
    @POST("red/redbook")
    fun getRedBook(): Observable<BaseResponse<Any>>

    @POST("red/index")
    fun getRedPacketIndex(): Observable<BaseResponse<RedPacketBean>>

    @POST("game/gamelist")
    fun getGameListData(): Observable<BaseResponse<GameListBean>>

    @FormUrlEncoded
    @POST("red/complete")
    fun completeRedPacket(@Field("id") id: String): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("sysFile/getDirectAvatarUploadLink")
    fun getAvatarUploadLink(@FieldMap map: Map<String, String>): Observable<BaseResponse<UploadLinkBean>>

    @POST("user/guideRecv")
    fun receiveGuideReward(): Observable<BaseResponse<Any>>

    @POST("app/appconfig")
    fun getAppConfig(): Observable<BaseResponse<AppConfigBean>>

    /**
     * Sends no phone number, unlike sendCode and sendUserSmsCode, yet decodes into the same
     * SmsCodeBean.
     */
    @POST("user/userDelSendCode")
    fun sendDeleteAccountCode(): Observable<BaseResponse<SmsCodeBean>>

    @FormUrlEncoded
    @POST("user/accountDelCancle")
    fun cancelAccountDeletion(@Field("id") id: String): Observable<BaseResponse<Any>>

    @POST("user/accountDelDetail")
    fun getAccountDeletionDetail(): Observable<BaseResponse<LogoutDetailBean>>

    /**
     * Among the account-deletion calls, only cancel takes a single id; the reply and check calls
     * send whatever keys their maps hold.
     */
    @FormUrlEncoded
    @POST("user/accountDelReply")
    fun replyAccountDeletion(@FieldMap map: Map<String,String>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("user/accountDelRegCheck")
    fun checkAccountDeletion(@FieldMap map: Map<String,String>): Observable<BaseResponse<Any>>

    @POST("user/getamount")
    fun getAmount(): Observable<BaseResponse<AmountBean>>

    /**
     * Posts with no fields, so the request carries no installed version number; the answer is read
     * as VersionBean.
     */
    @POST("message/checkandroid")
    fun checkAppVersion(): Observable<BaseResponse<VersionBean>>
}
