/*
 * Extension properties on Activity that find the game centre screen's views by id on each read,
 * with no caching. A missing id or a different view class fails at the read.
 */
package kotlinx.android.synthetic.main.activity_game_center

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.evsaria.android.slite.R

// The views of layout activity_game_center, as the synthetic-import callers name them.
val Activity.game_center_activity: View get() = findViewById(R.id.game_center_activity)
val Activity.game_center_title_bar: View get() = findViewById(R.id.game_center_title_bar)
val Activity.game_center_net_error: View get() = findViewById(R.id.game_center_net_error)
/**
 * Typed FrameLayout so callers can add child views into the content area.
 */
val Activity.game_center_content: FrameLayout get() = findViewById(R.id.game_center_content)
val Activity.game_center_progressbar: ProgressBar get() = findViewById(R.id.game_center_progressbar)
/**
 * Also a FrameLayout, so callers can place a view into it.
 */
val Activity.full_screen_container: FrameLayout get() = findViewById(R.id.full_screen_container)
