package app.net.request

import android.content.Context
import android.net.ConnectivityManager

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.network.ApiService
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

import app.helper.DeviceUtils
import app.request.body.ContentList
import app.request.body.SessionRequest

import g.g.c.e_2

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import n.b0
import n.c_2
import n.d0
import n.e0
import n.w
import n.x

import r.d_2
import r.f_2
import r.s_2
import r.t_2
import r.w.a.g_2

/**
 * Builds JSON request bodies for ApiService and forwards results to a ResponseCallback. Most
 * requests wrap their parameters in data, add session, os, date and version fields, and sign the
 * data map.
 */
class ApiRepository() {
    companion object {
        private val TEST_BASE_URL = "https://testapp-interface.example/apkp/"

        @JvmField
        val BASE_URL = "https://app-interface.example/"
        private val BASE_URL_SERBIAN = "https://app-interface.example/"
    }

    private val apiService: ApiService
    /**
     * Nothing in this class assigns it at construction. setTempManager must run before any request
     * method, or reading it throws UninitializedPropertyAccessException. isNetworkAvailable is the
     * only public method that does not read it.
     */
    private lateinit var tempManager: TempManager
    private val jsonSerializer = e_2()
    /**
     * Signing date for buildSignature. It is set once at construction from the device clock and
     * can be replaced through setDate. It is separate from tempManager.getDate(), which is what
     * goes into each body's date field.
     */
    private var date: String = ""
    private lateinit var cache: c_2

    init {
        // yyyyMMdd yields eight digits: year, month and day in the device's default time zone. The
        // fixed locale keeps the output independent of the user's language setting.
        date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        val httpCacheDirectory = AppController.instance.cacheDir
        // 5242880 is 5 × 1024 × 1024.
        cache = c_2(httpCacheDirectory, 5242880)
        val okHttpClient = b0.a()
            .g(cache)
            .d(CacheInterceptor())
            .l0(true)
            .k(20, TimeUnit.SECONDS)
            .j0(20, TimeUnit.SECONDS)
            .R0(20, TimeUnit.SECONDS)
            .f()
        // Every ApiService call resolves against BASE_URL_SERBIAN, so changing BASE_URL alone does
        // not move these requests.
        val retrofit = t_2.b()
            .j(okHttpClient)
            .b(r.x.a.a.f())
            .a(g_2.d())
            .c(BASE_URL_SERBIAN)
            .f()
        // apiService is a val assigned only here, so building the client has to stay inside init.
        apiService = retrofit.g(ApiService::class.java)
    }

    /**
     * 检查收藏数量
     */
    fun checkFavoritesNumber(callback: ResponseCallback<CheckFavoritesNumberResponse>) {
        // Flat body: the fields sit at the top level with no data wrapper and no sign entry,
        // unlike the signed requests below.
        val map: MutableMap<String, Any?> = HashMap()
        map.put("session", tempManager.getSession())
        map.put("os", 0)
        map.put("date", tempManager.getDate())
        map.put("systemVersion", DeviceUtils.getOsVersion())
        map.put("version", DeviceUtils.getVersionName())
        // A null result from the serializer makes the !! below throw NullPointerException on the
        // caller's thread before any request starts.
        val temp = jsonSerializer.z(map)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        // If the service returns null here, no request is sent and neither onSuccess nor onError
        // is ever called. The same holds for every request method below.
        apiService.checkFavoriteNumber(body)?.F1(CheckFavoritesCallback(callback))
    }

    /**
     * 设置收藏/取消收藏
     */
    fun collectionAction(
        type: Int,
        id: Int,
        callback: ResponseCallback<FavoriteResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["id"] = id
        map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        // The signature covers only the inner data map, not session, os, date or the version
        // fields. Every data entry has to be in the map before this call, or the body carries data
        // that was never signed.
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.collectionAction(body)?.F1(CollectionActionCallback(callback))
    }

