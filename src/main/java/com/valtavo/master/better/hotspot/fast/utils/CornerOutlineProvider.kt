/*
 * Clips a view to a rounded rectangle covering its full size, with the radius passed through dp.
 */
package com.valtavo.master.better.hotspot.fast.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CornerOutlineProvider(private val view:View,private val radius: Int): ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
       // Width and height come from the constructor's view, not the parameter, and a null outline
       // is left untouched.
       outline?.setRoundRect(0,0,this.view.width,this.view.height, radius.dp.toFloat())
    }

}
