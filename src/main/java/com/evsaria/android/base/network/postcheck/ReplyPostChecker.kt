/*
 * Guards the body of a reply post request using the same body check as the comment and item
 * checkers. The body is serialized through TypedOutput.writeTo, decoded, and handed to
 * BaseNetworkUtils.parseQuery to fill a key-to-values map. The method walks four content keys,
 * counting how many appear and how many of those are empty. It returns false with a reason when
 * none appear or when the empty count equals the found count, and true otherwise.
 */
package com.evsaria.android.base.network.postcheck

import android.text.TextUtils
import android.util.Pair
import com.bytedance.retrofit2.mime.TypedOutput
import com.ss.android.socialbase.basenetwork.check.CheckEntity
import com.ss.android.socialbase.basenetwork.check.RequestParamsChecker
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import java.io.ByteArrayOutputStream

class ReplyPostChecker : RequestParamsChecker<TypedOutput>() {

    private fun getRequiredKeys(): List<String> {
        return arrayListOf("image_uris","link_url", "text", "video_id")
    }

    override fun checkRequestParams(checkEntity: CheckEntity<TypedOutput>): Pair<Boolean, String?> {
        try {
            // Starts at 4 and is decremented for each key absent from the parsed map, so it ends
            // equal to the found keys.
            var checkParamsCount = getRequiredKeys().size
            var allNullValueCount = 0
            if(checkEntity.getRequestParams() == null) {
                return Pair(false, "check request params is null")
            }
            val typedOutput = checkEntity.getRequestParams()
            if(typedOutput != null) {
                var outputStream = ByteArrayOutputStream()
                // The body is fully written into memory and decoded with UTF-8 by String(bytes)
                // before parsing.
                typedOutput.writeTo(outputStream)
                var byteArray = outputStream.toByteArray()
                var params = String(byteArray)
                val paramMap = mutableMapOf<String, List<String>>()
                BaseNetworkUtils.parseQuery(params, paramMap)
                for(requiredKey in getRequiredKeys()) {
                    if(!paramMap.containsKey(requiredKey)) {
                        // Only when all four keys are absent does this reach 0 and return early.
                        checkParamsCount--
                        if(checkParamsCount == 0) {
                            return Pair(false, "all check params key is null")
                        }
                        continue
                    }
                    val value = paramMap[requiredKey]
                    // A null or empty value list increments the empty count once, and break ends
                    // the loop over the remaining keys.
                    if(value == null || value.isEmpty()) {
                        allNullValueCount ++
                        break
                    } else {
                        for(result in value) {
                            // The first empty string in a non-empty list counts that key once, and
                            // the inner loop stops.
                            if(TextUtils.isEmpty(result)) {
                                allNullValueCount++
                                break
                            }
                        }
                    }
                }
            }
            // For {text=["hi"], video_id=[""]}, 2 keys are found and 1 is empty, so it passes. For
            // {video_id=[""]}, it is 1 and 1, so it fails.
            if(allNullValueCount == checkParamsCount) {
                return Pair(false, "all check params value is null")
            }
        } catch (e: Throwable) {
            // A Throwable from writing, decoding or parsing yields false together with the
            // exception's text.
            e.printStackTrace()
            return Pair(false, e.toString())
        }
        return Pair(true, null)
    }

    /**
     * This is the request path this checker is bound to.
     */
    override fun getPath(): String {
        return "/bds/reply/post/"
    }

}
