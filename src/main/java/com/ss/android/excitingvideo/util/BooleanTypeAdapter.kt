/*
 * Gson adapter for Boolean that writes plain true, false or null. It reads booleans, nulls and
 * integers, so values sent as 0/1 map onto boolean fields.
 */
package com.ss.android.excitingvideo.util

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter: TypeAdapter<Boolean>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: Boolean?) {
        writeBoolean(writer, value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Boolean? {
        return readBoolean(reader)
    }
    @Throws(IOException::class)
    fun writeBoolean(writer: JsonWriter?, value: Boolean?) {
        if (writer == null) {
            return
        }
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value)
        }
    }

    @Throws(IOException::class)
    fun readBoolean(reader: JsonReader?): Boolean? {

        if (reader == null) {
            // A null reader gives false, while a JSON null token gives null.
            return false
        }
        val jsonToken: JsonToken? = reader.peek()

        when (jsonToken) {
            JsonToken.BOOLEAN -> {
                return reader.nextBoolean()
            }

            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }

            JsonToken.NUMBER -> {
                // Any integer other than 0 is true, e.g. 2 or -1; a non-integer number such as 1.5
                // makes nextInt throw NumberFormatException.
                var nextInt = reader.nextInt()
                return if (nextInt == 0) false else true
            }

            else -> {
                // Strings, arrays and objects are rejected, so a quoted "true" fails.
                throw JsonParseException("Expected BOOLEAN or NUMBER but was $jsonToken")
            }
        }
    }

}
