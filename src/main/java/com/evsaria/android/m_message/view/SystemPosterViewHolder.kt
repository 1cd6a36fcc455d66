/*
 * Binds a poster-style system message into one list row: the sender's name and avatar, a
 * title-or-text line, an optional first image and the formatted timestamp. bind casts the incoming
 * MessageBean to PosterMessage and hands it to bindPoster. bindPoster posts a show event, then
 * sets every view and click listener again, so a second bind on the same holder replaces what the
 * previous message left behind. Row and poster clicks follow one of three routes, chosen by
 * whether linkUrl, uri or neither is non-empty. Content clicks come back through the companion's
 * trackContentClick into reportContentClick. Every method first asks PatchProxy.isSupport whether
 * accessDispatch should handle the call, and runs its own body only when that check is false.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.router.h
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.image.ImageInfo
import com.evsaria.android.base.model.ImageModel
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.util.TimeFormatter
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.PosterMessage
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.uikit.image.ImageBinder
import com.evsaria.android.uikit.base.AvatarView
import com.evsaria.android.web.BrowserActivity
import java.io.Serializable
import java.util.ArrayList

/**
 * Inflates message_item_system_poster with attachToRoot false, so the row gets the parent's layout
 * params but is not added to parent; whoever owns parent adds it. context is kept as a property
 * because the click handlers and the date formatter still need it long after construction.
 */
