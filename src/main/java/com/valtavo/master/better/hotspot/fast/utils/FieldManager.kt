package com.valtavo.master.better.hotspot.fast.utils

/** The backend's field names: originArray[i] travels as replaceArray[i]. */
object FieldManager {
    val originArray = ArrayList<String>()
    val replaceArray = ArrayList<String>()

    fun mapToReplace(name: String): String =
        originArray.indexOf(name).let { if (it < 0) name else replaceArray[it] }
}
