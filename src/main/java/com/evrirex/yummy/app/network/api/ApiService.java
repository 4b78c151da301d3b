/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method carries its verb, its
 * path and how every argument is sent: as a header, query, form field, multipart part or raw body.
 * Retrofit generates the implementation, which RetrofitClient exposes. Relative paths resolve
 * against the client's base URL, while the @Url methods take a full address on each call.
 * Responses are decoded by the client's Moshi converter, mostly into BaseRespMsg wrappers, and
 * arrive as RxJava Observables. Several endpoints are reached through more than one method, and
 * those methods differ only in the parameters they send.
 */
package com.evrirex.yummy.app.network.api;

import com.evrirex.yummy.app.data.network.model.AiResourceRespMsg;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.BaseResponse;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.data.network.model.LoginBean;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.data.network.model.SaveStudentInfoRespMsg;
import com.evrirex.yummy.app.data.network.model.UploadVoiceRespMsg;
import com.evrirex.yummy.app.model.AddressInfoBean;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.BlackWhiteConfigListModel;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.model.BookResultModle;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.model.CouponListModel;
import com.evrirex.yummy.app.model.CourseListModel;
import com.evrirex.yummy.app.model.DisclaimerModel;
import com.evrirex.yummy.app.model.ExchangeCodeUseTip;
import com.evrirex.yummy.app.model.ExchangeCodeVerify;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.model.LevelModel;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.model.MyOrdrListModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.model.PreBookOrder;
import com.evrirex.yummy.app.model.PunchCardBean;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.StudyListModel;
import com.evrirex.yummy.app.model.SystemClassModel;
import com.evrirex.yummy.app.model.Teacher;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * With RxJava2CallAdapterFactory.create(), each Observable is cold: every subscription runs a
 * fresh request on the subscribing thread and emits one decoded body, or an HttpException for a
 * non-2xx status. Retrofit leaves out any header, query or form field whose value is null, so a
 * null usertoken sends no token header, boxed Integer, Long and Double parameters are optional,
 * and primitive ones are always sent, zero included.
 */
public interface ApiService {

    /**
     * Sends no per-call usertoken header.
     */
    @GET("app/v1/course/sale/system/detail")
    Observable<BaseRespMsg<SystemClassModel>> getSystemClassDetail();

    /**
     * courseType is a primitive int, so it is always sent; 0 goes out as courseType=0 rather than
     * being left off.
     */
    @GET("app/v1/course/sale/detail")
    Observable<BaseRespMsg<GoodsGroupDetail>> getGoodsGroupDetail(@Query("courseType") int courseType);


    /**
     * A null gender drops that query entirely, so getEnglishNames(null, 1) requests only
     * ?isRecommend=1, while isRecommend is always present. The reply is EngNameListRespMsg itself
     * rather than a BaseRespMsg wrapper.
     */
    @GET("app/v1/user/en/name/list")
    Observable<EngNameListRespMsg> getEnglishNames(@Query("gender") Integer gender, @Query("isRecommend") int isRecommend);

    /**
     * Uses the picturebook path instead of app/v1; grade and bookTypeId are both boxed, so either
     * may be null and is then left off the query.
     */
    @GET("picturebook/v1/book/getMainTabPage")
    Observable<BaseRespMsg<BookInfoModel>> getMainTabPage(@Query("grade") Integer grade, @Query("bookTypeId") Integer bookTypeId);

    /**
     * The only input is the usertoken header, so the server can tell whose addresses to list only
     * from the token.
     */
    @GET("app/v1/shipping/address")
    Observable<BaseRespMsg<List<AddressListModel>>> getShippingAddressList(@Header("usertoken") String usertoken);

    /**
     * The Java argument moduleRefLid is sent as the bookLid query, and version is always included.
     */
    @GET("picturebook/v1/book/getBookInfo")
    Observable<BaseRespMsg<BookDetailModle>> getBookDetail(@Query("bookLid") String moduleRefLid, @Query("version") int version);


