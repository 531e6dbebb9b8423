/*
 * Declares the content endpoints as Retrofit POST calls. Each takes a ready RequestBody and
 * returns a Call whose body Retrofit converts into the matching response class. Paths are
 * relative, so Retrofit resolves each one against the base URL; a leading slash would instead
 * replace the base URL's path. Call and body are both typed nullable, so callers must handle null
 * for either. Every response class carries status and message beside data; only getDetail and
 * getSplashData leave data null by default.
 */
package cn.tortaren.www.serbia.network

import cn.tortaren.www.serbia.network.response.BaseResponse
import cn.tortaren.www.serbia.network.response.CheckFavoritesNumberResponse
import cn.tortaren.www.serbia.network.response.FavoriteResponse
import cn.tortaren.www.serbia.network.response.GetDetailResponse
import cn.tortaren.www.serbia.network.response.GetFavoriteResponse
import cn.tortaren.www.serbia.network.response.GetHistoryResponse
import cn.tortaren.www.serbia.network.response.GetLaneDetailResponse
import cn.tortaren.www.serbia.network.response.GetLiveChannelResponse
import cn.tortaren.www.serbia.network.response.GetNavigateContentResponse
import cn.tortaren.www.serbia.network.response.GetNavigateResponse
import cn.tortaren.www.serbia.network.response.GetNewsResponse
import cn.tortaren.www.serbia.network.response.GetNotificationDataResponse
import cn.tortaren.www.serbia.network.response.GetScheduleResponse
import cn.tortaren.www.serbia.network.response.GetServiceTimeResponse
import cn.tortaren.www.serbia.network.response.GetSplashResponse
import cn.tortaren.www.serbia.network.response.GetThemeResponse
import cn.tortaren.www.serbia.network.response.SearchResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Content API. Every call posts the JSON body built by ApiRepository to the path of its own name,
 * relative to the base URL.
 */
interface ApiService {

    /**
     * A Call runs once through execute or enqueue; repeating a request needs clone.
     */
    @POST("checkFavoriteNumber")
    fun checkFavoriteNumber(@Body body: RequestBody): Call<CheckFavoritesNumberResponse?>?

    @POST("collectionAction")
    fun collectionAction(@Body body: RequestBody): Call<FavoriteResponse?>?

    @POST("getAllHistory")
    fun getAllHistory(@Body body: RequestBody): Call<GetHistoryResponse?>?

    @POST("getCollectionData")
    fun getCollectionData(@Body body: RequestBody): Call<GetFavoriteResponse?>?

    @POST("getDetail")
    fun getDetail(@Body body: RequestBody): Call<GetDetailResponse?>?

    @POST("getLaneDetail")
    fun getLaneDetail(@Body body: RequestBody): Call<GetLaneDetailResponse?>?

    @POST("getLiveChannel")
    fun getLiveChannel(@Body body: RequestBody): Call<GetLiveChannelResponse?>?

    @POST("getNavigateContent")
    fun getNavigateContent(@Body body: RequestBody): Call<GetNavigateContentResponse?>?

    @POST("getNavigate")
    fun getNavigate(@Body body: RequestBody): Call<GetNavigateResponse?>?

    @POST("getNews")
    fun getNews(@Body body: RequestBody): Call<GetNewsResponse?>?

    @POST("getNotificationData")
    fun getNotificationData(@Body body: RequestBody): Call<GetNotificationDataResponse?>?

    @POST("getSchedule")
    fun getSchedule(@Body body: RequestBody): Call<GetScheduleResponse?>?

    @POST("getServiceTime")
    fun getServiceTime(@Body body: RequestBody): Call<GetServiceTimeResponse?>?

    @POST("getSplashData")
    fun getSplashData(@Body body: RequestBody): Call<GetSplashResponse?>?

    @POST("getTheme")
    fun getTheme(@Body body: RequestBody): Call<GetThemeResponse?>?

    @POST("search")
    fun search(@Body body: RequestBody): Call<SearchResponse?>?

    @POST("uploadHistory")
    fun uploadHistory(@Body body: RequestBody): Call<BaseResponse?>?
}
