package com.valtavo.master.better.hotspot.fast.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valtavo.master.better.hotspot.fast.R

/** View binding for layout activity_result, written in the shape that view binding generates. */
class ActivityResultBinding private constructor(
    val root: View,
    val back: TextView,
    val title: TextView,
    val resultImg: ImageView,
    val resultText: TextView,
    val adContainer: FrameLayout
) {
    companion object {
        /**
         * With a null parent, the root's own layout_ attributes are not applied until it is
         * attached.
         */
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_result, null, false))

        /**
         * Views are looked up once here, so activity_result must contain all five ids.
         */
        fun bind(root: View) = ActivityResultBinding(
            root,
            root.findViewById(R.id.back),
            root.findViewById(R.id.title),
            root.findViewById(R.id.result_img),
            root.findViewById(R.id.result_text),
            root.findViewById(R.id.ad_container)
        )
    }
}
