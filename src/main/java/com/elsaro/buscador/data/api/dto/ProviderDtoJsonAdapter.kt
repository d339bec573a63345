/*
 * Converts a JSON object into a ProviderDto and back. fromJson collects keys in any order,
 * requires provider_id and provider_name, and uses a bit mask to record whether logo_path and
 * display_priority appeared. If both appeared, it calls the constructor directly. Otherwise it
 * calls the reflective defaults constructor, cached in constructorRef, so absent keys take their
 * defaults.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProviderDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProviderDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("provider_id", "provider_name", "logo_path", "display_priority")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "providerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "providerName")

    /**
     * Nullable delegates let logo_path and display_priority accept an explicit JSON null, which
     * the required fields reject.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoPath")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "displayPriority")

    /**
     * Set after the first reflective lookup; volatile publishes it across threads, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProviderDto>? = null

    override fun fromJson(reader: JsonReader): ProviderDto {
        var providerId: Int? = null
        var providerName: String? = null
        var logoPath: String? = null
        var displayPriority: Int? = null
        // Bit 2 is cleared when logo_path is read and bit 3 when display_priority is read, even if
        // the value is null. An explicit null is therefore passed as given, while an absent key
        // leaves its bit set so the default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here; a missing required key is caught only after the
                // loop, by missingProperty.
                0 -> providerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "providerId",
                    "provider_id",
                    reader,
                )
                1 -> providerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "providerName",
                    "provider_name",
                    reader,
                )
                2 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    displayPriority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 has exactly bits 2 and 3 cleared (4 + 8 = 12). For example,
        // {"provider_id":8,"provider_name":"A"} leaves mask0 at -1, so the reflective branch runs
        // and both optional fields get their default null.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProviderDto(
                providerId = providerId ?: throw Util.missingProperty("providerId", "provider_id", reader),
                providerName = providerName ?: throw Util.missingProperty("providerName", "provider_name", reader),
                logoPath = logoPath,
                displayPriority = displayPriority,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProviderDto> =
                this.constructorRef ?: ProviderDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the looked-up parameter types: displayPriority is a boxed Integer
            // so it may be null, and mask0 fills the trailing primitive int slot before the null
            // marker.
            return localConstructor.newInstance(
                providerId ?: throw Util.missingProperty("providerId", "provider_id", reader),
                providerName ?: throw Util.missingProperty("providerName", "provider_name", reader),
                logoPath,
                displayPriority,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProviderDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in this fixed order; a null logoPath or displayPriority is passed
        // to the nullable delegates rather than being skipped here.
        writer.beginObject()
        writer.name("provider_id")
        intAdapter.toJson(writer, value_.providerId)
        writer.name("provider_name")
        stringAdapter.toJson(writer, value_.providerName)
        writer.name("logo_path")
        nullableStringAdapter.toJson(writer, value_.logoPath)
        writer.name("display_priority")
        nullableIntAdapter.toJson(writer, value_.displayPriority)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("ProviderDto").append(')')
        }
}