class SystemPosterViewHolder(private val context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(
    LayoutInflater.from(context).inflate(
        R.layout.message_item_system_poster,
        parent,
        false
    )
) {
    /**
     * Each view is looked up once, here, so bind only writes to it. The declared non-null types
     * mean a missing id in the layout fails at construction, not later in bind.
     */
    private val dateView: TextView = itemView.findViewById(R.id.txt_date)
    private val titleView: TextView = itemView.findViewById(R.id.txt_title)
    private val contentView: TextView = itemView.findViewById(R.id.txt_content)
    /**
     * Also receives a certify type, and is cast to SimpleDraweeView when the avatar image is
     * bound.
     */
    private val iconView: AvatarView = itemView.findViewById(R.id.iv_icon_sys)
    private val posterView: SimpleDraweeView = itemView.findViewById(R.id.iv_poster)

    /**
     * Throws ClassCastException for anything other than a PosterMessage, so the caller must pick
     * this holder only for poster messages.
     */
    override fun bind(message: MessageBean) {
        bindPoster(message as PosterMessage)
    }

    /**
     * Fills every view from bean and installs all click listeners. The PatchProxy check must stay
     * first: when it returns true, none of the binding below runs.
     */
    fun bindPoster(bean: PosterMessage) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemPosterViewHolder.patchRedirect,
                false,
                3193,
                arrayOf<Class<*>>(PosterMessage::class.java),
                Void.TYPE
            )
        ) {
            // accessDispatch receives exactly the arguments given to isSupport, including the same
            // number. The return then skips all local binding for this call.
            PatchProxy.accessDispatch(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemPosterViewHolder.patchRedirect,
                false,
                3193,
                arrayOf<Class<*>>(PosterMessage::class.java),
                Void.TYPE
            )
            return
        } else {
            // Posted on every bind, so binding the same message twice posts two show events
            // carrying the same bean.id.
            showEvent().setExtra(
                "message_type",
                "lonely"
            ).setExtra(
                "message_id", bean.id
            ).postEvent()
            // Forces a square poster, width over height 1.0. If the hierarchy uses focus-crop
            // scaling, the focus point (0,0) keeps the top-left corner of the image in view.
            posterView.aspectRatio = 1.0f
            posterView.hierarchy.setActualImageFocusPoint(PointF(0.0f, 0.0f))
            val titleText: TextView = titleView
            val user: UserInfo? = bean.user
            // A null user leaves the title empty rather than throwing, because user?.name yields
            // null.
            titleText.text = user?.name
            // Tapping the name reads profileSchema from bean.user at click time and passes it,
            // with the holder's context, to h.a. It calls a() on the result, then posts a click
            // event with click_area "avatar". A null user passes a null schema.
            titleView.setOnClickListener(object : View.OnClickListener {
                var patchRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View) {
                    // Same PatchProxy gate as bindPoster, but it uses the listener's own
                    // patchRedirect field instead of the companion's.
                    if (PatchProxy.isSupport(
                            arrayOf<Any>(v),
                            this,
                            patchRedirect,
                            false,
                            3195,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        )
                    ) {
                        PatchProxy.accessDispatch(
                            arrayOf<Any>(v),
                            this,
                            patchRedirect,
                            false,
                            3195,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        )
                        return
                    } else {
                        h.a(
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                this@SystemPosterViewHolder
                            ), bean.user?.profileSchema
                        ).a()
                        this@SystemPosterViewHolder.clickEvent().setExtra("message_type", "lonely").setExtra(
                            "click_area", "avatar"
                        ).setExtra("message_id", bean.id).postEvent()
                    }

                }
            });
            // A non-empty title takes precedence over text. For example, title "" with text "Hi"
            // shows "Hi". When both are null or empty, the line is hidden just below.
            var content: String?
            if (!TextUtils.isEmpty(bean.title)) {
                content = bean.title
            } else {
                content = bean.text
            }

            contentView.setText(content);
            // 8 is View.GONE and 0 is View.VISIBLE; the test is on the shown content.
            contentView.setVisibility(if (TextUtils.isEmpty(content)) 8 else 0);
            // The certify type is applied only when both certifyInfo and certifyType are non-null.
            // With no certifyInfo the icon gets -1. With certifyInfo but a null certifyType, no
            // call is made, so the icon keeps its earlier setting.
            if (bean.user?.certifyInfo != null) {
                bean.user?.certifyInfo?.certifyType?.let { iconView.setCertifyInfoType(it) };
            } else {
                iconView.setCertifyInfoType(-1);
            }

            // The cast needs iconView to be a SimpleDraweeView at runtime, otherwise it throws
            // ClassCastException. A null user or avatar hands null image info to ImageBinder.
            ImageBinder.bindImage(iconView as SimpleDraweeView, bean.user?.avatar?.toImageInfo());
            // Avatar taps pass the same profileSchema to h.a and call a(). Unlike the name
            // listener above, this one posts no click event.
            iconView.setOnClickListener(object : View.OnClickListener {
                var patchRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View) {
                    if (PatchProxy.isSupport(
                            arrayOf<Any>(v),
                            this,
                            patchRedirect,
                            false,
                            3197,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        )
                    ) {
                        // There is no return after accessDispatch here; the else branch alone
                        // keeps the local body from running.
                        PatchProxy.accessDispatch(
                            arrayOf<Any>(v),
                            this,
                            patchRedirect,
                            false,
                            3197,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        )
                    } else {
                        h.a(
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                this@SystemPosterViewHolder
                            ), bean.user?.profileSchema
                        ).a()
                    }

                }
            });
            // Only the first image is shown, and a null or empty list hides the poster. A GONE
            // view receives no clicks, so the gallery listener in the last branch can fire only
            // when at least one image exists.
            var image: ImageInfo?
            val images = bean.images
            if (images != null && images.isNotEmpty()) {
                image = images[0].toImageInfo()
                ImageBinder.bindImage(posterView, image);
                posterView.setVisibility(View.VISIBLE);
            } else {
                posterView.setVisibility(View.GONE);
            }

            // Formatted by TimeFormatter with the context given to the constructor.
            dateView.text = TimeFormatter.MessageItemHelper.formatTime(context, bean.timestamp)
            // Click targets are chosen by priority. A non-empty linkUrl opens in BrowserActivity;
            // otherwise a non-empty uri goes to h.a; otherwise the row does nothing and the poster
            // opens the gallery. For example, an empty linkUrl with a set uri takes the second
            // branch.
            if (!TextUtils.isEmpty(bean.linkUrl)) {
                // Row and poster get identical handlers, so either tap opens the same page and
                // reports the same content click.
                itemView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3198,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3198,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            // Both the context that starts the activity and the one given to the
                            // Intent come from getHolderContext, so they are the same object. The
                            // Intent names BrowserActivity explicitly.
                            val context = com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                this@SystemPosterViewHolder
                            )
                            val intent =
                                Intent(
                                    com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                        this@SystemPosterViewHolder
                                    ),
                                    BrowserActivity::class.java
                                )
                            // Uri.parse accepts any string without checking it, so the page
                            // requested is whatever linkUrl holds.
                            intent.setData(Uri.parse(bean.linkUrl))
                            context.startActivity(intent)
                            // Reported only after startActivity returns, through the companion
                            // into reportContentClick with click_area "content".
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.trackContentClick(
                                this@SystemPosterViewHolder,
                                bean
                            )
                        }

                    }
                })
                posterView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3199,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3199,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            val context = com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                this@SystemPosterViewHolder
                            )
                            val intent =
                                Intent(
                                    com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                        this@SystemPosterViewHolder
                                    ),
                                    BrowserActivity::class.java
                                )
                            intent.setData(Uri.parse(bean.linkUrl))
                            context.startActivity(intent)
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.trackContentClick(
                                this@SystemPosterViewHolder,
                                bean
                            )
                        }

                    }
                })
            } else if (!TextUtils.isEmpty(bean.uri)) {
                // Row and poster both pass bean.uri with the holder context to h.a, call a(), then
                // report a content click.
                itemView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3200,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3200,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            h.a(
                                com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                    this@SystemPosterViewHolder
                                ), bean.uri
                            ).a()
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.trackContentClick(
                                this@SystemPosterViewHolder,
                                bean
                            )
                        }

                    }
                });
                posterView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3201,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3201,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            h.a(
                                com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                    this@SystemPosterViewHolder
                                ), bean.uri
                            ).a()
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.trackContentClick(
                                this@SystemPosterViewHolder,
                                bean
                            )
                        }

                    }
                });
            } else {
                // A shared no-op listener, rather than none, replaces any row handler left from an
                // earlier bind. Setting a listener also leaves the row clickable.
                itemView.setOnClickListener(com.evsaria.android.m_message.view.SystemPosterViewHolder.NoOpClickListener);
                posterView.setOnClickListener(object : View.OnClickListener {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onClick(v: View) {
                        if (PatchProxy.isSupport(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3196,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        ) {
                            PatchProxy.accessDispatch(
                                arrayOf<Any>(v),
                                this,
                                patchRedirect,
                                false,
                                3196,
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                            )
                        } else {
                            // The images are copied into a new ArrayList, which is Serializable,
                            // so the list can go through a("images", ...) before the final a()
                            // call.
                            var toShow = ArrayList<ImageModel?>(bean.images)
                            h.a(
                                com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.getHolderContext(
                                    this@SystemPosterViewHolder
                                ), "//image/gallery"
                            ).a("images", toShow as Serializable).a()
                            com.evsaria.android.m_message.view.SystemPosterViewHolder.Companion.trackContentClick(
                                this@SystemPosterViewHolder,
                                bean
                            )
                        }

                    }
                });

            }
        }
    }


    /**
     * Posts a click event with click_area "content" and the message id. It is called only through
     * the companion's trackContentClick, from the row and poster listeners.
     */
    private fun reportContentClick(bean: PosterMessage) {
        if (PatchProxy.isSupport(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemPosterViewHolder.patchRedirect,
                false,
                3194,
                arrayOf<Class<*>>(PosterMessage::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>(bean),
                this,
                com.evsaria.android.m_message.view.SystemPosterViewHolder.patchRedirect,
                false,
                3194,
                arrayOf<Class<*>>(PosterMessage::class.java),
                Void.TYPE
            )
        } else {
            clickEvent().setExtra("message_type", "lonely").setExtra(
                "click_area", "content"
            ).setExtra("message_id", bean.id).postEvent()
        }
    }

    /**
     * A single stateless instance shared by every holder, so replacing the row listener allocates
     * nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }


    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Lets the anonymous listeners read the private context. It returns the Context passed to
         * the constructor, unchanged.
         */
        @JvmStatic
        private fun getHolderContext(holder: SystemPosterViewHolder): Context {
            return holder.context
        }     
        
        /**
         * Forwards to the private reportContentClick, so the listeners can record a content click
         * through one static entry point.
         */
        @JvmStatic
        private fun trackContentClick(holder: SystemPosterViewHolder, bean: PosterMessage) {
            holder.reportContentClick((bean))
        }
    }
}
