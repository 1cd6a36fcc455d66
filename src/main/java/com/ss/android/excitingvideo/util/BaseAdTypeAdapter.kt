/*
 * Lets Gson store an AdModel2 as a JSON string that holds the ad's own JSON, rather than as a
 * nested object. It reads the ad back by parsing that string with org.json; write and read only
 * forward to writeBaseAd and readBaseAd.
 */
package com.ss.android.excitingvideo.util

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.ss.android.excitingvideo.model.AdModel2
import org.json.JSONObject
import java.io.IOException

class BaseAdTypeAdapter:TypeAdapter<AdModel2>(){
    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: AdModel2?) {
        writeBaseAd(writer, value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): AdModel2? {
        return readBaseAd(reader)
    }

    @Throws(IOException::class)
    fun writeBaseAd(writer: JsonWriter?, value: AdModel2?) {
        if (value == null) {
            writer?.nullValue()
            return
        }
        // A null writer writes nothing; a null toJsonObject result passes a null string, which
        // Gson's JsonWriter writes as null.
        writer?.value(value.toJsonObject()?.toString())
    }

    @Throws(IOException::class)
    fun readBaseAd(reader: JsonReader?): AdModel2? {
        if (reader == null) {
            return null
        }
        val jsonToken: JsonToken? = reader.peek()
        var baseAd: AdModel2? = null
        when (jsonToken) {

            // Malformed JSON inside the string surfaces as a JSONException from the JSONObject
            // constructor, not as an IOException.
            JsonToken.STRING -> {
                var jsonStr = reader.nextString()
                baseAd=AdModel2(JSONObject(jsonStr))
            }

            JsonToken.NULL -> {
                // The null token is consumed to keep the reader in step, and the result stays
                // null.
                reader.nextNull()
            }

            else -> {
                throw JsonParseException("Expected String or null but was $jsonToken")
            }
        }
        return baseAd
    }
}
