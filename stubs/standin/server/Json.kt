/**
 * Part of the stand-in of the app's ordering server (see StandInServer): JSON as plain, mutable maps and
 * lists (numbers read as Double), read and written with Moshi, and the helpers the server works on them with.
 */
package standin.server

import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

internal typealias Obj = MutableMap<String, Any?>

internal object Json {

    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    // the text's value as mutable maps and lists without null members; null for an empty text
    fun read(text: String): Any? = if (text.isBlank()) null else copy(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(wholeNumbersAsLongs(value))

    // 2.0 is written 2, as the real server writes its whole numbers
    private fun wholeNumbersAsLongs(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.mapValues { wholeNumbersAsLongs(it.value) }
        is List<*> -> value.map { wholeNumbersAsLongs(it) }
        is Double -> if (value % 1.0 == 0.0 && abs(value) < 1e15) value.toLong() else value
        else -> value
    }

    // a deep, mutable copy of a tree of maps and lists, leaving out the maps' null members
    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.filter { it.value != null }
                .associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to copy(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }
}

// a failed call: answered with this status and {"errors": [{"code", "message"}]}
internal class Failure(val status: Int, val code: String, message: String) : Exception(message)

// a map of the pairs whose value is not null
internal fun obj(vararg pairs: Pair<String, Any?>): Obj =
        pairs.filter { it.second != null }.toMap(LinkedHashMap())

internal fun errorOf(code: String, message: String, value: Any? = null): Obj =
        obj("code" to code, "message" to message, "value" to value)

@Suppress("UNCHECKED_CAST")
internal fun Any?.asObj(): Obj? = this as? MutableMap<String, Any?>

internal fun Obj.obj(key: String): Obj? = this[key].asObj()

internal fun Obj.objs(key: String): List<Obj> = (this[key] as? List<*>).orEmpty().mapNotNull { it.asObj() }

internal fun Obj.str(key: String): String? = this[key]?.toString()?.takeIf { it.isNotBlank() }

internal fun Obj.num(key: String): Double? = when (val value = this[key]) {
    is Number -> value.toDouble()
    is String -> value.toDoubleOrNull()
    else -> null
}

internal fun Obj.deepCopy(): Obj = Json.copy(this).asObj()!!

// the map under key, made when missing
internal fun Obj.child(key: String): Obj = obj(key) ?: obj().also { this[key] = it }

// the list under key, made when missing
@Suppress("UNCHECKED_CAST")
internal fun Obj.mutableList(key: String): MutableList<Any?> =
        this[key] as? MutableList<Any?> ?: ArrayList<Any?>().also { this[key] = it }

internal fun round2(value: Double): Double = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
