package com.valtavo.master.better.hotspot.fast.ad

import android.view.View
import com.valtavo.master.better.hotspot.fast.utils.CornerOutlineProvider

/** Rounds the view's corners by [radius] dp. */
fun View.corner(radius: Int) {
    outlineProvider = CornerOutlineProvider(this, radius)
    // Without clipToOutline, the outline shapes only the shadow and not the drawn content.
    clipToOutline = true
}
