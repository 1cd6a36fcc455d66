/*
 * Content view for dubbing feed cards that inflates the item layout, shows the clip length and
 * renders the cover with rounded corners. The player area keeps the full available width and the
 * source aspect ratio. The remaining overrides are hooks the base VideoContentView calls: the
 * cover is always pinned, duration visibility is toggled, and the end view container is given. The
 * offset hooks return their inputs unchanged.
 */
package com.evsaria.android.module.dubbingfeed.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.UIUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.module.dubbingfeed.R
import com.evsaria.android.uikit.widget.RoundChildFrameLayout
import com.evsaria.android.utils.DurationUtils
import com.evsaria.superb.video.content.VideoContentView
import kotlinx.android.synthetic.main.dubbing_feed_item_video_layout.view.*

class DubbingFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        VideoContentView(context, attrs, defStyleAttr), RoundChildFrameLayout.Callback {

    override fun getLayoutId(): Int {
        return R.layout.dubbing_feed_item_video_layout
    }

    override fun bindVideo(videoModel: VideoModel, position: Int, total: Int) {
        super.bindVideo(videoModel, position, total)
        tv_video_duration.visibility = View.VISIBLE
        // The model duration is multiplied by 1000 and truncated to Int before formatting, so 12.5
        // becomes 12500.
        tv_video_duration.text = DurationUtils.formatDuration(((videoModel.duration * 1000).toInt()))

        val coverView = iv_video_cover
        // A new hierarchy is built on every bind, with 4 dp corners converted to pixels and the
        // image center-cropped.
        val hierarchy = GenericDraweeHierarchyBuilder(context.resources).build()
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(UIUtils.dip2Px(context, 4f)))
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        coverView.hierarchy = hierarchy
    }

    override fun calculateSize(originWh: IntArray, totalWh: IntArray): IntArray {
        IntArray(2).also {
            it[0] = totalWh[0]
            // Height follows the source aspect ratio with integer division: a 1280x720 source in a
            // 1080-wide slot gives 1080 * 720 / 1280 = 607.
            it[1] = it[0] * originWh[1] / originWh[0]
            return it
        }
    }

    override fun getPinnedView(): View {
        return iv_video_cover
    }

    override fun shouldPinCover(): Boolean {
        return true
    }

    override fun showDuration() {
        tv_video_duration.visibility = View.VISIBLE
    }

    override fun hideDuration() {
        tv_video_duration.visibility = View.GONE
    }

    override fun getEndViewContainer(): ViewGroup {
        return rl_content_background
    }

    // Offsets are returned unchanged, so the position and width the base class computes are used
    // as given.
    override fun getOffsetY(x: Int, y: Int, width: Int, height: Int): Int {
        return y
    }

    override fun getOffsetWidth(x: Int, y: Int, width: Int, height: Int): Int {
        return width
    }
}
