/*
 * The coin and subscription endpoints of the app's API stand-in (see ApiServer.kt): coin packages, the
 * caller's wallet, subscription packages, purchases with coins (the price comes out of the wallet,
 * free coins first; a short wallet is refused; the subscription or the content bought is recorded) and
 * cancelling a subscription's renewal.
 */
package apiserver

import com.google.gson.JsonObject
import java.time.LocalDate

fun ApiServer.coinEndpoints() {
    route("GET", "coins/packages") { rows("coinPackages") }

    fun walletOf(call: Call) = rows("wallets").firstOrNull { it.str("userId") == call.user().str("id") } ?: throw ApiException(404, "Wallet not found")
    route("GET", "coins/wallet") { call -> walletOf(call) }

    route("GET", "subscriptions/packages") { call ->
        rows("subscriptionPackages").filter { pkg -> call.query["catalogId"].let { it == null || pkg.list("catalogIds").isEmpty || pkg.list("catalogIds").any { id -> id.asString == it } } }
    }

    route("POST", "coins/purchase") { call ->
        val request = call.body()
        val user = call.user()
        val wallet = walletOf(call)
        val content = if (request.str("referenceType") == "content") find("contents", request.str("referenceId"), "Content") else null
        val pkg = rows("subscriptionPackages").firstOrNull { pkg -> pkg.list("subscriptionPrices").any { it.asJsonObject.str("id") == request.str("subscriptionTermId") } }
        val term = pkg?.list("subscriptionPrices")?.map { it.asJsonObject }?.first { it.str("id") == request.str("subscriptionTermId") }
        val price = when {
            content != null && content.str("priceId") == request.str("subscriptionTermId") -> content.get("price").asInt
            content == null && term != null -> term.get("price").asInt
            else -> throw ApiException(404, "Price not found")
        }
        val free = wallet.get("freeCoinBalance").asInt
        val paid = wallet.get("coinBalance").asInt
        if (free + paid < price) throw ApiException(400, "Not enough coins")
        wallet.addProperty("freeCoinBalance", maxOf(0, free - price))
        wallet.addProperty("coinBalance", paid - maxOf(0, price - free))

        val answer = JsonObject().apply { add("wallet", wallet) }
        if (content != null) {
            val purchase = JsonObject().apply {
                addProperty("id", newId("cp")); addProperty("userId", user.str("id")); addProperty("contentId", content.str("id"))
            }.also { add("contentPurchases", it) }
            answer.addProperty("id", purchase.str("id"))
            answer.add("content", content.copy().apply { addProperty("userPurchase", purchase.str("id")) })
        } else {
            val subscription = JsonObject().apply {
                addProperty("id", newId("sub")); addProperty("userId", user.str("id")); addProperty("priceId", term!!.str("id"))
                addProperty("endTime", LocalDate.now().plusDays(term.get("validity").asLong).toString()); addProperty("status", "ACTIVE")
                addProperty("packageName", term.str("label")); addProperty("isCancelled", false); addProperty("expirePeriod", term.get("validity").asInt)
                addProperty("priceCoin", price); addProperty("paymentSource", "COIN"); addProperty("entityType", pkg!!.str("entityType"))
            }.also { add("subscriptions", it) }
            answer.addProperty("id", subscription.str("id"))
            answer.add("subscription", subscription)
        }
        answer
    }

    route("PUT", "subscriptions/{id}/cancel") { call ->
        find("subscriptions", call.param("id"), "Subscription").also {
            if (it.str("userId") != call.user().str("id")) throw ApiException(403, "Not your subscription")
            it.addProperty("isCancelled", true)
        }
    }
}
