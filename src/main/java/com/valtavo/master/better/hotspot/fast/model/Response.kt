/*
 * Generic wrapper that exposes code and data through getters; msg has no accessor.
 */
package com.valtavo.master.better.hotspot.fast.model

data class Response<out T>(
    private val code: Int,
    private val msg: String?,
    private val data: T?
){
    fun getCode() = code
    fun getData() = data
}
