/*
 * Extension properties on View that search that view's own subtree, such as a list item's root, on
 * each read. Each item's views resolve inside that item and not across the whole screen.
 */
package kotlinx.android.synthetic.main.dubbing_feed_item_video_layout.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsaria.android.module.dubbingfeed.R
import com.facebook.drawee.view.GenericDraweeView

// The views of layout dubbing_feed_item_video_layout, as the synthetic-import callers name them.
val View.tv_video_duration: TextView get() = findViewById(R.id.tv_video_duration)
/**
 * Typed GenericDraweeView, the image view class of the imported drawee library.
 */
val View.iv_video_cover: GenericDraweeView get() = findViewById(R.id.iv_video_cover)
val View.rl_content_background: ViewGroup get() = findViewById(R.id.rl_content_background)
