/*
 * Stand-in for the app's backend API, which cannot be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver, Gson for JSON) that keeps the API's data in memory, seeded from seed.json
 * beside this file, and does the work of each endpoint the app's repositories call (Endpoints.kt).
 * Every answer is the API's envelope {"code", "message", "data"}; a refusal carries its HTTP code,
 * its message and {"error": {"body": {"message"}}}. Requests are identified by their
 * "Authorization: Bearer <token>" header (the tokens are the seed's users').
 * Start: java -cp <class path> apiserver.ApiServer [port] (see README), or ApiServer(port).start().
 */
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

class ApiServer(port: Int = 0) {
    val data: JsonObject = JsonParser.parseReader(javaClass.getResourceAsStream("seed.json")!!.reader()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = mutableListOf<Route>()
    private val ids = AtomicInteger(100)

    /** The paths asked, in order. */
    val asked: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** The base URL the app points its API setting at. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        coreEndpoints()
        coinEndpoints()
        notificationEndpoints()
        liveEndpoints()
        playerEndpoints()
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** Adds an endpoint; a path segment in braces ("playlists/{id}") is a parameter. */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        routes += Route(method, path.split("/"), handler)
    }

    fun rows(table: String): List<JsonObject> = data.getAsJsonArray(table).map { it.asJsonObject }

    fun add(table: String, row: JsonObject) = data.getAsJsonArray(table).add(row)

    fun find(table: String, id: String?, what: String): JsonObject =
        rows(table).firstOrNull { it.str("id") == id } ?: throw ApiException(404, "$what not found")

    fun newId(prefix: String) = "$prefix-${ids.incrementAndGet()}"

    private fun handle(exchange: HttpExchange) {
        asked += exchange.requestURI.path
        val answer = JsonObject()
        val code = try {
            val segments = exchange.requestURI.path.trim('/').split("/")
            val (route, params) = routes.firstNotNullOfOrNull { route -> route.match(exchange.requestMethod, segments)?.let { route to it } }
                ?: throw ApiException(404, "No such endpoint")
            answer.add("data", gson.toJsonTree(route.handler(Call(this, exchange, params))))
            200
        } catch (e: RuntimeException) {
            val refusal = e as? ApiException ?: ApiException(400, "Bad request: ${e.message}")
            answer.add("error", JsonObject().apply { add("body", JsonObject().apply { addProperty("message", refusal.message) }) })
            refusal.code
        }
        answer.addProperty("code", code)
        answer.addProperty("message", answer.getAsJsonObject("error")?.getAsJsonObject("body")?.str("message") ?: "OK")
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Any?) {
        fun match(method: String, segments: List<String>): Map<String, String>? {
            if (method != this.method || segments.size != pattern.size) return null
            val params = HashMap<String, String>()
            pattern.zip(segments).forEach { (p, s) ->
                if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
            }
            return params
        }
    }

    companion object {
        val gson = Gson()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("API stand-in listening at ${server.url}")
        }
    }
}

/** A refusal: answered with this HTTP code and message. */
class ApiException(val code: Int, override val message: String) : RuntimeException(message)

/** One request: its path parameters, query, body and caller. */
class Call(private val server: ApiServer, exchange: HttpExchange, private val params: Map<String, String>) {
    private val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
    private val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
    private val authorization = exchange.requestHeaders.getFirst("Authorization")
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=").decode() to it.substringAfter("=", "").decode() }

    fun param(name: String): String = params.getValue(name)

    fun body(): JsonObject = JsonParser.parseString(text).asJsonObject

    /** The fields of a multipart form: its "body" part's JSON fields, then its other text parts. */
    fun form(): JsonObject {
        val boundary = "--" + contentType.substringAfter("boundary=")
        val fields = JsonObject()
        text.split(boundary).map { it.removePrefix("\r\n") }.filter { it.contains("\r\n\r\n") }.forEach { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: return@forEach
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            if (name == "body") JsonParser.parseString(value).takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> fields.add(k, v) }
            else fields.addProperty(name, value)
        }
        return fields
    }

    /** The user whose bearer token the request carries (looked up once per request), or null. */
    private val caller: JsonObject? by lazy { server.rows("users").firstOrNull { "Bearer " + it.str("token") == authorization } }

    /** The caller, from the bearer token; without a known token the request is refused. */
    fun user(): JsonObject = caller ?: throw ApiException(401, "Login required")

    /** The caller's id, or null when the request carries no known token. */
    fun userIdOrNull(): String? = caller?.str("id")

    /** The offset/limit page of the list that the query asks for. */
    fun <T> page(list: List<T>): List<T> =
        list.drop(query["offset"]?.toInt() ?: 0).take(query["limit"]?.toInt() ?: Int.MAX_VALUE)

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}

fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

fun JsonObject.bool(key: String): Boolean? = get(key)?.takeUnless { it.isJsonNull }?.asBoolean

fun JsonObject.list(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

fun JsonElement.copy(): JsonObject = deepCopy().asJsonObject