    /**
     * Paging here uses pageNum and pageSize, whereas getCouponList and getOrderList call the page
     * index page, so the names must be kept straight when copying a paging call.
     */
    @GET("app/v1/course/schedule/study/list")
    Observable<BaseRespMsg<StudyListModel>> getStudyList(@Header("usertoken") String usertoken, @Query("pageNum") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Uses the same pageNum and pageSize paging as getStudyList, plus a grade that is always sent.
     */
    @GET("app/v1/course/schedule/timetable/list")
    Observable<BaseRespMsg<CourseListModel>> getTimetableList(@Header("usertoken") String usertoken, @Query("grade") int grade,@Query("pageNum") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Paging here uses page, not pageNum. totalAccount and courseType are boxed and left out when
     * null, while tab is always sent.
     */
    @GET("app/v1/user/coupon/list")
    Observable<BaseRespMsg<CouponListModel>> getCouponList(@Header("usertoken") String usertoken, @Query("page") int pageNo, @Query("pageSize") int pageSize,@Query("tab") int tab,@Query("totalAccount") Integer totalAccount,@Query("courseType") Integer courseType);


    /**
     * code is a primitive long, so it is always present in the query, and 0 is sent as code=0.
     */
    @GET("app/v1/common/dict/district")
    Observable<BaseRespMsg<List<AddressInfoBean>>> getDistrictList(@Header("usertoken") String usertoken, @Query("code") long code);

    /**
     * Each subscription makes exactly one request for the given orderLid, so checking the status
     * repeatedly needs repeated subscriptions or a repeat operator.
     */
    @GET("app/v1/order/state")
    Observable<BaseRespMsg<OrderStatus>> getOrderStatus(@Header("usertoken") String usertoken, @Query("orderLid") String orderLid);

    /**
     * A POST that carries query parameters and no body. The Java argument orderLid is sent as
     * redeemCode, together with a grade that is always present. verifyRedeemCode uses the same
     * redeemCode name on its own verify path.
     */
    @POST("app/v1/redeem/code/convert")
    Observable<BaseRespMsg<Order>> convertRedeemCode(@Header("usertoken") String usertoken,@Query("redeemCode") String orderLid, @Query("grade") int grade);

    /**
     * 添加物流地址
     *
     * @param usertoken 保的token
     */


    @POST("app/v1/shipping/address/add")
    Observable<BaseRespMsg<AddressListModel>> addShippingAddress(@Header("usertoken") String usertoken,
                                                        @Query("addresseeName") String addresseeName,
                                                        @Query("cityCode") long cityCode,
                                                        @Query("detailedAddress") String detailedAddress,
                                                        @Query("districtCode") long districtCode,
                                                        @Query("lid") String lid,
                                                        @Query("mobile") String mobile,
                                                        @Query("provinceCode") long provinceCode,
                                                        @Query("orderLid") String orderLid);

    /**
     * 编辑物流地址
     *
     * @param usertoken 保的token
     */
    @POST("app/v1/shipping/address/update")
    Observable<BaseRespMsg<AddressListModel>> updateShippingAddress(@Header("usertoken") String usertoken,
                                                              @Query("addresseeName") String addresseeName,
                                                              @Query("cityCode") long cityCode,
                                                              @Query("detailedAddress") String detailedAddress,
                                                              @Query("districtCode") long districtCode,
                                                              @Query("lid") String lid,
                                                              @Query("mobile") String mobile,
                                                              @Query("provinceCode") long provinceCode,
                                                              @Query("orderLid") String orderLid,
                                                              @Query("sourcePage") int sourcePage);

    /**
     * Shares its path with submitModuleSchedule but adds a round query. A null round is left out,
     * which makes the request identical to submitModuleSchedule.
     */
    @POST("app/v1/lesson/module/user/module/schedule")
    Observable<BaseRespMsg<String>> submitModuleRound(@Header("usertoken") String usertoken, 
                                          @Query("lessonModuleRoomLid") String moduleRefLid,
                                          @Query("round") String round);

    /**
     * A POST whose values travel in the URL: videoMp4Url is percent-encoded as a query value, and
     * rank is always sent.
     */
    @POST("app/v1/lesson/room/video/upload")
    Observable<BaseRespMsg<Object>> uploadRoomVideo(@Header("usertoken") String usertoken, 
                                          @Query("lessonModuleRoomLid") String moduleRefLid,
                                          @Query("videoMp4Url") String videoMp4Url, @Query("rank") int rank);

    /**
     * Form-encoded answer submission that sends the mp3VoiceUrl and pcmVoiceUrl voice links and a
     * numeric answerQuizItemId. Null strings and a null aiBestScore are left out of the form,
     * while the int and long fields are always sent.
     */
    @FormUrlEncoded
    @POST("app/v1/lesson/submit/answer")
    Observable<BaseRespMsg<String>> submitAnswer(@Header("usertoken") String usertoken, 
                                          @Field("lessonRoomLid") String moduleRefLid,
                                          @Field("nodeLid") String nodeLid,
                                          @Field("result") int result,
                                          @Field("answerType") int answerType,
                                          @Field("aiAnswer") String aiAnswer,
                                          @Field("aiBestScore") Double aiBestScore,
                                          @Field("aiRawString") String aiRawString,
                                        @Field("aiSingleScores") String aiSingleScores,
                                        @Field("beganSpeechTime") int beganSpeechTime,
                                        @Field("finishSpeechTime") int finishSpeechTime,
                                        @Field("audioFileDuration") int audioFileDuration,
                                        @Field("mp3VoiceUrl") String mp3VoiceUrl,
                                        @Field("pcmVoiceUrl") String pcmVoiceUrl,
                                        @Field("quizId") String quizId,
                                        @Field("quizRoundId") String quizRoundId,
                                        @Field("answerQuizItemId") long answerQuizItemId,
                                        @Field("aiKeyWords") String aiKeyWords,
                                        @Field("deviceType") String deviceType,
                                        @Field("appVersion") String appVersion,
                                        @Field("deviceInfo") String deviceInfo
    );


    /**
     * Posts to the same path as submitAnswer, but answerFileId replaces the two voice URLs and
     * answerQuizItemId is a String, so a null item id is left out instead of being forced into a
     * number. submitAnswerFile posts the voice URLs for an answerFileId to a separate path.
     */
    @FormUrlEncoded
    @POST("app/v1/lesson/submit/answer")
    Observable<BaseRespMsg<String>> submitAnswerWithFileId(@Header("usertoken") String usertoken, 
                                          @Field("lessonRoomLid") String moduleRefLid,
                                          @Field("nodeLid") String nodeLid,
                                          @Field("result") int result,
                                          @Field("answerType") int answerType,
                                          @Field("aiAnswer") String aiAnswer,
                                          @Field("aiBestScore") Double aiBestScore,
                                          @Field("aiRawString") String aiRawString,
                                        @Field("aiSingleScores") String aiSingleScores,
                                        @Field("beganSpeechTime") int beganSpeechTime,
                                        @Field("finishSpeechTime") int finishSpeechTime,
                                        @Field("audioFileDuration") int audioFileDuration,
                                        @Field("answerFileId") String answerFileId,
                                        @Field("quizId") String quizId,
                                        @Field("quizRoundId") String quizRoundId,
                                        @Field("answerQuizItemId") String answerQuizItemId,
                                        @Field("aiKeyWords") String aiKeyWords,
                                        @Field("deviceType") String deviceType,
                                        @Field("appVersion") String appVersion,
                                        @Field("deviceInfo") String deviceInfo
    );

    /**
     * One of three methods on this award path. This one names the item by quizId, claimModuleAward
     * by speakingLid and claimNodeAward by nodeLid. quizId and gold are boxed, so a null drops
     * them from the query.
     */
    @POST("app/v1/lesson/module/user/award/get")
    Observable<BaseRespMsg<String>> claimAward(@Header("usertoken") String usertoken, @Query("userLid") String userLid,
                                      @Query("lessonModuleRoomLid") String moduleRefLid,
                                      @Query("quizId") Integer quizId,
                                      @Query("gold") Integer gold);

    /**
     * Form-encoded post that ties an answerFileId to its PCM and MP3 voice URLs; any null field is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("app/v1/lesson/module/submit/answer/file")
    Observable<BaseRespMsg<String>> submitAnswerFile(@Header("usertoken") String usertoken,
                                            @Field("answerFileId") String answerFileId,
                                            @Field("pcmVoiceUrl") String pcmVoiceUrl,  
                                            @Field("mp3VoiceUrl") String mp3VoiceUrl);


    /**
     * Form-encoded; the Java argument moduleRefLid goes out as userLid. gender, grade and birthday
     * are primitives and so are always sent. The reply type SaveStudentInfoRespMsg is not wrapped
     * in BaseRespMsg.
     */
    @FormUrlEncoded
    @POST("app/v1/student/info/save")
    Observable<SaveStudentInfoRespMsg> saveStudentInfo(@Header("usertoken") String usertoken, 
                                            @Field("userLid") String moduleRefLid,
                                            @Field("chineseName") String chineseName,
                                            @Field("englishName") String englishName,
                                            @Field("gender") int gender,
                                            @Field("grade") int grade,
                                            @Field("birthday") long birthday,
                                            @Field("headImg") String headImg
    );

    /**
     * Uses the same award path as claimAward, but the item is named by speakingLid instead of
     * quizId.
     */
    @POST("app/v1/lesson/module/user/award/get")
    Observable<BaseRespMsg<String>> claimModuleAward(@Header("usertoken") String usertoken, @Query("userLid") String userLid,
                                            @Query("lessonModuleRoomLid") String moduleRefLid,
                                            @Query("speakingLid") String speakingLid,
                                            @Query("gold") Integer gold);


    /**
     * A GET on the path that submitAnswer posts to, carrying its identifiers as query parameters
     * instead of a form body; result and answerType are always sent.
     */
    @GET("app/v1/lesson/submit/answer")
    Observable<BaseRespMsg<String>> getAnswerResult(@Header("usertoken") String usertoken,
                                           @Query("quizId") String quizId,
                                           @Query("quizRoundId") String quizRoundId,
                                           @Query("answerQuizItemId") String answerQuizItemId,
                                           @Query("lessonRoomLid") String moduleRefLid,
                                           @Query("nodeLid") String nodeLid,
                                           @Query("result") int result,
                                           @Query("answerType") int answerType);


    /**
     * 上报日志
     *
     * @param usertoken 保的token
     */

    @GET
    Observable<Void> reportLog(
            @Url String url, @Header("usertoken") String usertoken,
            @Query("userlid") String userlid,
            @Query("level") String level,
            @Query("module") String module,
            @Query("action") String action,
            @Query("msg") String msg,
            @Query("ts") Long ts,
            @Query("context") Long context
    );


    /**
     * 黑白名单
     *
     * @param usertoken 保的token
     */

    @GET("app/v1/app/black/white/list/config/get")
    Observable<BaseRespMsg<List<BlackWhiteConfigListModel>>> getBlackWhiteList(@Header("usertoken") String usertoken, @QueryMap Map<String, String> options);

    /**
     * Returns the body undecoded, with Moshi bypassed. The caller must close the ResponseBody
     * after reading it, or OkHttp cannot release the connection.
     */
    @GET
    Observable<ResponseBody> fetchRawUrl(@Url String url);


    /**
     * 创建订单
     *
     * @param usertoken 保的token
     */
    @POST("app/v1/order/book")
    Observable<BaseRespMsg<Order>> bookOrder(@Header("usertoken") String usertoken, @Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("picturebook/v1/book/uploadBook")
    Observable<BaseRespMsg<BookResultModle>> uploadBook(@FieldMap HashMap<String,Object> kesValueMap );

    /**
     * Sends no usertoken header. All three values go in the URL query of a POST, so logUrl and the
     * date string are percent-encoded there.
     */
    @POST("app/v1/user/upload/log")
    Observable<BaseRespMsg<Object>> uploadLog(@Query("userLid") String userLid,
                                     @Query("logUrl") String logUrl,
                                     @Query("logFileCreateDateString") String logFileCreateDateString);

    @POST("picturebook/v1/user/upload/voice")
    Observable<BaseRespMsg<String>> uploadVoice(@Body RequestBody requestBody);


    // 获取课程首页数据
    @GET("app/v1/course/sale/home")
    Observable<BaseRespMsg<HomeBean>> getHomeData();


    /**
     * Returns AiResourceRespMsg itself rather than a BaseRespMsg wrapper.
     */
    @GET("app/v1/common/ai/resource")
    Observable<AiResourceRespMsg> getAiResource(@Header("usertoken") String usertoken);

    /**
     * 我的订单
     *
     * @param usertoken 保的token
     */
    @GET("app/v1/order/list")
    Observable<BaseRespMsg<MyOrdrListModel>> getOrderList(@Header("usertoken") String usertoken, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * The part name embeds a filename: Retrofit writes Content-Disposition: form-data;
     * name="uploadFile"; filename="audio.pcm", so the server sees a file field uploadFile named
     * audio.pcm. The part's media type comes from the RequestBody passed in.
     */
    @Multipart
    @POST("tools/v1/upload/voice")
    Observable<UploadVoiceRespMsg> uploadVoiceClip(@Part("uploadFile\"; filename=\"audio.pcm") RequestBody file);

    /**
     * The text to check travels as the txtValue query of a GET, so it is percent-encoded into the
     * URL and makes the URL longer as the text grows.
     */
    @GET("app/v1/content/checkSensitiveWord")
    Observable<BaseRespMsg<CheckSensitiveWordModel>> checkSensitiveWord(@Header("usertoken") String usertoken, @Query("txtValue") String txtValue);


    /**
     * The Java argument moduleRefLid is sent as scheduleRefLid; a null feedLid is left out.
     */
    @GET("app/v1/course/schedule/module")
    Observable<BaseRespMsg<StudyCourseDetailModel>> getStudyCourseModule(@Header("usertoken") String usertoken, @Query("scheduleRefLid") String moduleRefLid,@Query("feedLid") String feedLid);

    /**
     * Uses the same award path as claimAward and claimModuleAward; here the item is named by
     * nodeLid.
     */
    @POST("app/v1/lesson/module/user/award/get")
    Observable<BaseRespMsg<String>> claimNodeAward(@Header("usertoken") String usertoken, @Query("userLid") String userLid,
                                          @Query("lessonModuleRoomLid") String moduleRefLid,
                                          @Query("nodeLid") String nodeLid,
                                          @Query("gold") Integer gold);

    /**
     * Each map key becomes a part's form-data name, and its RequestBody becomes the part's
     * content. A filename appears only if the key embeds one, as uploadVoiceClip does.
     */
    @Multipart
    @POST("tools/v1/upload/avatar")
    Observable<BaseRespMsg<UploadHeadPhotoModel>> uploadAvatar(@Header("usertoken") String usertoken, @PartMap Map<String, RequestBody> partMap);

    //获取预订单
    @POST("app/v1/order/pre/book")
    Observable<BaseRespMsg<PreBookOrder>> preBookOrder(@Header("usertoken") String usertoken, @Body RequestBody requestBody);


    /**
     * Sends no per-call usertoken header.
     */
    @GET("app/v1/course/schedule/punchCard")
    Observable<BaseRespMsg<PunchCardBean>> getPunchCard();


    /**
     * The token is sent in the usertoken header like the other endpoints, even though the Java
     * parameter is spelled userToken.
     */
    @GET("app/v1/oss/log/sign/getUploadOssInfo")
    Observable<BaseRespMsg<OssInfoModel>> getOssUploadInfo(@Header("usertoken") String userToken);


    /**
     * Uses the same path as getStudentInfoByLid; this variant adds the usertoken header.
     */
    @GET("app/v1/student/info")
    Observable<BaseRespMsg<StudentModel>> getStudentInfo(@Header("usertoken") String usertoken, @Query("lid") String lid);

    /**
     * Only the module-room and node identifiers are sent, both as query values of a POST with no
     * body.
     */
    @POST("app/v1/lesson/module/user/schedule")
    Observable<BaseRespMsg<String>> submitNodeSchedule(
            @Header("usertoken") String usertoken,
            @Query("lessonModuleRoomLid") String moduleRefLid,
            @Query("nodeLid") String nodeLid);

    /**
     * Unlike submitAnswer's form fields, the answer goes out as a prebuilt RequestBody, so the
     * caller decides its format and media type entirely.
     */
    @POST("app/v1/lesson/module/submit/answer/v2")
    Observable<BaseRespMsg<String>> submitAnswerV2(
            @Header("usertoken") String usertoken,
            @Body RequestBody requestBody);

    /**
     * Sends no per-call usertoken header.
     */
    @GET("app/v1/privacyPolicy/get")
    Observable<BaseRespMsg<DisclaimerModel>> getPrivacyPolicy();

    /**
     * Uses the same path as getStudentInfo but sends no usertoken header; lid is the only value
     * sent.
     */
    @GET("app/v1/student/info")
    Observable<BaseRespMsg<StudentModel>> getStudentInfoByLid(@Query("lid") String lid);

    /**
     * The Java argument lid is sent as scheduleRefLid. The reply type ResourceRespMsg is not a
     * BaseRespMsg wrapper.
     */
    @GET("app/v1/lesson/resource/get")
    Observable<ResourceRespMsg> getLessonResource(@Header("usertoken") String usertoken, @Query("scheduleRefLid") String lid);

    /**
     * Both identifiers go in the query of a POST with no body; a null feedLid is left out.
     */
    @POST("app/v1/course/schedule/enter")
    Observable<BaseRespMsg<Object>> enterCourseSchedule(
            @Header("usertoken") String usertoken,
            @Query("courseScheduleLid") String courseScheduleLid,
            @Query("feedLid") String feedLid);

    @POST("app/v1/user/logout")
    Observable<BaseRespMsg<Object>> logout(@Header("usertoken") String usertoken);

    /**
     * The GET counterpart of convertRedeemCode's POST, using the same redeemCode query name.
     */
    @GET("app/v1/redeem/code/verify")
    Observable<BaseRespMsg<ExchangeCodeVerify>> verifyRedeemCode(@Header("usertoken") String usertoken, @Query("redeemCode") String redeemCode);

    /**
     * deviceId travels as a header and deviceToken as a query, so a null deviceId drops that
     * header. bindPush sends the same pair to the bind path.
     */
    @POST("app/v1/push/unbind")
    Observable<BaseRespMsg<Object>> unbindPush(@Header("usertoken") String usertoken,
                                      @Header("deviceId") String deviceId,
                                      @Query("deviceToken") String deviceToken);

    @GET("app/v1/common/app/launch")
    Observable<BaseRespMsg<AppLaunch>> getAppLaunch(@Header("usertoken") String usertoken);

    /**
     * The address lid is sent as a query on a POST with no body.
     */
    @POST("app/v1/shipping/address/delete")
    Observable<BaseRespMsg<Object>> deleteShippingAddress(@Header("usertoken") String usertoken, @Query("lid") String lid);

    /**
     * Sends no usertoken header; any null lid is left off the query.
     */
    @GET("app/v1/course/sale/system/recommend")
    Observable<BaseRespMsg<LevelRecommendModel>> getCourseRecommend(@Query("goodsGroupLid") String goodsGroupLid, @Query("generationLid") String generationLid, @Query("studyDurationLid") String studyDurationLid);

    @GET("app/v1/redeem/code/instruction")
    Observable<BaseRespMsg<ExchangeCodeUseTip>> getRedeemInstruction(@Header("usertoken") String usertoken);

    /**
     * The teacher is looked up by the orderLid query together with the token header.
     */
    @GET("app/v1/user/class/teacher")
    Observable<BaseRespMsg<Teacher>> getTeacher(@Header("usertoken") String usertoken, @Query("orderLid") String orderLid);

    /**
     * Unlike fetchRawUrl, the body is run through Moshi into BaseResponse<String>, which is a
     * different wrapper from BaseRespMsg.
     */
    @GET
    Observable<BaseResponse<String>> fetchUrlString(@Url String url);

    /**
     * The target URL is supplied on each call, so this bypasses the base URL. No usertoken header
     * is sent, code and test go as form fields, and a null one is left out.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<LoginBean>> login(@Url String url, @Field("code") String code, @Field("test") String test);

    /**
     * Form-encoded, with both lids sent as fields; the reply is LessonEnterRespMsg itself rather
     * than a BaseRespMsg wrapper.
     */
    @FormUrlEncoded
    @POST("app/v1/lesson/module/enter")
    Observable<LessonEnterRespMsg> enterLessonModule(@Header("usertoken") String usertoken, @Field("scheduleRefLid") String scheduleRefLid, @Field("moduleRefLid") String moduleRefLid);

    @GET("app/v1/course/schedule/timetable/level/list")
    Observable<BaseRespMsg<List<LevelModel>>> getLevelList(@Header("usertoken") String usertoken);

    /**
     * Uses the same path as submitModuleRound but sends no round.
     */
    @POST("app/v1/lesson/module/user/module/schedule")
    Observable<BaseRespMsg<String>> submitModuleSchedule(@Header("usertoken") String usertoken, @Query("lessonModuleRoomLid") String lessonModuleRoomLid);

    /**
     * Mirrors unbindPush on the bind path: deviceId goes as a header and deviceToken as a query.
     */
    @POST("app/v1/push/bind")
    Observable<BaseRespMsg<Object>> bindPush(
            @Header("usertoken") String usertoken,
            @Header("deviceId") String deviceId,
            @Query("deviceToken") String deviceToken);
}
