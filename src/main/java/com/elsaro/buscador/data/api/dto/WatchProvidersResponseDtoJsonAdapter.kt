/*
 * Converts WatchProvidersResponseDto to and from a JSON object with keys id and results, handing
 * the number and the country-keyed map to adapters taken from the Moshi instance. While reading, a
 * bit mask records which optional field appeared, and that mask decides between the direct
 * constructor and a reflective one that fills in defaults. Writing emits both keys every time.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WatchProvidersResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WatchProvidersResponseDto>() {
  /**
   * Index 0 matches id and index 1 matches results; selectName returns -1 for any other key, which
   * is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "results")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val mapOfStringCountryProvidersDtoAdapter:
      JsonAdapter<Map<String, CountryProvidersDto>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      CountryProvidersDto::class.java), emptySet(), "results")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WatchProvidersResponseDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<WatchProvidersResponseDto>? = null

  public override fun fromJson(reader: JsonReader): WatchProvidersResponseDto {
    var id: Long? = null
    var results: Map<String, CountryProvidersDto>? = null
    // All bits start set, and only bit 1 (results) is cleared when that key is read, so id has no
    // bit and a missing id always throws.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          results = mapOfStringCountryProvidersDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, so this branch runs only when results was read and the
    // plain constructor receives every value.
    if (mask0 == 0xfffffffd.toInt()) {
      return WatchProvidersResponseDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        results = results as Map<String, CountryProvidersDto>
      )
    }
    // Reached when results was absent: the mask still has bit 1 set, so the defaults constructor
    // uses the declared default for results. The constructor is looked up once and kept in
    // constructorRef.
    var localConstructor: Constructor<WatchProvidersResponseDto>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = WatchProvidersResponseDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        results,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WatchProvidersResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("results")
    mapOfStringCountryProvidersDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
