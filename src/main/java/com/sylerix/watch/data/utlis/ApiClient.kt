/*
 * Single API client constant, read and written by Moshi under its constant name.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApiClient {
    ANIO
}
