/*
 * Supplies a list of VideoModel items through a callback rather than a return value.
 */
package com.evsaria.android.mi.mp.stitch

interface IStitchDepend {

    fun loadVideos(callback: (List<VideoModel>) -> Unit)

}
