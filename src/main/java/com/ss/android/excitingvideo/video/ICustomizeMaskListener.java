package com.ss.android.excitingvideo.video;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ss.android.excitingvideo.model.AdModel2;

public interface ICustomizeMaskListener {

    /**
     * 展示自定义遮罩
     *
     * @param hostActivity Video Full screen activity
     * @param maskRoot     Video full screen content root view
     * @param adModel      Ad Model
     * @param dismissCallback called when the host dismisses the mask
     */
    void show(
            Activity hostActivity,
            RelativeLayout maskRoot,
            AdModel2 adModel,
            MaskDismissCallback dismissCallback
    );

    /**
     * 销毁自定义遮罩数据
     */
    void onDismiss();

    /**
     * Each click type carries the refer string sent with its event. The names do not match the
     * values: CLICK_DESC sends "title" and CLICK_TITLE sends "name".
     */
    enum EventType {
        CLICK_ICON("photo"),
        CLICK_TITLE("name"),
        CLICK_DESC("title"),
        CLICK_BTN("button");

        private String refer;

        EventType(String refer) {
            this.refer = refer;
        }

        public String getRefer() {
            return refer;
        }
    }
}