    /**
     * 获取所有历史记录
     */
    fun getAllHistory(callback: ResponseCallback<GetHistoryResponse>) {
        val map: MutableMap<String, Any> =
            HashMap()
        // Sent as an empty data object, and no sign entry is added for this request.
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getAllHistory(body)?.F1(HistoryCallback(callback))
    }

    /**
     * 获取收藏数据
     */
    fun getCollectionData(
        type: Int?,
        page: Int,
        callback: ResponseCallback<GetFavoriteResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["page"] = page
        // A null type leaves the key out entirely instead of sending null, since this map only
        // holds non-null values.
        if (type != null) map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getCollectionData(body)?.F1(CollectionDataCallback(callback))
    }

    /**
     * 获取详情
     */
    fun getDetail(
        id: Int,
        callback: ResponseCallback<GetDetailResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["id"] = id
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getDetail(body)?.F1(DetailCallback(callback))
    }

    /**
     * 获取LaneDetail.
     */
    fun getLaneDetail(
        id: Int,
        type: Int,
        callback: ResponseCallback<GetLaneDetailResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["id"] = id
        map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getLaneDetail(body)?.F1(LaneDetailCallback(callback))
    }

    /**
     * 获取直播视频列表
     */
    fun getLiveChannel(
        type: Int,
        callback: ResponseCallback<GetLiveChannelResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getLiveChannel(body)?.F1(LiveChannelCallback(callback))
    }

    /**
     * 获取导航内容
     */
    fun getNavigateContent(
        id: Int,
        callback: ResponseCallback<GetNavigateContentResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["id"] = id
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getNavigateContent(body)?.F1(NavigateContentCallback(callback))
    }


    /**
     * 获取子导航栏
     */
    fun getNavigate(
        level: Int,
        id: Int,
        callback: ResponseCallback<GetNavigateResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["level"] = level
        map["id"] = id
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getNavigate(body)?.F1(NavigateCallback(callback))
    }

    /**
     * 获取内容页
     */
    fun getNews(
        navigationId: Int,
        page: Int,
        callback: ResponseCallback<GetNewsResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        // The navigation id travels under the key id, the same key other requests use for their
        // own ids.
        map["id"] = navigationId
        map["page"] = page
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getNews(body)?.F1(NewsCallback(callback))
    }

    /**
     * 获取通知数据.
     */
    fun getNotificationData(
        page: Int,
        callback: ResponseCallback<GetNotificationDataResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["page"] = page
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getNotificationData(body)?.F1(NotificationDataCallback(callback))
    }

