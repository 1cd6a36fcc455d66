/*
 * Models one tab of an emoji panel as a paged grid over a copied list of items, with four layouts
 * picked by a private type code that only the companion factories set. countPerPage and pageCount
 * size the pager from rowCount and countPerRow. getItem and dispatchClick map a (page, index) cell
 * to a flat item position with the same arithmetic, so the two must change together. getItem
 * returns what a cell shows: an emoji from EmojiManager, a drawable or a local path. dispatchClick
 * forwards the tapped item, or an isAdd flag for a reserved slot, to the callback along with
 * logMap.
 */
package com.evsaria.android.module.publish.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.evsaria.android.slite.R
import com.evsaria.android.superb.i_emoji.BaseEmotionModel
import com.evsaria.android.superb.i_emoji.EmojiModel
import com.evsaria.android.superb.i_emoji.EmoticonModel
import com.evsaria.android.superb.i_emoji.MemeModel

/**
 * each emoji panel data
 */
class EmojiPanelData private constructor(
    private val context: Context,
    val type: Int,
    val items: ArrayList<BaseEmotionModel>,
    val tabIcon: Drawable?,
    val rowCount: Int,
    val countPerRow: Int,
    private val callback: ((isAdd: Boolean, data: BaseEmotionModel?, logMap: Map<String, Any?>?) -> Unit)?,
    private val logMap: Map<String, Any?>? = null
) {

    /**
     * Every bound check below compares against this size of the copied list.
     */
    val count: Int
        get() = items.size

    val isEmoticon: Boolean
        get() {
            return type == TYPE_EMOTICON
        }

    /**
     * Ceiling division over the cells that hold items. For example, default emoji has 20 items per
     * page, so 45 items give (45+19)/20 = 3 pages. Emoticon counts one extra cell, so 7 items fill
     * exactly 1 page of 8, while 8 items need 2 pages.
     */
    val pageCount: Int get() {
        return when (type) {
            TYPE_EMOJI_DEFAULT -> {
                (count + countPerPage - 1) / countPerPage
            }
            TYPE_EMOTICON -> {
                // one extra slot for the entry at position 0
                (count + countPerPage) / countPerPage
            }
            TYPE_MEME -> {
                (count + countPerPage - 1) / countPerPage
            }
            TYPE_LOCAL_EMOTICON -> {
                (count + countPerPage - 1) / countPerPage
            }
            else -> {
                0
            }
        }
    }

    /**
     * Cells per page that map to items. A default emoji grid of 3 rows of 7 yields 21 - 1 = 20.
     * The other types use all 8 cells of a 2 by 4 grid.
     */
    val countPerPage: Int get() {
        return when (type) {
            TYPE_EMOJI_DEFAULT -> {
                // the last slot of each page holds a button
                rowCount * countPerRow - 1
            }
            TYPE_EMOTICON -> {
                rowCount * countPerRow
            }
            TYPE_MEME -> {
                rowCount * countPerRow
            }
            TYPE_LOCAL_EMOTICON -> {
                rowCount * countPerRow
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns what the cell at this page and index should show, or null for a blank cell past the
     * end of the items.
     */
    fun getItem(page: Int, index: Int): Any? {
        return when (type) {
            TYPE_EMOJI_DEFAULT -> {
                // For default emoji, the flat position is page * 20 + index. For example, page 1
                // index 5 reads items[25], and an index above 20 throws.
                if (index < countPerPage) {
                    val realIndex = page * countPerPage + index
                    if (realIndex < count) {
                        EmojiManager.getEmoji((items[realIndex] as? EmojiModel)?.code)
                    } else {
                        null
                    }
                } else if (index == countPerPage) {
                    // Index 20, the last of 21 cells, shows the same drawable on every page.
                    ContextCompat.getDrawable(context, R.drawable.aej)
                } else {
                    throw IndexOutOfBoundsException("index($index) out of countPerPage($countPerPage)")
                }
            }
            TYPE_EMOTICON -> {
                // Emoticon positions are shifted by one across the whole list, not per page. Flat
                // position 0 is the drawable, and flat position n reads items[n - 1]. For example,
                // page 1 index 2 gives 8 + 2 = 10, which reads items[9].
                val realIndex = page * countPerPage + index
                if (realIndex == 0) {
                    ContextCompat.getDrawable(context, R.drawable.aek)
                } else if (realIndex <  count + 1) {
                    (items[realIndex - 1] as? EmoticonModel)?.let {
                        it.localPath
                    }
                } else null
            }
            TYPE_MEME -> {
                val realIndex = page * countPerPage + index
                // Meme and local emoticon reserve no slot, so the flat position indexes the items
                // directly.
                if (realIndex < items.size) {
                    (items[realIndex] as? MemeModel)?.localPath
                } else {
                    null
                }
            }
            TYPE_LOCAL_EMOTICON -> {
                val realIndex = page * countPerPage + index
                if (realIndex < items.size) {
                    (items[realIndex] as? EmoticonModel)?.localPath
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Uses the same cell mapping as getItem. A reserved slot calls the callback with isAdd true
     * and null data, and an item cell passes that item with isAdd false. Blank cells past the end,
     * or a null callback, do nothing.
     */
    fun dispatchClick(page: Int, index: Int): Boolean {
        when (type) {
            TYPE_EMOJI_DEFAULT -> {
                if (index < countPerPage) {
                    val realIndex = page * countPerPage + index
                    if (realIndex < count) {
                        callback?.invoke(
                            false,
                            items[realIndex],
                            logMap
                        )
                    }
                } else if (index == countPerPage) {
                    callback?.invoke(true, null, logMap)
                } else {
                    throw IndexOutOfBoundsException("index($index) out of countPerPage($countPerPage)")
                }
            }
            TYPE_EMOTICON -> {
                val realIndex = page * countPerPage + index
                if (realIndex == 0) {
                    callback?.invoke(true, null, logMap)
                } else if (realIndex <= items.size) {
                    callback?.invoke(false, items[realIndex-1], logMap)
                }
            }
            TYPE_MEME -> {
                val realIndex = page * countPerPage + index
                if (realIndex < items.size) {
                    callback?.invoke(false, items[realIndex], logMap)
                }
            }
            TYPE_LOCAL_EMOTICON -> {
                val realIndex = page * countPerPage + index
                if (realIndex < items.size) {
                    callback?.invoke(false, items[realIndex], logMap)
                }
            }
        }
        // Returns true whether or not the callback ran.
        return true
    }

    /**
     * Each factory copies the caller's list into a new ArrayList, so later changes to that list do
     * not reach the panel. Each factory also loads the tab icon from the given context.
     */
    companion object EmojiPanelFactory {

        /**
         * These codes are private, so a panel's type can only come from one of the four factories
         * below.
         */
        private const val TYPE_EMOJI_DEFAULT = 1
        private const val TYPE_EMOTICON = 2
        private const val TYPE_MEME = 3
        private const val TYPE_LOCAL_EMOTICON = 4

        fun ofEmoji(
            context: Context,
            items: List<BaseEmotionModel>,
            callback: ((isAdd: Boolean, data: BaseEmotionModel?, logMap: Map<String, Any?>?) -> Unit)?
        ): EmojiPanelData {
            val icon = ContextCompat.getDrawable(context, R.drawable.ab9)
            // Passes no logMap, so callbacks from a default emoji panel receive a null logMap.
            return EmojiPanelData(
                context = context,
                type = TYPE_EMOJI_DEFAULT,
                items = ArrayList(items),
                tabIcon = icon,
                rowCount = 3,
                countPerRow = 7,
                callback = callback
            )
        }

        fun ofEmoticon(
            context: Context,
            items: List<BaseEmotionModel>,
            callback: ((isAdd: Boolean, data: BaseEmotionModel?, logMap: Map<String, Any?>?) -> Unit)?,
            logMap: Map<String, Any?>?
        ): EmojiPanelData {
            val icon = ContextCompat.getDrawable(context, R.drawable.abb)
            // Emoticon, meme and local emoticon panels all use a 2 by 4 grid. Only emoticon adds
            // the reserved slot at flat position 0.
            return EmojiPanelData(
                context = context,
                type = TYPE_EMOTICON,
                items = ArrayList(items),
                tabIcon = icon,
                rowCount = 2,
                countPerRow = 4,
                callback = callback,
                logMap = logMap
            )
        }

        fun ofMeme(
            context: Context,
            items: List<BaseEmotionModel>,
            callback: ((isAdd: Boolean, data: BaseEmotionModel?, logMap: Map<String, Any?>?) -> Unit)?,
            logMap: Map<String, Any?>?
        ): EmojiPanelData {
            val icon = ContextCompat.getDrawable(context, R.drawable.abd)
            return EmojiPanelData(
                context = context,
                type = TYPE_MEME,
                items = ArrayList(items),
                tabIcon = icon,
                rowCount = 2,
                countPerRow = 4,
                callback = callback,
                logMap = logMap
            )
        }

        fun ofLocalEmoticon(
            context: Context,
            items: List<BaseEmotionModel>,
            callback: ((isAdd: Boolean, data: BaseEmotionModel?, logMap: Map<String, Any?>?) -> Unit)?,
            logMap: Map<String, Any?>?
        ): EmojiPanelData {
            val icon = ContextCompat.getDrawable(context, R.drawable.abg)
            return EmojiPanelData(
                context = context,
                type = TYPE_LOCAL_EMOTICON,
                items = ArrayList(items),
                tabIcon = icon,
                rowCount = 2,
                countPerRow = 4,
                callback = callback,
                logMap = logMap
            )
        }
    }
}
