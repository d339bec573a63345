/*
 * Reads a JSON object key by key into local variables, matching names against a fixed options
 * table, then builds a TvDetailDto. Each optional key that is read clears one bit in a mask. When
 * every optional key was seen, the public constructor is called directly. Otherwise a cached
 * default-argument constructor receives the mask so Kotlin fills in defaults for the absent keys.
 * Writing goes the other way, emitting each property under its JSON name in a fixed order, with
 * per-type adapters obtained from Moshi once at construction.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adaptador Moshi para [TvDetailDto]. Si falta algún campo con valor por
 * defecto, se usa el constructor sintético con la máscara de campos leídos.
 */
class TvDetailDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TvDetailDto>() {

    @Volatile private var constructorRef: Constructor<TvDetailDto>? = null

    /**
     * Positions in this table are the indices returned by selectName. Each index from 2 to 13 is
     * also the mask bit cleared for that key, so reordering the table breaks both the when
     * branches and the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "original_name", "overview", "poster_path",
        "backdrop_path", "first_air_date", "last_air_date", "vote_average",
        "vote_count", "number_of_seasons", "number_of_episodes", "genres",
        "tagline",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "originalName")
    /**
     * Boxed Double and Int types are used so that a JSON null yields a Kotlin null for these
     * optional numbers.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "voteCount")
    private val listOfGenreDtoAdapter: JsonAdapter<List<GenreDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GenreDto::class.java), emptySet(), "genres",
    )

    override fun toString(): String = "GeneratedJsonAdapter(TvDetailDto)"

    override fun fromJson(reader: JsonReader): TvDetailDto {
        // All 32 bits start set. Bits 0 and 1 belong to id and name, which have no defaults, and
        // are never cleared.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var originalName: String? = null
        var overview: String? = null
        var posterPath: String? = null
        var backdropPath: String? = null
        var firstAirDate: String? = null
        var lastAirDate: String? = null
        var voteAverage: Double? = null
        var voteCount: Int? = null
        var numberOfSeasons: Int? = null
        var numberOfEpisodes: Int? = null
        var genres: List<GenreDto>? = null
        var tagline: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for id or name is rejected here with unexpectedNull. A key
                // that is absent is caught later with missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> { originalName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { overview = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                4 -> { posterPath = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffef.toInt() }
                5 -> { backdropPath = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffdf.toInt() }
                6 -> { firstAirDate = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffbf.toInt() }
                7 -> { lastAirDate = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffff7f.toInt() }
                8 -> { voteAverage = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0xfffffeff.toInt() }
                9 -> { voteCount = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffffdff.toInt() }
                10 -> { numberOfSeasons = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffffbff.toInt() }
                11 -> { numberOfEpisodes = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffff7ff.toInt() }
                12 -> {
                    // genres may be omitted, in which case it defaults to an empty list, but an
                    // explicit null throws instead of being stored.
                    genres = listOfGenreDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres", "genres", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> { tagline = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffdfff.toInt() }
            }
        }
        reader.endObject()

        // 0xffffc003 is the mask with bits 2 through 13 cleared, meaning every optional key was
        // read. For example, a payload with only id, name and overview leaves -1 and 0xfffffff7 =
        // 0xfffffff7, so this branch is skipped.
        if (mask0 == 0xffffc003.toInt()) {
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (name == null) throw Util.missingProperty("name", "name", reader)
            return TvDetailDto(
                id = id!!,
                name = name!!,
                originalName = originalName,
                overview = overview,
                posterPath = posterPath,
                backdropPath = backdropPath,
                firstAirDate = firstAirDate,
                lastAirDate = lastAirDate,
                voteAverage = voteAverage,
                voteCount = voteCount,
                numberOfSeasons = numberOfSeasons,
                numberOfEpisodes = numberOfEpisodes,
                genres = genres as List<GenreDto>,
                tagline = tagline,
            )
        }

        // Reached when at least one optional key was absent. The constructor is resolved only once
        // and then kept in constructorRef.
        val localConstructor = constructorRef ?: kotlin.run {
            val cls = TvDetailDto::class.java
            // Parameters must match TvDetailDto's default-argument constructor: the 14 properties
            // in declaration order, then the Int mask, then the DefaultConstructorMarker.
            constructorRef = cls.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,         // name (no nullable)
                String::class.java,         // originalName (nullable)
                String::class.java,         // overview
                String::class.java,         // posterPath
                String::class.java,         // backdropPath
                String::class.java,         // firstAirDate
                String::class.java,         // lastAirDate
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,           // genres
                String::class.java,         // tagline
                Int::class.javaPrimitiveType, // mask0
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef!!
        }

        // Required keys are checked on this path too, since the mask never records whether id or
        // name was read.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)

        // A set bit in mask0 tells the constructor to use that property's default instead of the
        // passed value, so absent keys get null or an empty list. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            id, name, originalName, overview, posterPath, backdropPath,
            firstAirDate, lastAirDate, voteAverage, voteCount,
            numberOfSeasons, numberOfEpisodes, genres, tagline, mask0, null,
        )
    }

    /**
     * Writes all 14 properties under the same JSON names that options reads, so output from this
     * method can be parsed back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: TvDetailDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("original_name"); nullableStringAdapter.toJson(writer, value_.originalName)
        writer.name("overview"); nullableStringAdapter.toJson(writer, value_.overview)
        writer.name("poster_path"); nullableStringAdapter.toJson(writer, value_.posterPath)
        writer.name("backdrop_path"); nullableStringAdapter.toJson(writer, value_.backdropPath)
        writer.name("first_air_date"); nullableStringAdapter.toJson(writer, value_.firstAirDate)
        writer.name("last_air_date"); nullableStringAdapter.toJson(writer, value_.lastAirDate)
        writer.name("vote_average"); nullableDoubleAdapter.toJson(writer, value_.voteAverage)
        writer.name("vote_count"); nullableIntAdapter.toJson(writer, value_.voteCount)
        writer.name("number_of_seasons"); nullableIntAdapter.toJson(writer, value_.numberOfSeasons)
        writer.name("number_of_episodes"); nullableIntAdapter.toJson(writer, value_.numberOfEpisodes)
        writer.name("genres"); listOfGenreDtoAdapter.toJson(writer, value_.genres)
        writer.name("tagline"); nullableStringAdapter.toJson(writer, value_.tagline)
        writer.endObject()
    }
}