    /**
     * 获取scheduler.
     */
    fun getSchedule(
        id: Int,
        date: String,
        callback: ResponseCallback<GetScheduleResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["id"] = id
        map["date"] = date
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        // The parameter date shadows the field, so this.date is named explicitly. The signature
        // must use the field, as every other signed request does, while the parameter only travels
        // inside data.
        sign["sign"] = RequestSigner.buildSignature(this.date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getSchedule(body)?.F1(ScheduleCallback(callback))
    }

    /**
     * Getter and setter for the signing date only. The date field sent in bodies comes from
     * tempManager.
     */
    fun getDate(): String {
        return date
    }

    fun setDate(date: String) {
        this.date = date
    }

    /**
     * 获取服务器时间
     */
    fun getServiceTime() {
        // No session and no sign are sent here, but tempManager is still read for the date field.
        val map: MutableMap<String, Any> =
            HashMap()
        map["format"] = "yyyyMMdd"
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getServiceTime(body)?.F1(ServiceTimeCallback())
    }

    /**
     * 获取闪屏
     */
    fun getSplashData(
        width: Int,
        height: Int,
        callback: ResponseCallback<GetSplashResponse>
    ) {
        val map: MutableMap<String, Any> =
            HashMap()
        map["width"] = width
        map["height"] = height
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        // Signed, but without a session entry, unlike the other signed requests.
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getSplashData(body)?.F1(SplashCallback(callback))
    }

    /**
     * Flat body with neither session nor sign. tempManager must still be set for the date field.
     */
    fun getTheme(callback: ResponseCallback<GetThemeResponse>) {
        val map: MutableMap<String, Any> =
            HashMap()
        map.put("os", 0)
        map.put("date", tempManager.getDate())
        map.put("systemVersion", DeviceUtils.getOsVersion())
        map.put("version", DeviceUtils.getVersionName())
        val temp = jsonSerializer.z(map)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.getTheme(body)?.F1(ThemeCallback(callback))
    }

    /**
     * 判断网络是否连接
     *
     * @return 是否连接网络 true代表已经连接网络  false反之
     */
    fun isNetworkAvailable(): Boolean {
        val con = AppController.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = con.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, and that counts as offline.
        return info != null && info.isConnected
    }

    /**
     * 搜索.
     */
    fun search(
        keyword: String,
        callback: ResponseCallback<SearchResponse>
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        map["keyword"] = keyword
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val temp = jsonSerializer.z(sign)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.search(body)?.F1(SearchCallback(callback))
    }

    /**
     * Must be called before the first request. A later call switches the session and date used by
     * every request built after it.
     */
    fun setTempManager(tempManager: TempManager) {
        this.tempManager = tempManager
    }

    /**
     * 上传浏览记录.
     */
    fun uploadHistory(items: List<ContentItem>) {
        val contentList = ContentList()
        contentList.setItems(items)
        // SessionRequest builds the envelope from tempManager, and no sign entry is added in this
        // method. UploadHistoryCallback drops both outcomes, so no result reaches the caller.
        val request = SessionRequest(tempManager)
        request.setData(contentList)
        val temp = jsonSerializer.z(request)
        val body = d0.a_4.d(
            x.i.d("application/json; charset=utf-8"),
            temp!!
        )
        apiService.uploadHistory(body)?.F1(UploadHistoryCallback())
    }

    // 有网络时缓存5秒，无网络时只读缓存（最长7天）
    inner class CacheInterceptor : w {
        /**
         * This is an inner class because it calls isNetworkAvailable on the enclosing repository.
         */
        @Throws(IOException::class)
        override fun a(chain: w.a): e0 {
            var request = chain.n()
            // Connectivity is checked again for every request, so the state at send time picks the
            // header.
            return if (isNetworkAvailable()) {
                // max-age=5 lets a stored response be reused for up to 5 seconds while online.
                request = request.n()
                    .n("Cache-Control", "public, max-age=5")
                    .b()
                chain.e(request)
            } else {
                // only-if-cached keeps the request off the network. max-stale=604800 accepts
                // stored responses up to 7 × 24 × 3600 = 604800 seconds old. Under the HTTP
                // caching rules, a cache with no usable entry answers 504 instead.
                request = request.n()
                    .n("Cache-Control", "public, only-if-cached, max-stale=604800")
                    .b()
                chain.e(request)
            }
        }
    }

    /**
     * Adapts the call result to ResponseCallback. There is one class per response type, each
     * forwarding the body or the Throwable unchanged.
     */
    private class CheckFavoritesCallback(private val callback: ResponseCallback<CheckFavoritesNumberResponse>) :
        f_2<CheckFavoritesNumberResponse?> {
        override fun b(
            call: d_2<CheckFavoritesNumberResponse?>,
            response: s_2<CheckFavoritesNumberResponse?>
        ) {
            // The value passed on is typed nullable, so ResponseCallback.onSuccess has to accept
            // null. Every callback class below follows the same pattern.
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<CheckFavoritesNumberResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class CollectionActionCallback(private val callback: ResponseCallback<FavoriteResponse>) :
        f_2<FavoriteResponse?> {
        override fun b(
            call: d_2<FavoriteResponse?>,
            response: s_2<FavoriteResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<FavoriteResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class HistoryCallback(private val callback: ResponseCallback<GetHistoryResponse>) :
        f_2<GetHistoryResponse?> {
        override fun b(
            call: d_2<GetHistoryResponse?>,
            response: s_2<GetHistoryResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetHistoryResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class CollectionDataCallback(private val callback: ResponseCallback<GetFavoriteResponse>) :
        f_2<GetFavoriteResponse?> {
        override fun b(
            call: d_2<GetFavoriteResponse?>,
            response: s_2<GetFavoriteResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetFavoriteResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class DetailCallback(private val callback: ResponseCallback<GetDetailResponse>) :
        f_2<GetDetailResponse?> {
        override fun b(
            call: d_2<GetDetailResponse?>,
            response: s_2<GetDetailResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetDetailResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class LaneDetailCallback(private val callback: ResponseCallback<GetLaneDetailResponse>) :
        f_2<GetLaneDetailResponse?> {
        override fun b(
            call: d_2<GetLaneDetailResponse?>,
            response: s_2<GetLaneDetailResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetLaneDetailResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class LiveChannelCallback(private val callback: ResponseCallback<GetLiveChannelResponse>) :
        f_2<GetLiveChannelResponse?> {
        override fun b(
            call: d_2<GetLiveChannelResponse?>,
            response: s_2<GetLiveChannelResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetLiveChannelResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class NavigateContentCallback(private val callback: ResponseCallback<GetNavigateContentResponse>) :
        f_2<GetNavigateContentResponse?> {
        override fun b(
            call: d_2<GetNavigateContentResponse?>,
            response: s_2<GetNavigateContentResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetNavigateContentResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class NavigateCallback(private val callback: ResponseCallback<GetNavigateResponse>) :
        f_2<GetNavigateResponse?> {
        override fun b(
            call: d_2<GetNavigateResponse?>,
            response: s_2<GetNavigateResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetNavigateResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class NewsCallback(private val callback: ResponseCallback<GetNewsResponse>) :
        f_2<GetNewsResponse?> {
        override fun b(
            call: d_2<GetNewsResponse?>,
            response: s_2<GetNewsResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetNewsResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class NotificationDataCallback(private val callback: ResponseCallback<GetNotificationDataResponse>) :
        f_2<GetNotificationDataResponse?> {
        override fun b(
            call: d_2<GetNotificationDataResponse?>,
            response: s_2<GetNotificationDataResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetNotificationDataResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class ScheduleCallback(private val callback: ResponseCallback<GetScheduleResponse>) :
        f_2<GetScheduleResponse?> {
        override fun b(
            call: d_2<GetScheduleResponse?>,
            response: s_2<GetScheduleResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetScheduleResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class ServiceTimeCallback : f_2<GetServiceTimeResponse?> {
        override fun b(
            call: d_2<GetServiceTimeResponse?>,
            response: s_2<GetServiceTimeResponse?>
        ) {
        }

        override fun a(call: d_2<GetServiceTimeResponse?>, t: Throwable) {
        }
    }

    private class SplashCallback(private val callback: ResponseCallback<GetSplashResponse>) :
        f_2<GetSplashResponse?> {
        override fun b(
            call: d_2<GetSplashResponse?>,
            response: s_2<GetSplashResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetSplashResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class ThemeCallback(private val callback: ResponseCallback<GetThemeResponse>) :
        f_2<GetThemeResponse?> {
        override fun b(
            call: d_2<GetThemeResponse?>,
            response: s_2<GetThemeResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<GetThemeResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class SearchCallback(private val callback: ResponseCallback<SearchResponse>) :
        f_2<SearchResponse?> {
        override fun b(
            call: d_2<SearchResponse?>,
            response: s_2<SearchResponse?>
        ) {
            callback.onSuccess(response.a())
        }

        override fun a(call: d_2<SearchResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class UploadHistoryCallback : f_2<BaseResponse?> {
        override fun b(
            call: d_2<BaseResponse?>,
            response: s_2<BaseResponse?>
        ) {
        }

        override fun a(call: d_2<BaseResponse?>, t: Throwable) {
        }
    }
}
