/*
 * Declares the client's HTTP endpoints as a Retrofit interface: each method only describes a
 * request, and a Retrofit instance turns it into a Call that does nothing until the caller
 * executes or enqueues it. Most results arrive wrapped in NewBeeBaseResponse, whose data field
 * carries the payload. getSource, getDispInfo, the three barrage fetches and feedback instead map
 * the body onto their own types. The interface holds no state, so methods that take a token,
 * device id or version strings need the caller to supply them on every request.
 */
package com.cyvenor.newbee.net;

import com.cyvenor.newbee.danmu.entity.BarrageApiConfigEntity;
import com.cyvenor.newbee.danmu.entity.NBDanmakusRawEntity;
import com.cyvenor.newbee.model.NBAppUpdateInfo;
import com.cyvenor.newbee.model.NBPlayerConfig;
import com.cyvenor.newbee.model.NavConfigBean;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.NewBeeResponseCompat;
import com.cyvenor.newbee.model.PopupsBean;
import com.cyvenor.newbee.model.SecondFloorBean;
import com.cyvenor.newbee.model.filmdetail.NBActorIntroEntity;
import com.cyvenor.newbee.model.me.NBMeBannerEntity;
import com.cyvenor.newbee.model.me.SpeedBoxBean;
import com.cyvenor.newbee.model.search.NBSearchResultEntity;
import com.cyvenor.newbee.model.search.NBSuggestEntity;
import com.cyvenor.newbee.model.subscribe.NBBrandEntity;
import com.cyvenor.newbee.model.swipe.NBSwipeEntity;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.model.vault.NBChannelEntity;
import com.cyvenor.newbee.model.vault.NBRecommendListEntity;
import com.cyvenor.newbee.model.vault.NBVaultEntity;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.ConfigBean;
import com.cyvenor.newbee.model.video.FeedCardBean;
import com.cyvenor.newbee.model.video.NBDispInfo;
import com.cyvenor.newbee.model.video.NBFeedListEntity;
import com.cyvenor.newbee.model.video.NBLabelOfVideoListEntity;
import com.cyvenor.newbee.model.video.NBPieceDetailEntity;
import com.cyvenor.newbee.model.video.NBVideoSourceResp;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.model.vod.VodPlayerBean;
import com.cyvenor.newbee.model.vod.VodRecommendBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface NBApiService {
    //授权转换&用户信息注册
    @GET("newbee/user/getToken")
    Call<NewBeeBaseResponse<String>> getToken(@Query("authType") int authType, @Query("code") String code);

    /**
     * The token goes into the query string rather than a header, so it is part of the request URL.
     * The data field of the wrapper is deserialized as NBUserInfo by the converter the Retrofit
     * instance was built with. A null token is left out of the URL entirely rather than sent as an
     * empty value.
     */
    @GET("newbee/user/getUserInfo/v2")
    Call<NewBeeBaseResponse<NBUserInfo>> getUserInfo(@Query("token") String token);

    // 清除用户信息(注销)
    @GET("newbee/user/logout")
    Call<NewBeeBaseResponse<Object>> clearUser(@Query("token") String token);

    /**
     * osType and appVersion are sent as plain query strings exactly as given, so the caller
     * controls their format; for example passing a and b yields ?osType=a&appVersion=b after the
     * path. The NBAppUpdateInfo payload comes back in the wrapper's data field, and nothing here
     * compares versions or decides anything from it.
     */
    @GET("newbee/common/check/version")
    Call<NewBeeBaseResponse<NBAppUpdateInfo>> checkUpdate(@Query("osType") String osType, @Query("appVersion") String appVersion);

    // 更新用户信息接口
    @POST("newbee/user/updateUserInfo")
    Call<NewBeeBaseResponse<Object>> updateUserInfo(@Query("token") String token, @Body RequestBody requestBody);


    /**
     * Takes no parameters, so the request carries nothing from the caller beyond what the Retrofit
     * client itself attaches, and the whole result is the ConfigBean in the data field. Because
     * that payload is a single object rather than a List, this call cannot be handed to
     * NBCallableHandler.handleList, whose type bound only accepts wrappers whose data is a List.
     */
    @GET("newbee/common/base/config")
    Call<NewBeeBaseResponse<ConfigBean>> remoteConfig();


    //用户登出
    @GET("newbee/user/sign/out")
    Call<NewBeeBaseResponse<Object>> logout(@Query("token") String token);

    //底部导航配置
    @GET("newbee/common/bottom/navigate/list")
    Call<NewBeeBaseResponse<List<NavConfigBean>>> navConfig();

    // 资源顺延接口
    @GET("newbee/float/layer/rec/feed")
    Call<NewBeeBaseResponse<NBSwipeEntity>> getSwipe(@Query("appVersion") String appVersion,
                                                     @Query("did") String did,
                                                     @Query("osType") String osType,
                                                     @Query("osVersion") String osVersion,
                                                     @Query("sdk_version") String sdkVersion,
                                                     @Query("os") String os,
                                                     @Query("mf") String mf,
                                                     @Query("mod") String mod,
                                                     @Query("channel") String channel,
                                                     @Query("apiVersion") String apiVersion,
                                                     @Query("cputy") String cputy,
                                                     @Query("omxcn") String omxcn);

    //媒资接口
    @GET
    Call<NBVideoSourceResp> getSource(@Url String url,
                                      @Query("playType") int playType,
                                      @Query("fileSourceType") int fileSourceType,
                                      @Query("seekSourceType") int seekSourceType,
                                      @Query("definition") int definition,
                                      @Query("_support") String support,
                                      @Query("osVersion") String osVersion,
                                      @Query("videoId") String videoId);

    //获取播放页面列表 --> 剧集
    @GET("newbee/play/page/detail")
    Call<NewBeeBaseResponse<VodPlayerBean>> vodPlayPageDetail(@Query("did") String did,
                                                              @Query("albumId") String albumId,
                                                              @Query("vid") String vid);

    //获取播放页面列表
    @GET("newbee/play/page/detail/next")
    Call<NewBeeBaseResponse<VodRecommendBean>> vodRecommend(@Query("albumId") String albumId,
                                                            @Query("vid") String vid);

    // 获取推荐视频列表
    @GET("newbee/play/page/feed/v3")
    Call<NewBeeBaseResponse<NBFeedListEntity>> feed(@Query("did") String did,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageNum") int pageNum,
                                                    @Query("token") String token,
                                                    @Query("vid") String vid);

    // 竖版播放器采集视频播放数据上报接口
    @GET("https://records.host.example/playHistory/combine")
    Call<NewBeeBaseResponse<Object>> combineHistory(@QueryMap HashMap<String, Object> hashMap);

    // 竖版播放器采集视频心跳数据上报接口
    @GET("https://records.host.example/playHistory/v2/heartbeat")
    Call<NewBeeBaseResponse<Object>> playHistoryHeartbeat(@QueryMap HashMap<String, Object> hashMap);

    //竖版播放器配置
    @GET("https://player-conf.host.example/config/play")
    Call<NewBeeBaseResponse<NBPlayerConfig>> playerConfig(@Query("appVersion") String appVersion,
                                                          @Query("did") String did,
                                                          @Query("osType") String osType,
                                                          @Query("osVersion") String osVersion,
                                                          @Query("sdk_version") String sdkVersion,
                                                          @Query("os") String os,
                                                          @Query("mf") String mf,
                                                          @Query("mod") String mod,
                                                          @Query("channel") String channel,
                                                          @Query("apiVersion") String apiVersion,
                                                          @Query("cputy") String cputy,
                                                          @Query("omxcn") String omxcn);


    // 获取首页标签页推荐内容
    @GET("newbee/manage/page/rec/tags/v3")
    Call<NewBeeBaseResponse<List<NBVaultEntity>>> getRecommendTabDataSet(@Query("did") String did);

    // 首页获取标签页推荐内容列表
    @GET("newbee/manage/page/film/library/v3")
    Call<NewBeeBaseResponse<NBRecommendListEntity>> getRecommendTabItemData(@Query("did") String did,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("pageNum") int pageNum,
                                                                            @Query("tagName") String tagName,
                                                                            @Query("tagId") String tagId);

    //我的-收藏
    @FormUrlEncoded
    @POST("newbee/collect/album/list")
    Call<NewBeeBaseResponse<VideoAlbumInfoEnhanceWrapper>> getCollectData(@FieldMap HashMap<String, Object> params);

    //我的-添加收藏
    @GET("newbee/collect/add")
    Call<NewBeeBaseResponse<Object>> addCollect(@Query("uniqId") String uniqId,
                                                @Query("albumId") String albumId);

    //我的-移除收藏
    @GET("newbee/collect/remove")
    Call<NewBeeBaseResponse<Object>> removeCollect(@Query("uniqId") String uniqId,
                                                   @Query("albumId") String albumId);

    //我的-全部收藏
    @FormUrlEncoded
    @POST("newbee/collect/batch/add")
    Call<NewBeeBaseResponse<Object>> syncCollectData(@FieldMap HashMap<String, String> hashMap);

    //我的-历史
    @FormUrlEncoded
    @POST("newbee/play/history")
    Call<NewBeeBaseResponse<VideoAlbumInfoEnhanceWrapper>> getHistoryData(@FieldMap HashMap<String, Object> params);

    //我的-添加订阅
    @GET("newbee/subscribe/follow/add")
    Call<NewBeeBaseResponse<Object>> subscribe(@Query("followUuid") String followUuid,
                                               @Query("uniqId") String uniqId);

    //我的-移除订阅
    @GET("newbee/subscribe/follow/remove")
    Call<NewBeeBaseResponse<Object>> unsubscribe(@Query("followUuid") String followUuid,
                                                 @Query("uniqId") String uniqId);

    // 已&未收藏分组查询
    @GET("newbee/collect/flag/album")
    Call<NewBeeBaseResponse<CollectFlagBean>> isMarked(@Query("uniqId") String uniqId,
                                                       @Query("albumId") String albumId);

    //我的-全部订阅
    @FormUrlEncoded
    @POST("newbee/subscribe/batch/follow/add")
    Call<NewBeeBaseResponse<Object>> syncSubscribeData(@FieldMap HashMap<String, String> hashMap);

    //首页-首页切换频道（列表）
    @GET("newbee/common/cms/channel/list")
    Call<NewBeeBaseResponse<List<NBChannelEntity>>> channelList(@Query("appVersion") String appVersion,
                                                                @Query("osType") String osType);

    //首页精选模块数据
    @GET("newbee/manage/page/chosen/module/data")
    Call<NewBeeBaseResponse<List<FeedCardBean>>> getRecommendData(@Query("pageSize") int pageSize,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("screenType") int screenType,
                                                                  @Query("did") String did);

    //搜索框默认词条
    @GET("newbee/manage/page/chosen/hot/top/more")
    Call<NewBeeBaseResponse<List<AlbumBean>>> searchTop();

    //搜索输入联想--》联想词条
    @GET("newbee/search/suggest")
    Call<NewBeeBaseResponse<List<NBSuggestEntity>>> searchSuggest(@Query("keyWords") String keyWords);

    //搜索结果词条
    @GET("newbee/search/key/words")
    Call<NewBeeBaseResponse<NBSearchResultEntity>> search(@Query("keyWords") String keyWords,
                                                          @Query("screenType") int screenType,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    //标签影片列表
    @GET("newbee/manage/page/film/library")
    Call<NewBeeBaseResponse<NBLabelOfVideoListEntity>> getLabelOfFilmDataSet(@Query("did") String did,
                                                                             @Query("tagName") String tagName,
                                                                             @Query("tagId") String tagId,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("pageNum") int pageNum,
                                                                             @Query("screenType") int screenType);

    //电影/剧集--》专题列表
    @GET("newbee/manage/page/piece/detail")
    Call<NewBeeBaseResponse<NBPieceDetailEntity>> pieceDetail(@Query("pieceListId") String pieceListId);

    //飘屏
    @GET("/dm/nb/popups/list")
    Call<NewBeeBaseResponse<List<PopupsBean>>> popupsList();

    //首页Banner图
    @GET("newbee/activity/list")
    Call<NewBeeBaseResponse<List<NBMeBannerEntity>>> getBannerInfo();

    /**
     * starId is the only input and is sent as a query parameter, with no token, unlike getUserInfo
     * or brandDataSet. The path has no leading slash, so it resolves under the base URL's path
     * like the other newbee endpoints. The actor page arrives as one NBActorIntroEntity in the
     * data field.
     */
    @GET("newbee/star/label/page/info")
    Call<NewBeeBaseResponse<NBActorIntroEntity>> getActorIntro(@Query("starId") String starId);

    //GP拉新送流量
    @GET("/nb/gp/activity/user/report/watch/time")
    Call<NewBeeBaseResponse<Object>> gpActivityReport(@Query("token") String token);

    //GP拉新送流量
    @GET("/nb/gp/activity/user/speed/ball/info")
    Call<NewBeeBaseResponse<SpeedBoxBean>> speedBoxInfo(@Query("token") String token);

    //视频播放接口
    @GET
    Call<NBDispInfo> getDispInfo(@Url String url);

    //反馈
    @POST("https://feedback.host.example/dmwj/report")
    Call<NewBeeResponseCompat<Object>> feedback(@Body RequestBody body);

    //发送弹幕(点赞)
    @FormUrlEncoded
    @POST("/newbee/play/page/add/barrage")
    Call<NewBeeBaseResponse<Object>> sendBarrage(@FieldMap HashMap<String, String> hashMap);

    /**
     * Sends the user token together with artistId in the query string, unlike getActorIntro, which
     * sends only its id. A null token is dropped from the URL, so the request still goes out
     * without it. The brand page comes back as a single NBBrandEntity inside the wrapper's data
     * field.
     */
    @GET("newbee/artist/label/page/info")
    Call<NewBeeBaseResponse<NBBrandEntity>> brandDataSet(@Query("token") String token,
                                                         @Query("artistId") String artistId);

    //弹幕主分支接口
    @GET("https://danmaku.host.example/cdn/opbarrage")
    Call<NBDanmakusRawEntity> requestBarrage(@QueryMap HashMap<String, String> hashMap);

    //弹幕子分支接口
    @GET("https://danmaku.host.example/getctlbarrage")
    Call<BarrageApiConfigEntity> requestBarrageConfig(@QueryMap HashMap<String, String> hashMap);

    //CDN弹幕主分支接口
    @FormUrlEncoded
    @POST
    Call<NBDanmakusRawEntity> requestCDNBarrage(@Url String url, @FieldMap HashMap<String, String> hashMap);

    //二楼推荐接口
    @GET("/dm/nb/down/second/floor/list")
    Call<NewBeeBaseResponse<List<SecondFloorBean>>> secondFloorList();

}
