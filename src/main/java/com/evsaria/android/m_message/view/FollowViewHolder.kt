/*
 * Renders one follow notification row from its first follower and handles every click on it. bind
 * casts the generic bean to FollowMessage, and bindBean fills the title, avatar, date and follow
 * button, posting a show event each time it runs. FollowClickListener follows at once but asks for
 * confirmation before unfollowing, marks the button busy while the request runs, and writes the
 * result back into the follower's isFollowing flag. boundFollower is shared with those callbacks:
 * a reply only touches the views if the row still shows a follower with the same id, so a recycled
 * row is not changed by an older request.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.sm.d
import com.bytedance.router.h
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.FollowMessage
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.mi.usercenter.UserCenterCallback
import com.evsaria.android.mi.usercenter.UserCenterService
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.shell.app.SuperbAppContext
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.uikit.base.ConfirmDialogBuilder
import com.evsaria.android.uikit.base.LoadingLayout
import com.evsaria.android.uikit.base.ToastHelper
import com.evsaria.android.utils.ApiResult

/**
 * Inflates message_item_follow without attaching it; the parent only supplies layout params.
 */
class FollowViewHolder(private val context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(
    LayoutInflater.from(context).inflate(R.layout.message_item_follow, parent, false)
){
    private val titleView: TextView = itemView.findViewById(R.id.txt_title)
    private val dateView: TextView = itemView.findViewById(R.id.txt_date)
    private val avatarView: AvatarView = itemView.findViewById(R.id.iv_portrait)
    private val followButton: TextView = itemView.findViewById(R.id.txt_follow)
    private val loadingLayout: LoadingLayout = itemView.findViewById(R.id.layout_follow)
    /**
     * Follower this holder currently shows, or null before the first bind with followers. It is
     * compared by id to decide whether to reset the button and whether a late network reply may
     * update the views.
     */
    private var boundFollower: UserInfo? = null

    override fun bind(bean: MessageBean) {
        // Only FollowMessage beans may reach this holder; any other subtype makes the cast throw.
        bindBean(bean as FollowMessage)
    }

    fun bindBean (bean: FollowMessage) {
        // Posted on every bind, including a rebind of the same item and a bean with no followers.
        showEvent().setExtra("message_type","lonely").setExtra("message_id", bean.id).postEvent()
        // With an empty list nothing below runs, so the row keeps the texts and listeners left by
        // its previous bind.
        if (bean.followers.isNotEmpty()) {
            val follower = bean.followers[0]
            // Only a switch to a different follower re-enables the button and hides the spinner;
            // rebinding the same follower keeps a running request's busy state, so it cannot be
            // fired twice.
            if (boundFollower?.id != follower.id) {
                followButton.isEnabled = true
                loadingLayout.setLoading(false)
            }
            boundFollower = follower
            // 是否已关注
            this.updateFollowState(follower)
            // A new listener per bind captures this follower, not whatever the holder shows later.
            followButton.setOnClickListener(FollowClickListener(followButton, this, follower))

            val localOnClickListener = View.OnClickListener {
                // 人数
                if (bean.followers.size == 1) {
                    h.a(context, follower.profileSchema).a()
                } else {
                    // 跳到“我的粉丝”
                    val userCenterService = d.a(UserCenterService::class.java)
                    // Skipped when the service or the current user info is null, so the click then
                    // only logs.
                    userCenterService?.getMyUserInfo()?.let {
                        val bundle = Bundle()
                        bundle.putLong("user_id", it.id)
                        h.a(context, "//user/my_funs").a(bundle).a()
                    }
                }
                clickEvent().setExtra("message_type", "lonely").setExtra("click_area", "content")
                    .setExtra("message_id", bean.id).postEvent()
            }
            // 本身的点击事件
            itemView.setOnClickListener(localOnClickListener)

            // 普通头像
            avatarView.apply {
                // A follower without certifyInfo gets -1.
                setCertifyInfoType(follower.certifyInfo?.let { it.certifyType } ?: -1)
                ImageBinder.bindImage(this, follower.avatar?.toImageInfo())
            }
            avatarView.setOnClickListener(AvatarClickListener(avatarView, this, follower,bean))
            //titleView
            val name = follower.name
            var str = titleView.context.getString(R.string.message_follow_your, name)

            // 变色部分
            val spannableStringBuilder = SpannableStringBuilder(str)
            val strongColor = titleView.context.resources.getColor(R.color.strong_text)
            val colorSpan = ForegroundColorSpan(strongColor)
            // Colors characters 0 until the name length, e.g. indexes 0 to 4 for a five-character
            // name; a null name gives an empty span, and the bold span below covers the same
            // range.
            spannableStringBuilder.setSpan(
                colorSpan,
                0,
                follower.name?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 加粗部分
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannableStringBuilder.setSpan(
                boldSpan,
                0,
                follower.name?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleView.text = spannableStringBuilder
            // LinkMovementMethod lets the title take touches on its text, which is why title
            // clicks go through LinkClickListener.
            titleView.movementMethod = LinkMovementMethod.getInstance()
            titleView.setOnClickListener(LinkClickListener(titleView, follower, localOnClickListener))

            // 更新日期
            dateView.text = TimeFormatter.MessageItemHelper.formatTime(context,bean.timestamp)
        }
    }

    /**
     * Example: mutual follow shows the each-other label at 10sp, following only shows the followed
     * label at 12sp, and not following shows the follow label at 12sp; the button is selected and
     * colored c15 whenever isFollowing is true, else its text is white.
     */
    private fun updateFollowState(info: UserInfo) {
        followButton.isSelected = info.isFollowing
        followButton.text = followButton.context.resources.getString(
            when {
                info.isFollowed && info.isFollowing -> R.string.message_followed_each_other
                info.isFollowing -> R.string.message_followed
                else -> R.string.message_follow
            }
        )

        followButton.setTextColor(followButton.context.resources.getColor(if(info.isFollowing) R.color.c15 else android.R.color.white))
        followButton.textSize = if(info.isFollowed && info.isFollowing) 10f else 12f
    }

    class FollowClickListener(
        private val textView: TextView,
        private val holder: FollowViewHolder,
        private val follower: UserInfo
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Offline taps only show a toast and change no state.
            if (!NetworkUtils.isNetworkAvailable(SuperbAppContext.getInstance().getContext())) {
                ToastHelper.show(SuperbAppContext.getInstance().getContext(), R.string.error_poor_network_condition)
                return
            }

            // Follow needs no confirmation; unfollow goes through the dialog in the else branch.
            if (!follower.isFollowing) {
                // Disabling the button blocks repeated taps until the callback re-enables it.
                textView.isEnabled = false
                holder.loadingLayout.setLoading(true)
                d.a(UserCenterService::class.java)?.follow(
                    1,
                    follower.id,
                    object : UserCenterCallback<Any?>() {
                        override fun onResult(result: ApiResult<Any?>) {
                            if (!result.isSuccess()) {
                                ToastHelper.show(
                                    SuperbAppContext.getInstance().getContext(),
                                    R.string.message_profile_follow_failed
                                )
                            }
                            // Success sets isFollowing to true, failure to false. The follower is
                            // the same object as in the bean's list, so a later rebind of that
                            // bean sees the new state.
                            follower.isFollowing = result.isSuccess()
                            // If the holder was rebound to another follower meanwhile, only the
                            // flag is updated and the views stay as the new bind set them.
                            if (holder.boundFollower?.id == follower.id) {
                                holder.updateFollowState(follower)
                                textView.isEnabled = true
                                holder.loadingLayout.setLoading(false)
                            }
                        }
                    })
            } else {
                // Closing the dialog leaves everything unchanged; only confirm sends the unfollow.
                ConfirmDialogBuilder(textView.context)
                    .setMessage(R.string.message_tip_cancel_following)
                    .setConfirmText(textView.context.resources.getString(R.string.message_label_cancel_following))
                    .setCancelText(textView.context.resources.getString(R.string.message_label_close))
                    .setOnConfirmListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            textView.isEnabled = false
                            holder.loadingLayout.setLoading(true)
                            d.a(UserCenterService::class.java)?.unfollow(
                                1,
                                follower.id,
                                object : UserCenterCallback<Any?>() {
                                    override fun onResult(result: ApiResult<Any?>) {
                                        if (!result.isSuccess()) {
                                            ToastHelper.show(
                                                SuperbAppContext.getInstance().getContext(),
                                                R.string.message_profile_follow_failed
                                            )
                                        }
                                        // Inverse of the follow case: success clears isFollowing,
                                        // failure leaves it true.
                                        follower.isFollowing = !result.isSuccess()
                                        if (holder.boundFollower?.id == follower.id) {
                                            holder.updateFollowState(follower)
                                            textView.isEnabled = true
                                            holder.loadingLayout.setLoading(false)
                                        }
                                    }
                                })
                        }
                    }).create().show()
            }
        }
    }

    class LinkClickListener(
        private val textView: TextView,
        private val follower: UserInfo,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // TextView reports -1 for both ends when there is no selection, and only then is the
            // tap forwarded to the row's listener.
            if (textView.selectionStart < 0 && textView.selectionEnd < 0) {
                listener.onClick(v)
            }
        }
    }

    class AvatarClickListener(
        private val avatarView: AvatarView,
        private val holder: FollowViewHolder,
        private val follower: UserInfo,
        private val bean: FollowMessage
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The avatar click event is posted after h.a returns, with click_area set to avatar.
            h.a(avatarView.context, follower.profileSchema).a()
            holder.clickEvent().setExtra("message_type", "lonely").setExtra("click_area", "avatar")
                .setExtra("message_id", bean.id).postEvent()
        }
    }
}
