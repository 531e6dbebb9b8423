/*
 * Stand-in for the app's content API server (ApiService behind ApiRepository.BASE_URL_SERBIAN), which cannot be had
 * here. It listens on 127.0.0.1:18080 only and answers every ApiService call as `POST /<methodName>` with
 * {status, message, data} (status 1 = success), from its own data file (data.json beside this file): categories,
 * news items, lanes, live channels, the day's schedule, notifications, splash ad and theme. It checks the `sign` of
 * signed bodies like app.net.request.RequestSigner, pages by `page`, keeps favourites and uploaded history per
 * session, and searches titles. It also serves GET /img/<name>.png (generated solid-colour pictures),
 * GET /media/<file> (files of media/ beside this file) and GET /web/<id> (a small HTML page of an item).
 */
package stub.content

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.imageio.ImageIO

object ContentServer {
    const val PORT = 18080
    const val BASE_URL = "http://127.0.0.1:18080/"
    const val OK = 1
    const val FAIL = 0
    private const val PAGE_SIZE = 20
    private const val SALT = "vendor.example"
    private val SIGNED = setOf(
        "collectionAction", "getCollectionData", "getDetail", "getLaneDetail", "getLiveChannel",
        "getNavigateContent", "getNavigate", "getNews", "getNotificationData", "getSchedule", "getSplashData", "search"
    )

    /** One favourite of a session: [id] is what add returns and remove takes, [type] 1 video, 2 audio. */
    data class Favorite(val id: Int, val itemId: Int, val type: Int)

    /** Favourites per session, newest last. */
    val favorites = ConcurrentHashMap<String, MutableList<Favorite>>()
    /** Uploaded history per session: item id -> the item as uploaded. */
    val history = ConcurrentHashMap<String, MutableMap<Int, JsonObject>>()
    /** Paths of the requests received, in order ("POST /getNews", "GET /media/live.m3u8", ...). */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    private val nextFavoriteId = AtomicInteger(1)

    private val gson = Gson()
    /** The folder of data.json and media/: system property `stub.content.dir`, else found from the working dir. */
    val dir: File by lazy {
        System.getProperty("stub.content.dir")?.let { File(it) }
            ?: generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .map { File(it, "stubs/server/stub/content") }.firstOrNull { File(it, "data.json").isFile }
            ?: error("stubs/server/stub/content/data.json not found; set -Dstub.content.dir")
    }
    val data: JsonObject by lazy { gson.fromJson(File(dir, "data.json").readText(), JsonObject::class.java) }

