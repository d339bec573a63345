/*
 * Converts a JSON object with the keys page, results, total_pages and total_results into a
 * MultiSearchResponseDto and back. fromJson reads keys in any order into locals and uses a bit
 * mask to record which defaulted keys appeared. It then calls the plain constructor, or the
 * reflective defaults constructor cached in constructorRef when any of those keys is absent.
 * toJson writes the keys through the same delegate adapters.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultiSearchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MultiSearchResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "results", "total_pages", "total_results")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "page")

    private val listOfSearchItemDtoAdapter: JsonAdapter<List<SearchItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchItemDto::class.java), emptySet(), "results")

    /**
     * Looked up on first need and then reused; volatile lets other threads see the cached value,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MultiSearchResponseDto>? = null

    override fun fromJson(reader: JsonReader): MultiSearchResponseDto {
        var page: Int? = null
        var results: List<SearchItemDto>? = null
        // These start at 0 rather than null because the reflective path passes them to primitive
        // int parameters, where null could not be unboxed. When the key is absent, its mask bit
        // makes the constructor ignore the 0.
        var totalPages: Int? = 0
        var totalResults: Int? = 0
        // Every bit starts set, and bits 1, 2 and 3 are cleared as results, total_pages and
        // total_results are read. A set bit tells the defaults constructor to use that parameter's
        // default. page has no bit and is required on both branches.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any key fails here with unexpectedNull, while a
                // missing key is handled after the loop.
                0 -> page =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> {
                    results =
                        listOfSearchItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "results",
                            "results",
                            reader,
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    totalPages =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalPages",
                            "total_pages",
                            reader,
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    totalResults =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalResults",
                            "total_results",
                            reader,
                        )
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returned -1 without consuming the name, so skipName plus
                    // skipValue drop the whole entry, nested arrays or objects included, and the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has exactly bits 1, 2 and 3 cleared (2 + 4 + 8 = 14), so it matches only when
        // all three defaulted keys were read. For example, {"page":1,"results":[]} clears only bit
        // 1, leaving 0xfffffffd, so the reflective branch runs and both totals come from their
        // defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MultiSearchResponseDto(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                results = results!!,
                totalPages = totalPages!!,
                totalResults = totalResults!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MultiSearchResponseDto> =
                this.constructorRef ?: MultiSearchResponseDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                page ?: throw Util.missingProperty("page", "page", reader),
                results,
                totalPages,
                totalResults,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MultiSearchResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in this fixed order, whatever order or subset the input had.
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("results")
        listOfSearchItemDtoAdapter.toJson(writer, value_.results)
        writer.name("total_pages")
        intAdapter.toJson(writer, value_.totalPages)
        writer.name("total_results")
        intAdapter.toJson(writer, value_.totalResults)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("MultiSearchResponseDto").append(')')
        }
}
