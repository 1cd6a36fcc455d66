/*
 * Wraps one process-wide SoundPool and caches sample IDs by raw resource, so loading the same
 * resource again reuses the first ID. Callers call loadSound to get a sample ID, may register a
 * listener under that ID, and then play or unload it. Loading is asynchronous, so the listener is
 * how a caller learns the sample is ready to play.
 */
package com.evsaria.android.m_coin.dialog.sound

import android.content.Context
import android.media.SoundPool
import android.util.ArrayMap

import com.evsaria.android.utils.log.Logger

object SoundPoolHelper {

    /**
     * At most 10 streams play at once; stream type 3 is AudioManager.STREAM_MUSIC.
     */
    private val soundPool: SoundPool = SoundPool(10, 3, 5)
    /**
     * The key is the raw resource ID as text; the value is the sample ID returned by load.
     */
    private val soundIds: HashMap<String, Int> = HashMap(10)
    /**
     * Holds one listener per sample ID, and a later registration replaces the earlier one; no code
     * here removes entries.
     */
    private val loadCompletedListeners = ArrayMap<Int, OnSoundLoadedListener>()

    init {
        // Notify the listener registered for a sample once it has loaded successfully
        soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
                loadCompletedListeners[sampleId]?.run {
                    if (status == 0) {
                        onLoaded()
                    }
                }
            }
        })
    }

    /**
     * 返回音效ID，加载失败时返回 -1
     */
    @JvmStatic
    fun loadSound(context: Context, rawId: Int): Int {
        val key: String = rawId.toString()
        // -1 marks an uncached resource, so only those reach soundPool.load.
        var id: Int = soundIds[key] ?: -1
        if (id < 0) {
            try {
                id = soundPool.load(context, rawId, 1)
            } catch (e: Exception) {
            }
        }
        // If load returns 0, or throws and leaves -1, the result becomes -1 and nothing is cached.
        if (id > 0) {
            soundIds[key] = id
        } else {
            id = -1
        }
        return id
    }

    @JvmStatic
    fun unloadSound(soundId: Int) {
        if (soundId >= 0) {
            val key: String? =
                soundIds.entries.find { it.value != null && it.value == soundId }?.key
            if (key != null) {
                soundIds.remove(key)
            }
            try {
                soundPool.unload(soundId)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun playSound(soundId: Int) {
        if (soundId >= 0) {
            val streamId: Int? = try {
                // Plays at full volume on both sides, with priority 0, no loop and normal rate; if
                // play throws, -1 is logged.
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
            } catch (e: Exception) {
                null
            }
            Logger.i("SoundPoolHelper", "playLoadedSound: ${streamId ?: -1}")
        }
    }

    /**
     * Pass the ID from loadSound, since the init callback looks listeners up by that sample ID.
     */
    fun registerLoadListener(soundId: Int, listener: OnSoundLoadedListener) {
        loadCompletedListeners[soundId] = listener
    }

}
