/*
 * Results from DubbingFeedViewModel's liveData drive the list: the observer replaces the cells,
 * updates hasMore, seeds the shared playing position in DubbingFeedDockerHolder, refreshes
 * CellAdapter, and then replays an idle scroll state to the presenter. CellAdapter makes video
 * cells into VideoHolder rows and every other cell into a text row. Each VideoHolder implements
 * IAutoVideoHolder, whose startPlay and stopAutoPlay start and pause it. Its IPlayListener keeps
 * its flags in step with the single PlayerManager instance that all rows share.
 */
package com.evsaria.android.module.dubbingfeed.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsaria.android.base.model.VideoModel
import com.evsaria.android.mi.feed.repo.bean.cell.ItemFeedCell
import com.evsaria.android.mi.feed.repo.bean.cell.VideoFeedItem
import com.evsaria.android.module.dubbingfeed.R
import com.evsaria.android.module.dubbingfeed.docker.DubbingFeedDockerHolder
import com.evsaria.android.module.dubbingfeed.video.DubbingFeedVideoPresenter
import com.evsaria.android.module.dubbingfeed.video.DubbingFeedVideoView
import com.evsaria.android.module.dubbingfeed.viewmodel.DubbingFeedViewModel
import com.evsaria.superb.dockerbase.cell.DockerCellLocator
import com.evsaria.superb.i_feedui_common.model.FeedRequest
import com.evsaria.superb.m_feedui_common.docker.LoadMoreViewCellProvider
import com.evsaria.superb.video.model.IAutoVideoHolder
import com.evsaria.superb.video.model.VideoContext
import com.evsaria.superb.video.player.PlayerManager
import com.evsaria.superb.video.presenter.ListAutoPlayVideoPresenter
import com.evsaria.superb.video.service.PlayerServiceFactory
import com.evsaria.superb.video.service.VideoPlayerService
import com.ss.android.i_videoplay.callback.IPlayListener

/**
 * The dubbing-material list in two columns: the first page on open, the next page when the end is
 * reached; the video at the feed's playing position plays by itself (DubbingFeedVideoPresenter).
 */
