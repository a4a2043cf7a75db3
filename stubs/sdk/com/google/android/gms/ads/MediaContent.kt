// Stand-in for the AdMob SDK (play-services-ads 19, not served here): an ad service is not rebuilt.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
