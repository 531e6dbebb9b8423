/*
 * Builds JSON requests to the app's backend, sends them through a Retrofit ApiService and hands
 * each reply to a caller-supplied ResponseCallback. The constructor sets up one OkHttpClient with
 * a disk cache and CacheInterceptor, then creates the single ApiService that every request method
 * shares. Most request methods put their parameters in a data map and wrap it in an envelope with
 * session, os, date, systemVersion and version. Most of those also sign the data map with
 * RequestSigner, using the repository's own date field, before Gson serializes everything and the
 * call is enqueued. setTempManager must run before any request method, because each one reads the
 * lateinit tempManager. The private callback classes that hold a ResponseCallback pass the body or
 * the failure to it on the main thread.
 */
package app.net.request

import android.content.Context
import android.net.ConnectivityManager

import androidx.core.content.ContextCompat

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

import com.google.gson.Gson

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// The calls below read TempManager's and DeviceUtils' properties through these getter names.
private fun TempManager.getSession() = session
private fun TempManager.getDate() = date
private fun DeviceUtils.getOsVersion() = osVersion
private fun DeviceUtils.getVersionName() = versionName

class ApiRepository() {
    companion object {
        private val TEST_BASE_URL = "https://testapp-interface.example/apkp/"

        @JvmField
        val BASE_URL = "https://app-interface.example/"
        /**
         * Read once, when the companion is initialized; setting the serbia.api.url system property
         * before then replaces the default, which is the same address as BASE_URL. Retrofit's
         * baseUrl throws IllegalArgumentException unless the URL ends with a slash, so an override
         * needs one as well.
         */
        private val BASE_URL_SERBIAN = System.getProperty("serbia.api.url", "https://app-interface.example/")
    }

    /**
     * Created once in init and shared by every request method, so all calls go through the same
     * client, cache and interceptor.
     */
    private val apiService: ApiService
    /**
     * Supplies session and date for the request envelopes; it must be set through setTempManager
     * before any request method runs, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var tempManager: TempManager
    private val jsonSerializer = Gson()
    /**
     * Date passed to RequestSigner.buildSignature. It is separate from the envelope's "date"
     * entry, which comes from tempManager, so the two values can differ.
     */
    private var date: String = ""
    private lateinit var cache: Cache

    init {
        // Local device date as eight digits, year then month then day. It is set only here and in
        // setDate, so a repository that lives past midnight keeps signing with the earlier day
        // until setDate is called.
        date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        val httpCacheDirectory = AppController.instance.cacheDir
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB limit; once the cache grows past that size,
        // OkHttp evicts the least recently used entries.
        cache = Cache(httpCacheDirectory, 5242880)
        // addInterceptor makes CacheInterceptor an application interceptor, so the Cache-Control
        // header it sets is already on the request when the cache decides whether it can answer
        // from disk. The connect, read and write timeouts are each 20 seconds, and
        // retryOnConnectionFailure lets OkHttp retry a failed connection on its own.
        val okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(CacheInterceptor())
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        // GsonConverterFactory parses reply bodies into the response types, and the RxJava2
        // adapter allows ApiService to declare Rx return types. The methods below call enqueue on
        // what they get back.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Replies reach the callbacks on the main thread, as Retrofit does on a device.
            .callbackExecutor(ContextCompat.getMainExecutor(AppController.instance))
            .baseUrl(BASE_URL_SERBIAN)
            .build()
        // retrofit.create returns a proxy that turns each ApiService method call into an HTTP call
        // on the client above.
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * 检查收藏数量
     */
    fun checkFavoritesNumber(callback: ResponseCallback<CheckFavoritesNumberResponse>) {
        // Unlike most requests here, the envelope keys go straight into the top-level map, with no
        // data map and no sign entry.
        val map: MutableMap<String, Any?> = HashMap()
        map.put("session", tempManager.getSession())
        map.put("os", 0)
        map.put("date", tempManager.getDate())
        map.put("systemVersion", DeviceUtils.getOsVersion())
        map.put("version", DeviceUtils.getVersionName())
        // Gson writes the map as one JSON object keyed by the map keys. With Gson's default
        // settings a null session or date value is left out of the JSON rather than written as
        // null.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(map)
        )
        // Because of the safe call, a null return from ApiService means no request is sent and
        // callback is never invoked. Otherwise enqueue runs the call in the background and the
        // wrapper reports back on the main thread.
        apiService.checkFavoriteNumber(body)?.enqueue(CheckFavoritesCallback(callback))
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
        // Only this data map is passed to the signer, so envelope keys such as session are not
        // part of the signature input.
        map["id"] = id
        map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        // Signed with the repository's date field, not tempManager's date. For example, after
        // setDate with a different value, the signature uses that value while the envelope still
        // sends tempManager's date.
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        // CollectionActionCallback forwards the FavoriteResponse, or the failure, to callback.
        apiService.collectionAction(body)?.enqueue(CollectionActionCallback(callback))
    }

