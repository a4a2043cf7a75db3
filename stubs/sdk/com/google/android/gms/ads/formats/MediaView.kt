// Stand-in for the AdMob SDK (play-services-ads 19, not served here): shows the placeholder media image.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun setMediaContent(mediaContent: MediaContent?) {
        setImageDrawable(mediaContent?.mainImage)
    }
}
