/*
 * Stand-in for Cloud Firestore (not served here), kept in memory in this process: collections of
 * documents (objects stored as their JSON fields), queries with equality filters, one ordering field
 * and a start value, and snapshot listeners that hear the query's result now and after each change.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class FirebaseFirestore private constructor() {
    internal val collections = HashMap<String, MutableList<DocumentSnapshot>>()
    internal val listeners = ArrayList<Query>()

    fun collection(path: String) = CollectionReference(this, path)

    /**
     * Each add reaches every listening query, even in another collection; Firestore raises a
     * snapshot only when that query's result changes.
     */
    internal fun changed() = listeners.toList().forEach { it.notifyListener() }

    companion object {
        private val instance = FirebaseFirestore()
        internal val gson = Gson()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, val path: String) {
    fun collection(name: String) = CollectionReference(store, "$path/$name")
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path) {
    fun document(id: String) = DocumentReference(store, "$path/$id")

    /** Stores the object's fields as a new document; the listeners hear the change. */
    fun add(data: Any): DocumentReference {
        val id = UUID.randomUUID().toString()
        // Gson reads every number back as a Double, so a Long field comes back as a Double here,
        // unlike Firestore, which keeps integers as Long.
        val fields: Map<String, Any?> = FirebaseFirestore.gson.fromJson(FirebaseFirestore.gson.toJson(data), object : TypeToken<Map<String, Any?>>() {}.type)
        store.collections.getOrPut(path) { ArrayList() }.add(DocumentSnapshot(id, fields))
        Handler(Looper.getMainLooper()).post { store.changed() }
        return DocumentReference(store, "$path/$id")
    }
}

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val orderField: String? = null,
    private val start: Any? = null
) {
    private var listener: EventListener<QuerySnapshot>? = null

    fun whereEqualTo(field: String, value: Any?) = Query(store, path, filters + (field to value), orderField, start)

    fun orderBy(field: String) = Query(store, path, filters, field, start)

    /** Starts at the first document whose ordering field is at least the value. */
    fun startAt(vararg values: Any?) = Query(store, path, filters, orderField, values.firstOrNull())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        // A second listener on this query replaces the first here, while Firestore keeps each
        // registration.
        this.listener = listener
        store.listeners += this
        notifyListener()
        return ListenerRegistration { store.listeners -= this }
    }

    internal fun notifyListener() = listener?.onEvent(QuerySnapshot(result()), null)

    private fun result(): List<DocumentSnapshot> {
        var documents = store.collections[path].orEmpty().filter { doc -> filters.all { (field, value) -> same(doc.get(field), value) } }
        if (orderField != null) {
            documents = documents.filter { it.get(orderField) != null }.sortedWith { a, b -> compare(a.get(orderField), b.get(orderField)) }
            if (start != null) documents = documents.filter { compare(it.get(orderField), start) >= 0 }
        }
        return documents
    }

    private fun same(a: Any?, b: Any?) = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int =
        if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble()) else (a as Comparable<Any?>).compareTo(b)
}

class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>) {
    fun get(field: String): Any? = fields[field]

    fun <T> toObject(type: Class<T>): T = FirebaseFirestore.gson.run { fromJson(toJsonTree(fields), type) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun <T> toObjects(type: Class<T>): List<T> = documents.map { it.toObject(type) }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