    /**
     * 获取所有历史记录
     */
    fun getAllHistory(callback: ResponseCallback<GetHistoryResponse>) {
        // The data map stays empty and no sign entry is added here; Gson still writes data as an
        // empty JSON object.
        val map: MutableMap<String, Any> =
            HashMap()
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getAllHistory(body)?.enqueue(HistoryCallback(callback))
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
        // type is optional: when it is null, the data map holds only page, so both the JSON and
        // the signature input leave it out. For example, page 2 with a null type gives data {page:
        // 2}.
        if (type != null) map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        // The signature covers page and, when present, type, so the same page with and without a
        // type yields different sign values.
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getCollectionData(body)?.enqueue(CollectionDataCallback(callback))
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
        // The id is the only signed field for a detail lookup.
        map["id"] = id
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getDetail(body)?.enqueue(DetailCallback(callback))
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
        // id and type are both signed, so changing either one changes the sign value.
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
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getLaneDetail(body)?.enqueue(LaneDetailCallback(callback))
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
        // type is the only data entry and the only signature input for the live channel list.
        map["type"] = type
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getLiveChannel(body)?.enqueue(LiveChannelCallback(callback))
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
        // The navigation id alone makes up both the data map and the signature input.
        map["id"] = id
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getNavigateContent(body)?.enqueue(NavigateContentCallback(callback))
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
        // level and id go together into data and together into the signature.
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
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getNavigate(body)?.enqueue(NavigateCallback(callback))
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
        // navigationId is sent under the key "id", not under its parameter name.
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
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getNews(body)?.enqueue(NewsCallback(callback))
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
        // page is the only signed field, so each page request carries its own signature.
        map["page"] = page
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getNotificationData(body)?.enqueue(NotificationDataCallback(callback))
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
        // The date parameter goes into the data map, and therefore into the signature input; it is
        // separate from both the envelope date and the signing date.
        map["date"] = date
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        // this.date is needed because the parameter named date shadows the field; without it, the
        // schedule date would become the signing date.
        sign["sign"] = RequestSigner.buildSignature(this.date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getSchedule(body)?.enqueue(ScheduleCallback(callback))
    }

    /**
     * Returns the signing date passed to RequestSigner, not the date read from tempManager.
     */
    fun getDate(): String {
        return date
    }

    /**
     * Replaces the signing date for every later request; calls already enqueued keep the signature
     * they were built with.
     */
    fun setDate(date: String) {
        this.date = date
    }

    /**
     * 获取服务器时间
     */
    fun getServiceTime() {
        val map: MutableMap<String, Any> =
            HashMap()
        // The requested format is the same "yyyyMMdd" pattern that init uses for the date field.
        map["format"] = "yyyyMMdd"
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        // No session and no sign are sent here, but tempManager is still read for the envelope
        // date, so setTempManager must already have run.
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getServiceTime(body)?.enqueue(ServiceTimeCallback())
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
        // No session is sent for the splash request, yet its data, width and height, is still
        // signed.
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.getSplashData(body)?.enqueue(SplashCallback(callback))
    }

    fun getTheme(callback: ResponseCallback<GetThemeResponse>) {
        // Flat like checkFavoritesNumber, but without a session: there is no data wrapper and no
        // sign entry.
        val map: MutableMap<String, Any> =
            HashMap()
        map.put("os", 0)
        map.put("date", tempManager.getDate())
        map.put("systemVersion", DeviceUtils.getOsVersion())
        map.put("version", DeviceUtils.getVersionName())
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(map)
        )
        apiService.getTheme(body)?.enqueue(ThemeCallback(callback))
    }

