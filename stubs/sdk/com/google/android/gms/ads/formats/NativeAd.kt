// Stand-in for the AdMob SDK (play-services-ads 19, not served here): an ad service is not rebuilt.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

abstract class NativeAd {
    class Image(val drawable: Drawable?)
}
