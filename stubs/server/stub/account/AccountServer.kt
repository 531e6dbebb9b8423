/*
 * Stand-in for the account server (user platform) that app.user.http.UserHttpManager talks to: every path of
 * com.mitano.userplatform.net.UserServices plus the multipart avatar upload, over plain HTTP on 127.0.0.1:18081.
 * Requests carry `appID`, `param` (AES-encrypted JSON, same key and IV as app.json.adapter.AesCipher) and
 * `companyid`; replies are the AES-encrypted JSON the *ResultEntity classes read, with the `state` codes of
 * app.json.adapter.ResponseMessenger's tables. Accounts, sessions, pins, third-party bindings and uploaded avatars
 * live in memory. Test scope: started by the tests and by the start command.
 */
package stub.account

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.nio.charset.StandardCharsets.UTF_8
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AccountServer {
    const val PORT = 18081
    const val URL = "http://127.0.0.1:$PORT"

    /** The app id that the app's Koin module gives AccountManager; any other gets "AppIdError". */
    const val APP_ID = "YOUR_APP_ID"

    // The same key and IV as app.json.adapter.AesCipher.
    private const val KEY = "YOUR_AES_KEY_16B"
    private const val IV = "YOUR_AES_IV_16BY"

    // Each Robolectric sandbox loads its own copy of this class, so the server and its data are kept in JDK types
    // under one system property: every copy in the JVM sees the same server, accounts and pins.
    @Suppress("UNCHECKED_CAST")
    private val state = System.getProperties()
        .computeIfAbsent("stub.account.state") { ConcurrentHashMap<String, Any>() } as MutableMap<String, Any>

    @Suppress("UNCHECKED_CAST")
    private fun <V> table(name: String) = state.computeIfAbsent(name) { ConcurrentHashMap<String, V>() } as MutableMap<String, V>

    private val accounts get() = table<MutableMap<String, String>>("accounts") // id -> id, email, phone, password, nickname, avatar, from
    private val sessions get() = table<String>("sessions")                    // session -> account id
    private val pins get() = table<String>("pins")                            // e-mail or phone -> pin not yet used
    private val bindings get() = table<String>("bindings")                    // "from:userID" -> account id
    private val uploads get() = table<ByteArray>("uploads")                   // account id -> avatar bytes
    private val random = SecureRandom()
    private val gson = Gson()

    /** Starts the server once per JVM; later calls do nothing. */
    @JvmStatic
    fun start() = synchronized(state) {
        if (state["server"] == null) {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
            server.createContext("/") { handle(it) }
            server.start()
            state["server"] = server
            log("listening on $URL")
        }
    }

    @JvmStatic
    fun main(args: Array<String>) = start()

    /** Forgets every account, session, pin, binding and upload. */
    @JvmStatic
    fun reset() = listOf("accounts", "sessions", "pins", "bindings", "uploads", "nextId").forEach { state.remove(it) }

    /** The pin last sent to [to] (an e-mail address or phone number) and not used yet, or null. */
    @JvmStatic
    fun pin(to: String): String? = pins[to]

    /** The account of an e-mail, phone or third-party "from:userID" key (id, email, phone, password, nickname, avatar, from). */
    @JvmStatic
    fun account(key: String): Map<String, String>? = find(key) ?: bindings[key]?.let { accounts[it] }

    /** The avatar bytes uploaded for the account of [key], or null. */
    @JvmStatic
    fun avatar(key: String): ByteArray? = account(key)?.let { uploads[it["id"]] }

    /** Creates an e-mail or phone account as register does and returns a new session for it. */
    @JvmStatic
    fun addAccount(login: String, password: String, nickname: String = login.substringBefore('@')): String =
        newSession(create(if ('@' in login) login else "", if ('@' in login) "" else login, password, nickname))

    private fun log(text: String) = println("[AccountServer] $text")

    private fun handle(ex: HttpExchange) = ex.use {
        try {
            val path = ex.requestURI.path
            if (ex.requestMethod == "GET" && path.startsWith("/avatar/")) {
                val bytes = uploads[path.substringAfterLast('/')]
                return@use if (bytes == null) send(ex, 404, ByteArray(0)) else send(ex, 200, bytes, "image/*")
            }
            val fields = query(ex.requestURI.rawQuery)
            val file = multipart(ex, fields)
            val param = fields["param"].orEmpty()
            val p = if (param.isEmpty()) null else runCatching { gson.fromJson(decrypt(param), JsonObject::class.java) }.getOrNull()
            val reply = when {
                fields["appID"] != APP_ID -> r("AppIdError", "Invalid app id")
                param.isEmpty() -> r("10", "Empty JSON")
                p == null -> r("7", "JSON parse error")
                else -> route(path, p, file) ?: return@use send(ex, 404, ByteArray(0))
            }
            log("$path -> ${reply["state"]}")
            send(ex, 200, encrypt(json(reply)).toByteArray(UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, ByteArray(0))
        }
    }

    private fun route(path: String, p: JsonObject, file: ByteArray?): Map<String, Any>? {
        val a = sessions[p.s("session")]?.let { accounts[it] }
        return when (path) {
            "/chinaapi/appUserRegisterServlet" -> signUp(p)
            "/chinaapi/appUserLogonServlet" -> signIn(p)
            "/chinaapi/appValidateSidServlet" ->
                if (a == null) r("3", "No such session")
                else r("0", "Valid session", "nickname" to a.f("nickname"), "headiconUrl" to a.f("avatar"), "from" to a.f("from"))
            "/chinaapi/appUserLogoutServlet" ->
                if (sessions.remove(p.s("session")) == null) r("3", "No such session") else r("0", "Signed out")
            "/chinaapi/appModefyUserNameServlet" -> {
                val name = p.s("nickname").let { if (p.s("paramEncode") == "unicode") unescape(it) else it }
                when {
                    p.s("session").isEmpty() -> r("6", "Empty session")
                    a == null -> r("3", "No such session")
                    name.isEmpty() -> r("4", "Empty nickname")
                    accounts.values.any { it !== a && it["nickname"] == name } -> r("2", "Nickname already exists")
                    else -> r("0", "Nickname changed").also { a["nickname"] = name }
                }
            }
            "/chinaapi/appModefyPasswordServlet" -> when {
                p.s("session").isEmpty() -> r("2", "Empty session")
                a == null -> r("6", "No such session")
                p.s("newPassword").isEmpty() -> r("4", "Empty new password")
                p.s("oldPassword").isNotEmpty() && p.s("oldPassword") != a["password"] -> r("-4", "Wrong old password")
                else -> r("0", "Password changed", "session" to p.s("session")).also { a["password"] = p.s("newPassword") }
            }
            "/chinaapi/appFindPasswordServlet" -> {
                val phone = p.s("phoneNumber")
                val b = find(phone)
                when {
                    phone.isEmpty() -> r("3", "Invalid phone number")
                    p.s("newPassword").isEmpty() -> r("2", "Empty new password")
                    b == null -> r("1", "Phone number not registered")
                    !usePin(phone, p.s("verifyCode")) -> r("4", "Invalid verification code")
                    else -> r("0", "Password reset").also { b["password"] = p.s("newPassword") }
                }
            }
            "/chinaapi/appSendCheckCodeServlet" -> {
                val type = p.s("type")
                val to = if (p.s("sendMode") == "2") p.s("email") else p.s("phoneNumber")
                when {
                    type !in listOf("0", "1", "2", "3") -> r("1", "Wrong type")
                    to.isEmpty() -> r("3", "Invalid phone number or e-mail")
                    type == "1" && find(to) != null -> r("4", "Already registered")
                    type != "1" && find(to) == null -> r("2", "Not registered")
                    else -> r("0", "Code sent").also { sendPin(to) }
                }
            }
            "/chinaapi/appResetEmailPasswordServlet" -> when {
                p.s("email").isEmpty() -> r("4", "Invalid e-mail address")
                p.s("language").isEmpty() -> r("3", "No language")
                find(p.s("email")) == null -> r("1", "E-mail address not registered")
                else -> r("0", "Reset mail sent").also { sendPin(p.s("email")) }
            }
            "/chinaapi/appModifyEmailPasswordServlet" -> {
                val b = find(p.s("email"))
                when {
                    b == null -> r("1", "E-mail address not registered")
                    p.s("newPassword").isEmpty() -> r("2", "Empty new password")
                    !usePin(p.s("email"), p.s("verifyCode")) -> r("4", "Invalid verification code")
                    else -> r("0", "Password reset").also { b["password"] = p.s("newPassword") }
                }
            }
            "/chinaapi/appGetUserInfoServlet" ->
                if (a == null) r("2", "No such session")
                else r("0", "OK", "userInfo" to mapOf("username" to a.f("email").ifEmpty { a.f("phone") },
                    "nickname" to a.f("nickname"), "email" to a.f("email"), "phoneNumber" to a.f("phone"),
                    "headiconURL" to a.f("avatar")))
            "/chinaapi/appModefyUserInfoServlet" -> when {
                a == null -> r("2", "No such session")
                file == null || file.isEmpty() -> r("17", "Wrong image format")
                else -> r("0", "Avatar updated").also { uploads[a.f("id")] = file; a["avatar"] = "$URL/avatar/${a.f("id")}" }
            }
            "/chinaapi/appThe3UserLogonServlet" -> {
                val key = p.s("from") + ":" + p.s("userID")
                when {
                    p.s("from").isEmpty() -> r("15", "No source")
                    p.s("userID").isEmpty() -> r("14", "No user id")
                    p.s("nickname").isEmpty() -> r("18", "Empty nickname")
                    p.s("headiconUrl").isEmpty() -> r("19", "Empty avatar")
                    else -> signedIn(bindings[key]?.let { accounts[it] }
                        ?: create("", "", "", p.s("nickname"), p.s("headiconUrl"), p.s("from")).also { bindings[key] = it.f("id") })
                }
            }
            "/chinaapi/appUserSmsLoginServlet" -> {
                val b = find(p.s("phoneNumber"))
                when {
                    b == null -> r("1", "Phone number not registered")
                    !usePin(p.s("phoneNumber"), p.s("verifyCode")) -> r("4", "Invalid verification code")
                    else -> r("0", "Signed in", "session" to newSession(b))
                }
            }
            "/chinaapi/app/userbind" -> when {
                a == null -> r("2", "No such session")
                p.s("from").isEmpty() -> r("15", "No source")
                p.s("userID").isEmpty() -> r("14", "No user id")
                else -> {
                    val old = bindings.put(p.s("from") + ":" + p.s("userID"), a.f("id"))
                    r("0", "Bound", "masterUserid" to a.f("id").toInt(),
                        "mergedUserid" to (old?.takeIf { it != a["id"] }?.toInt() ?: 0))
                }
            }
            "/chinaapi/app/userbind/check" ->
                if (a == null) r("2", "No such session")
                else r("0", "OK", "list" to p.s("from").split(',').filter { from -> boundTo(a, from).isNotEmpty() })
            "/chinaapi/app/userbind/del" -> when {
                a == null -> r("2", "No such session")
                boundTo(a, p.s("from")).isEmpty() -> r("1", "Not bound")
                else -> r("0", "Unbound").also { boundTo(a, p.s("from")).forEach { bindings.remove(it) } }
            }
            else -> null
        }
    }

    private fun signUp(p: JsonObject): Map<String, Any> {
        val email = p.s("email")
        val phone = p.s("phoneNumber")
        val login = email.ifEmpty { phone }
        return when {
            login.isEmpty() -> r("2", "Empty user name")
            find(login) != null -> r("-1", "User already exists")
            email.isEmpty() && !usePin(phone, p.s("verifyCode")) -> r("4", "Invalid verification code")
            else -> r("0", "Registered", "session" to newSession(create(email, phone, p.s("password"), login.substringBefore('@'))))
        }
    }

    private fun signIn(p: JsonObject): Map<String, Any> {
        val login = p.s("email").ifEmpty { p.s("phoneNumber") }
        val a = find(login)
        return when {
            login.isEmpty() -> r("3", "Empty e-mail or phone number")
            p.s("password").isEmpty() -> r("2", "Empty password")
            a == null || a["password"] != p.s("password") -> r("15", "Wrong user name or password")
            else -> signedIn(a)
        }
    }

    private fun signedIn(a: Map<String, String>) = r("0", "Signed in", "session" to newSession(a),
        "nickname" to a.f("nickname"), "headiconUrl" to a.f("avatar"))

    private fun find(login: String) = if (login.isEmpty()) null else accounts.values.find { it["email"] == login || it["phone"] == login }

    private fun boundTo(a: Map<String, String>, from: String) = bindings.filter { (k, v) -> v == a["id"] && k.substringBefore(':') == from }.keys

    private fun create(email: String, phone: String, password: String, nickname: String, avatar: String = "$URL/avatar/default.png", from: String = ""): MutableMap<String, String> {
        val id = (state.computeIfAbsent("nextId") { AtomicInteger() } as AtomicInteger).incrementAndGet().toString()
        val a = ConcurrentHashMap(mapOf("id" to id, "email" to email, "phone" to phone, "password" to password,
            "nickname" to nickname, "avatar" to avatar, "from" to from))
        accounts[id] = a
        log("account $id created: ${email.ifEmpty { phone }.ifEmpty { from }} $nickname")
        return a
    }

    private fun newSession(a: Map<String, String>): String {
        val session = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        sessions[session] = a.f("id")
        return session
    }

    /**
     * The pin is only stored in the pins table and printed to the log, where tests read it back
     * through pin(); nothing is sent to the e-mail address or phone number, whereas a real
     * verification-code service delivers the code to the user.
     */
    private fun sendPin(to: String) {
        val pin = "%04d".format(random.nextInt(10000))
        pins[to] = pin
        log("pin for $to: $pin")
    }

    /** True when [pin] is the one sent to [to]; a pin works once. */
    private fun usePin(to: String, pin: String) = pin.isNotEmpty() && pins.remove(to, pin)

    private fun r(state: String, message: String, vararg extra: Pair<String, Any>) = mapOf("state" to state, "message" to message, *extra)

    private fun Map<String, String>.f(key: String) = this[key].orEmpty()

    private fun JsonObject.s(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    // Non-ASCII goes out as \uXXXX, which the app's StringUtils.unescapeUnicode turns back.
    private fun json(reply: Map<String, Any>) = buildString {
        gson.toJson(reply).forEach { if (it.code < 128) append(it) else append("\\u%04x".format(it.code)) }
    }

    private fun unescape(text: String) = Regex("\\\\u([0-9a-fA-F]{4})").replace(text) { it.groupValues[1].toInt(16).toChar().toString() }

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(KEY.toByteArray(UTF_8), "AES"), IvParameterSpec(IV.toByteArray(UTF_8))) }

    private fun decrypt(text: String) = String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), UTF_8)

    private fun encrypt(text: String) = Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(UTF_8)))

    private fun query(raw: String?) = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associateTo(HashMap()) {
        URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), UTF_8)
    }

    /** Reads a multipart/form-data body: text parts go into [fields], the file part's bytes are returned. */
    private fun multipart(ex: HttpExchange, fields: MutableMap<String, String>): ByteArray? {
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        if (!type.startsWith("multipart/")) return null
        val boundary = "--" + type.substringAfter("boundary=").substringBefore(';').trim('"')
        var file: ByteArray? = null
        for (part in String(ex.requestBody.readBytes(), ISO_8859_1).split(boundary).drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(ISO_8859_1)
            val name = Regex("; name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            if ("filename=" in head) file = content else fields[name] = String(content, UTF_8)
        }
        return file
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String = "text/plain; charset=utf-8") {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }
}