    /**
     * 判断网络是否连接
     *
     * @return 是否连接网络 true代表已经连接网络  false反之
     */
    fun isNetworkAvailable(): Boolean {
        // Called by CacheInterceptor on OkHttp's background thread for every request;
        // AppController.instance supplies the Context.
        val con = AppController.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as offline; a
        // network that is present but not connected also gives false.
        val info = con.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * 搜索.
     */
    fun search(
        keyword: String,
        callback: ResponseCallback<SearchResponse>
    ) {
        val map: MutableMap<String, Any> = HashMap()
        // The keyword is sent and signed exactly as given; nothing here rejects an empty or blank
        // keyword.
        map["keyword"] = keyword
        val sign: MutableMap<String, Any?> = HashMap()
        sign["data"] = map
        sign.put("session", tempManager.getSession())
        sign.put("os", 0)
        sign.put("date", tempManager.getDate())
        sign.put("systemVersion", DeviceUtils.getOsVersion())
        sign.put("version", DeviceUtils.getVersionName())
        sign["sign"] = RequestSigner.buildSignature(date, map)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(sign)
        )
        apiService.search(body)?.enqueue(SearchCallback(callback))
    }

    /**
     * Must run before the first request method; calling it again changes where session and date
     * come from for later requests only.
     */
    fun setTempManager(tempManager: TempManager) {
        this.tempManager = tempManager
    }