    /**
     * Binds the port once per JVM; later calls only make this copy of the class answer. Robolectric loads this class
     * once per sandbox, so the server lives in System properties and serves the state of the latest caller.
     */
    @JvmStatic
    fun start() {
        check(data.has("news")) { "no news in ${dir.path}/data.json" }
        val props = System.getProperties()
        @Suppress("UNCHECKED_CAST")
        val handler = synchronized(props) {
            props.getOrPut("stub.content.server") {
                val ref = AtomicReference<Consumer<HttpExchange>>()
                HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                    executor = Executors.newCachedThreadPool { r -> Thread(r, "content-stub").apply { isDaemon = true } }
                    createContext("/") { ex -> try { ref.get().accept(ex) } finally { ex.close() } }
                    start()
                }
                ref
            }
        } as AtomicReference<Consumer<HttpExchange>>
        handler.set(Consumer { handle(it) })
    }

    /** Forgets favourites, history and the request log. */
    @JvmStatic
    fun reset() {
        favorites.clear()
        history.clear()
        requests.clear()
        nextFavoriteId.set(1)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("content server stand-in on $BASE_URL (data: ${dir.path})")
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        requests.add("${ex.requestMethod} /$path")
        try {
            when {
                ex.requestMethod == "POST" -> {
                    val body = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
                    val reply = if (path in SIGNED && !signOk(body)) fail("sign error") else call(path, body)
                    if (reply == null) send(ex, 404, "text/plain", "no such call".toByteArray())
                    else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray())
                }
                path.startsWith("img/") && path.endsWith(".png") -> send(ex, 200, "image/png", png(path, ex.requestURI.query))
                path.startsWith("media/") -> {
                    val file = File(File(dir, "media"), path.removePrefix("media/"))
                    if (path.contains("..") || !file.isFile) send(ex, 404, "text/plain", "no such file".toByteArray())
                    else send(ex, 200, mediaType(file.name), file.readBytes())
                }
                path.startsWith("web/") -> {
                    val item = item(path.removePrefix("web/").toIntOrNull() ?: -1)
                    if (item == null) send(ex, 404, "text/plain", "no such page".toByteArray())
                    else send(ex, 200, "text/html; charset=utf-8",
                        "<html><head><title>${str(item, "title")}</title></head><body>${str(item, "content")}</body></html>".toByteArray())
                }
                else -> send(ex, 404, "text/plain", "not found".toByteArray())
            }
        } catch (e: Exception) {
            send(ex, 500, "text/plain", e.toString().toByteArray())
        }
    }

    /** Answers one ApiService call, or null for an unknown one. */
    private fun call(method: String, body: JsonObject): JsonObject? {
        val d = body.getAsJsonObject("data") ?: JsonObject()
        val session = str(body, "session")
        return when (method) {
            "getSplashData" -> ok(data.getAsJsonObject("splash").deepCopy().apply {
                addProperty("pic", str(this, "pic") + "?w=${int(d, "width")}&h=${int(d, "height")}")
            })
            "getTheme" -> ok(data.get("theme"))
            "getServiceTime" -> ok(JsonObject().apply {
                addProperty("time", SimpleDateFormat(str(d, "format").ifEmpty { "yyyy-MM-dd HH:mm:ss" }, Locale.US).format(Date()))
            })
            "getNavigate" -> ok(list("categories").filter { int(it, "level") == int(d, "level") && int(it, "parent") == int(d, "id") }.toJson())
            "getNews" -> ok(JsonObject().apply {
                add("data", page(list("news").filter { int(it, "list") == int(d, "id") }, int(d, "page")).map { mark(it, session) }.toJson())
            })
            "getDetail" -> item(int(d, "id"))?.let { ok(detail(it, session)) } ?: fail("no such item")
            "search" -> ok(list("news").filter {
                str(d, "keyword").isNotBlank() && str(it, "title").contains(str(d, "keyword"), ignoreCase = true)
            }.map { mark(it, session) }.toJson())
            "getNavigateContent" -> ok(list("lanes").filter { int(it, "list") == int(d, "id") }.map { lane ->
                lane.deepCopy().apply { add("data", laneItems(lane, 0, session)) }
            }.toJson())
            "getLaneDetail" -> list("lanes").firstOrNull { int(it, "id") == int(d, "id") }?.let { lane ->
                ok(JsonObject().apply {
                    add("title", lane.get("title")); add("pic", lane.get("pic")); add("content", lane.get("content"))
                    add("data", laneItems(lane, int(d, "type"), session))
                })
            } ?: fail("no such lane")
            "getLiveChannel" -> ok(list("live").filter { int(it, "type") == int(d, "type") }.toJson())
            "getSchedule" -> schedule(int(d, "id"), str(d, "date"))
            "getNotificationData" -> ok(page(list("notifications"), int(d, "page")).toJson())
            "collectionAction" -> favorite(session, int(d, "type"), int(d, "id"))
            "getCollectionData" -> ok(page(favs(session).reversed().filter { !d.has("type") || it.type == int(d, "type") }, int(d, "page"))
                .mapNotNull { fav -> itemOrLive(fav.itemId)?.let { mark(asItem(it), session) } }.toJson())
            "checkFavoriteNumber" -> ok(JsonObject().apply {
                addProperty("videoNums", favs(session).count { it.type == 1 })
                addProperty("audioNums", favs(session).count { it.type == 2 })
            })
            "uploadHistory" -> {
                val map = history.getOrPut(session) { ConcurrentHashMap() }
                body.getAsJsonObject("data")?.getAsJsonArray("array")?.forEach { map[int(it.asJsonObject, "id")] = it.asJsonObject }
                ok(null)
            }
            "getAllHistory" -> ok(history[session].orEmpty().values.sortedByDescending { it.get("lastModified")?.asLong ?: 0 }.toJson())
            else -> null
        }
    }

    /** Same rule as RequestSigner: md5(md5(salt + sorted key/value pairs, URL-encoded) + yyyyMMdd). */
    private fun signOk(body: JsonObject): Boolean {
        val d = body.getAsJsonObject("data") ?: return false
        val params = d.entrySet().sortedBy { it.key }.joinToString("") { (k, v) ->
            val value = if (v.isJsonPrimitive) v.asString else v.toString()
            (if (k.isEmpty()) "" else URLEncoder.encode(k, "UTF-8")) + (if (value.isEmpty()) "" else URLEncoder.encode(value, "UTF-8"))
        }
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        return setOf(today, str(body, "date")).any { md5(md5(SALT + params) + it) == str(body, "sign") }
    }

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Action 1 adds content [id] and answers the new favourite's id; action 0 removes favourite [id]. */
    private fun favorite(session: String, action: Int, id: Int): JsonObject {
        if (session.isEmpty()) return fail("please sign in")
        val list = favorites.getOrPut(session) { Collections.synchronizedList(ArrayList()) }
        synchronized(list) {
            if (action == 0) {
                return if (list.removeIf { it.id == id }) ok(null) else fail("no such favourite")
            }
            val item = itemOrLive(id) ?: return fail("no such item")
            val fav = list.firstOrNull { it.itemId == id }
                ?: Favorite(nextFavoriteId.getAndIncrement(), id, if (int(item, "type") == 2 || item.has("mediaUrl")) 2 else 1).also { list.add(it) }
            return ok(JsonObject().apply { addProperty("id", fav.id) })
        }
    }

    private fun schedule(channel: Int, date: String): JsonObject {
        val day = try { LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE) } catch (e: Exception) { return fail("bad date") }
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        fun at(hm: String) = day.atStartOfDay().plusMinutes(hm.substringBefore(':').toLong() * 60 + hm.substringAfter(':').toLong()).format(format)
        return ok(list("schedule").filter { int(it, "channel") == channel }.map {
            it.deepCopy().apply { addProperty("time", at(str(it, "start"))); addProperty("endTime", at(str(it, "end"))) }
        }.toJson())
    }

    private fun detail(item: JsonObject, session: String) = mark(item, session).apply {
        addProperty("categoryId", int(item, "list"))
        if (int(item, "type") == 2) addProperty("audioUrl", str(item, "url"))
        add("related", list("news").filter { int(it, "list") == int(item, "list") && it != item }.take(4).map { mark(it, session) }.toJson())
    }

    private fun laneItems(lane: JsonObject, type: Int, session: String) = lane.getAsJsonArray("items")
        .mapNotNull { item(it.asInt) }.filter { type == 0 || int(it, "type") == type }.map { mark(it, session) }.toJson()

    /** A copy of [item] with this session's favourite state. */
    private fun mark(item: JsonObject, session: String) = item.deepCopy().apply {
        val fav = favs(session).firstOrNull { it.itemId == int(item, "id") }
        addProperty("favorite", if (fav != null) 1 else 0)
        addProperty("favoriteId", fav?.id ?: 0)
    }

    private fun favs(session: String): List<Favorite> = favorites[session]?.let { synchronized(it) { it.toList() } }.orEmpty()
    private fun item(id: Int) = list("news").firstOrNull { int(it, "id") == id }
    /** A news item, else a live channel or programme (these two count as audio). */
    private fun itemOrLive(id: Int) = item(id) ?: (list("live") + list("schedule")).firstOrNull { int(it, "id") == id }
    /** A live channel or programme as a ContentItem that the app plays (type 2, url); news items as they are. */
    private fun asItem(o: JsonObject) = if (!o.has("mediaUrl")) o else o.deepCopy().apply {
        addProperty("type", 2); addProperty("url", str(o, "mediaUrl"))
    }
    private fun list(key: String) = data.getAsJsonArray(key).map { it.asJsonObject }
    private fun <T> page(items: List<T>, page: Int) = items.drop((maxOf(page, 1) - 1) * PAGE_SIZE).take(PAGE_SIZE)
    private fun List<JsonElement>.toJson() = JsonArray().also { a -> forEach { a.add(it) } }
    private fun str(o: JsonObject, key: String) = o.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    private fun int(o: JsonObject, key: String) = o.get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    private fun ok(data: JsonElement?) = JsonObject().apply {
        addProperty("status", OK); addProperty("message", "success"); data?.let { add("data", it) }
    }
    private fun fail(message: String) = JsonObject().apply { addProperty("status", FAIL); addProperty("message", message) }

    /** A solid-colour PNG, its colour from the name, its size from `w`/`h` in the query (default 160x90). */
    private fun png(name: String, query: String?): ByteArray {
        val q = query.orEmpty().split('&').associate { it.substringBefore('=') to (it.substringAfter('=').toIntOrNull() ?: 0) }
        val w = (q["w"] ?: 0).takeIf { it > 0 }?.coerceAtMost(2048) ?: 160
        val h = (q["h"] ?: 0).takeIf { it > 0 }?.coerceAtMost(2048) ?: 90
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val rgb = (name.hashCode() and 0x7f7f7f) or 0x404040
        image.setRGB(0, 0, w, h, IntArray(w * h) { rgb }, 0, w)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun mediaType(name: String) = when (name.substringAfterLast('.')) {
        "m3u8" -> "application/vnd.apple.mpegurl"
        "ts" -> "video/mp2t"
        "aac" -> "audio/aac"
        "mp3" -> "audio/mpeg"
        "m4a", "mp4" -> "audio/mp4"
        "wav" -> "audio/wav"
        else -> "application/octet-stream"
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