class DubbingFeedFragment : Fragment() {
    /**
     * Built directly with the fragment, so it lives as long as this fragment instance and is
     * released in onDestroy.
     */
    private val viewModel = DubbingFeedViewModel()
    /**
     * These are the rows the adapter shows; each result clears and refills this list, so it always
     * equals the cells of the latest result.
     */
    private val cells = ArrayList<DockerCellLocator<*>>()
    private var hasMore = true
    /**
     * onCreateView runs again when the view is recreated while this fragment and its view model
     * stay, so the first load is sent only once per fragment.
     */
    private var feedRequested = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var videoPresenter: DubbingFeedVideoPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dubbing_fragment_feed, container, false)
        recyclerView = root.findViewById(R.id.dubbing_feed_list)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = CellAdapter()
        // The activity must be attached here and must implement VideoContext, or the !! or the
        // cast throws.
        videoPresenter = DubbingFeedVideoPresenter(activity!!, this, activity as VideoContext,
                object : ListAutoPlayVideoPresenter.Callback {
                    override fun getRecyclerView(): RecyclerView = this@DubbingFeedFragment.recyclerView
                })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // The layout returns one last-visible position per column, and the larger one
                // decides. With 20 cells and columns ending at 18 and 19, 19 >= 19 loads more. A
                // column with no views reports -1, so with no cells -1 >= -1 also loads on a
                // scroll event.
                if (hasMore && (layoutManager.findLastVisibleItemPositions(null).max() ?: 0) >= cells.size - 1) {
                    viewModel.loadFeed(FeedRequest(3))
                }
            }

            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                videoPresenter.onScrollStateChanged(view, newState)
            }
        })
        // The observer is bound to the view's lifecycle, so a recreated view gets a fresh one; a
        // null result or null data leaves the rows as they were.
        viewModel.liveData.observe(viewLifecycleOwner, android.arch.lifecycle.Observer { result ->
            val data = result?.data ?: return@Observer
            cells.clear()
            data.cells?.let { cells.addAll(it) }
            hasMore = data.hasMore
            // with nothing playing yet, the first video of the list is the one to play
            if (DubbingFeedDockerHolder.getPlayingPosition() < 0) {
                // indexOfFirst gives -1 when no row is a video, so the position stays unset and
                // the next result tries again.
                DubbingFeedDockerHolder.setPlayingPosition(cells.indexOfFirst { isVideo(it.dataCell) })
            }
            recyclerView.adapter?.notifyDataSetChanged()
            // Posted so the presenter sees the rows after the adapter has laid them out, with the
            // idle state given as if a user scroll had just ended.
            recyclerView.post { videoPresenter.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE) }
        })
        if (!feedRequested) {
            feedRequested = true
            viewModel.loadFeed(FeedRequest(2))
        }
        return root
    }

    override fun onDestroy() {
        viewModel.releaseResources()
        super.onDestroy()
    }

    /**
     * A row counts as video only when an ItemFeedCell holds a VideoFeedItem of positive width and
     * height; this one test picks both the view type and the first playing position.
     */
    private fun isVideo(cell: Any?): Boolean =
            cell is ItemFeedCell && cell.feedItem is VideoFeedItem && (cell.feedItem as VideoFeedItem).width > 0
                    && (cell.feedItem as VideoFeedItem).height > 0

    /** A video cell: its cover until it plays through the shared player in its content view. */
    private inner class VideoHolder(val videoView: DubbingFeedVideoView) : RecyclerView.ViewHolder(videoView), IAutoVideoHolder {
        /**
         * Null until bind; startPlay dereferences it with !!, so a holder must be bound before it
         * plays.
         */
        var videoModel: VideoModel? = null
        private var playing = false
        private var paused = false
        private var finished = false

        private val playListener = object : IPlayListener.Stub() {
            override fun onVideoStart() {
                playing = true
                paused = false
                videoView.hideCover()
            }

            override fun onVideoPause() {
                playing = false
                paused = true
            }

            override fun onVideoComplete() {
                playing = false
                finished = true
            }

            override fun onVideoRelease() {
                playing = false
            }
        }

        /**
         * Builds a fresh VideoModel on each bind: the uri is the item id as text (id 42 gives
         * "42") with a single URL. The flags reset because holders are recycled across rows.
         */
        fun bind(item: VideoFeedItem, position: Int) {
            val model = VideoModel()
            model.uri = item.id.toString()
            model.urlList = listOf(VideoModel.VideoUrl().also { it.url = item.getVideoUrl() })
            model.width = item.width
            model.height = item.height
            model.duration = item.duration
            videoModel = model
            playing = false
            paused = false
            finished = false
            // This is half the list's inner width, by integer division: 1080 wide with 16 padding
            // on each side gives (1080-32)/2 = 524.
            val column = (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / 2
            videoView.bindVideo(model, column, 0)
        }

        override fun getAutoPlayType(): Int = 0

        override fun getVideoView(): View = videoView

        override fun startPlay() {
            // Records this row as the feed's playing position before playback, then installs the
            // lazily built player service and plays into the view's background view with this
            // holder's listener.
            DubbingFeedDockerHolder.setPlayingPosition(adapterPosition)
            PlayerManager.getInstance().setPlayerService(playerService)
            PlayerManager.getInstance().play(activity!!, videoModel!!, videoView.getBackgroundView(), true, false,
                    videoView.getVideoWidth(), videoView.getVideoHeight(), videoView.getTotalWidth(), videoView.getTotalHeight(),
                    playListener, activity as VideoContext, 0)
        }

        override fun stopAutoPlay() {
            // Pauses only when the shared player holds this holder's video, so a recycled row
            // cannot pause another row's video.
            if (playing && PlayerManager.getInstance().isCurrentVideo(videoModel)) {
                PlayerManager.getInstance().pause()
            }
        }

        override fun isPlaying(): Boolean = playing && PlayerManager.getInstance().isCurrentVideo(videoModel)

        override fun isPaused(): Boolean = paused

        override fun isFinished(): Boolean = finished
    }

    /**
     * Lazy, so the factory gets the activity on first play, after attach, rather than a null
     * activity at construction.
     */
    private val playerService by lazy { VideoPlayerService(PlayerServiceFactory(activity)) }

    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cells.size

        override fun getItemViewType(position: Int): Int = if (isVideo(cells[position].dataCell)) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val videoView = DubbingFeedVideoView(parent.context)
                videoView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return VideoHolder(videoView)
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dubbing_feed_item_text, parent, false)
            // The text layout's root must be a TextView, since onBindViewHolder casts itemView to
            // one.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = cells[position].dataCell
            if (holder is VideoHolder) {
                // Only isVideo cells get view type 1, so these casts hold for a VideoHolder.
                holder.bind((cell as ItemFeedCell).feedItem as VideoFeedItem, position)
                return
            }
            (holder.itemView as TextView).text = when (cell) {
                is ItemFeedCell -> cell.feedItem.text
                is LoadMoreViewCellProvider.LoadMoreViewCellData -> if (cell.hasMore) "…" else ""
                else -> ""
            }
        }
    }

    companion object {
        @JvmStatic
        fun getFragmentTag(): String = "DubbingFeedFragment"
    }
}