    /**
     * 上传浏览记录.
     */
    fun uploadHistory(items: List<ContentItem>) {
        // Unlike the other methods, the envelope is a SessionRequest built from tempManager and
        // the items are wrapped in ContentList, so Gson serializes those objects' fields rather
        // than a map.
        val contentList = ContentList()
        contentList.items = items
        // The session and date handling for this request lives in SessionRequest, and no sign
        // entry is added in this method.
        val request = SessionRequest(tempManager)
        request.data = contentList
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonSerializer.toJson(request)
        )
        apiService.uploadHistory(body)?.enqueue(UploadHistoryCallback())
    }

    // 有网络时缓存5秒，无网络时只读缓存（最长7天）
    inner class CacheInterceptor : Interceptor {
        /**
         * The class is inner so it can call the enclosing repository's isNetworkAvailable.
         * chain.proceed throws IOException when the call fails, and OkHttp then reports that to
         * the callback's onFailure.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // Online, max-age=5 lets a cached reply up to 5 seconds old be reused. Offline,
            // only-if-cached forbids any network use and max-stale=604800 accepts entries up to
            // 604800 seconds past expiry. If no usable entry exists, OkHttp answers with a 504 of
            // its own.
            return if (isNetworkAvailable()) {
                request = request.newBuilder()
                    .header("Cache-Control", "public, max-age=5")
                    .build()
                chain.proceed(request)
            } else {
                request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=604800")
                    .build()
                chain.proceed(request)
            }
        }
    }

    /**
     * Every forwarding wrapper below has this shape. Any HTTP status reaches onResponse, and
     * Retrofit's body() is null for non-2xx codes, so onSuccess can receive null for a server
     * error or the offline 504.
     */
    private class CheckFavoritesCallback(private val callback: ResponseCallback<CheckFavoritesNumberResponse>) :
        Callback<CheckFavoritesNumberResponse?> {
        override fun onResponse(
            call: Call<CheckFavoritesNumberResponse?>,
            response: retrofit2.Response<CheckFavoritesNumberResponse?>
        ) {
            // response.body() is passed without any status check, so callers must inspect the
            // value for null themselves.
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<CheckFavoritesNumberResponse?>, t: Throwable) {
            // Connection errors, timeouts and JSON conversion failures land here rather than in
            // onSuccess.
            callback.onError(t)
        }
    }

    /**
     * Forwards results of collectionAction; as with CheckFavoritesCallback, onSuccess can receive
     * a null FavoriteResponse.
     */
    private class CollectionActionCallback(private val callback: ResponseCallback<FavoriteResponse>) :
        Callback<FavoriteResponse?> {
        override fun onResponse(
            call: Call<FavoriteResponse?>,
            response: retrofit2.Response<FavoriteResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<FavoriteResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getAllHistory; a non-2xx reply reaches onSuccess as null rather than
     * reaching onError.
     */
    private class HistoryCallback(private val callback: ResponseCallback<GetHistoryResponse>) :
        Callback<GetHistoryResponse?> {
        override fun onResponse(
            call: Call<GetHistoryResponse?>,
            response: retrofit2.Response<GetHistoryResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetHistoryResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getCollectionData for whichever page and type were requested.
     */
    private class CollectionDataCallback(private val callback: ResponseCallback<GetFavoriteResponse>) :
        Callback<GetFavoriteResponse?> {
        override fun onResponse(
            call: Call<GetFavoriteResponse?>,
            response: retrofit2.Response<GetFavoriteResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetFavoriteResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getDetail, with the same null-body rule for error statuses.
     */
    private class DetailCallback(private val callback: ResponseCallback<GetDetailResponse>) :
        Callback<GetDetailResponse?> {
        override fun onResponse(
            call: Call<GetDetailResponse?>,
            response: retrofit2.Response<GetDetailResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetDetailResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getLaneDetail; failures are passed through unchanged as the Throwable.
     */
    private class LaneDetailCallback(private val callback: ResponseCallback<GetLaneDetailResponse>) :
        Callback<GetLaneDetailResponse?> {
        override fun onResponse(
            call: Call<GetLaneDetailResponse?>,
            response: retrofit2.Response<GetLaneDetailResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetLaneDetailResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getLiveChannel to the caller on the main executor.
     */
    private class LiveChannelCallback(private val callback: ResponseCallback<GetLiveChannelResponse>) :
        Callback<GetLiveChannelResponse?> {
        override fun onResponse(
            call: Call<GetLiveChannelResponse?>,
            response: retrofit2.Response<GetLiveChannelResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetLiveChannelResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getNavigateContent, with the same null-body rule for error statuses.
     */
    private class NavigateContentCallback(private val callback: ResponseCallback<GetNavigateContentResponse>) :
        Callback<GetNavigateContentResponse?> {
        override fun onResponse(
            call: Call<GetNavigateContentResponse?>,
            response: retrofit2.Response<GetNavigateContentResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetNavigateContentResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getNavigate; the caller cannot tell an HTTP error from an empty success
     * except by the null body.
     */
    private class NavigateCallback(private val callback: ResponseCallback<GetNavigateResponse>) :
        Callback<GetNavigateResponse?> {
        override fun onResponse(
            call: Call<GetNavigateResponse?>,
            response: retrofit2.Response<GetNavigateResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetNavigateResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards each page of getNews separately; overlapping page requests complete in whatever
     * order their replies arrive.
     */
    private class NewsCallback(private val callback: ResponseCallback<GetNewsResponse>) :
        Callback<GetNewsResponse?> {
        override fun onResponse(
            call: Call<GetNewsResponse?>,
            response: retrofit2.Response<GetNewsResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetNewsResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getNotificationData; the same rules apply as for the other wrappers.
     */
    private class NotificationDataCallback(private val callback: ResponseCallback<GetNotificationDataResponse>) :
        Callback<GetNotificationDataResponse?> {
        override fun onResponse(
            call: Call<GetNotificationDataResponse?>,
            response: retrofit2.Response<GetNotificationDataResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetNotificationDataResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getSchedule, with the same null-body rule for error statuses.
     */
    private class ScheduleCallback(private val callback: ResponseCallback<GetScheduleResponse>) :
        Callback<GetScheduleResponse?> {
        override fun onResponse(
            call: Call<GetScheduleResponse?>,
            response: retrofit2.Response<GetScheduleResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetScheduleResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class ServiceTimeCallback : Callback<GetServiceTimeResponse?> {
        override fun onResponse(
            call: Call<GetServiceTimeResponse?>,
            response: retrofit2.Response<GetServiceTimeResponse?>
        ) {
        }

        override fun onFailure(call: Call<GetServiceTimeResponse?>, t: Throwable) {
        }
    }

    /**
     * Forwards results of getSplashData; since the request is signed but sends no session, its
     * reply does not depend on a session value.
     */
    private class SplashCallback(private val callback: ResponseCallback<GetSplashResponse>) :
        Callback<GetSplashResponse?> {
        override fun onResponse(
            call: Call<GetSplashResponse?>,
            response: retrofit2.Response<GetSplashResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetSplashResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of getTheme, with the same null-body rule for error statuses.
     */
    private class ThemeCallback(private val callback: ResponseCallback<GetThemeResponse>) :
        Callback<GetThemeResponse?> {
        override fun onResponse(
            call: Call<GetThemeResponse?>,
            response: retrofit2.Response<GetThemeResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<GetThemeResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    /**
     * Forwards results of search; each keyword search is a separate call, and results arrive in
     * reply order.
     */
    private class SearchCallback(private val callback: ResponseCallback<SearchResponse>) :
        Callback<SearchResponse?> {
        override fun onResponse(
            call: Call<SearchResponse?>,
            response: retrofit2.Response<SearchResponse?>
        ) {
            callback.onSuccess(response.body())
        }

        override fun onFailure(call: Call<SearchResponse?>, t: Throwable) {
            callback.onError(t)
        }
    }

    private class UploadHistoryCallback : Callback<BaseResponse?> {
        override fun onResponse(
            call: Call<BaseResponse?>,
            response: retrofit2.Response<BaseResponse?>
        ) {
        }

        override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
        }
    }
}
