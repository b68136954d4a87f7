/*
 * Single Retrofit call, without parameters, fetching the shop news list from the "available"
 * endpoint.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.ShopNewsResponse
import retrofit2.Response
import retrofit2.http.GET

interface ShopNewsApi {

    @GET("/v1/shop-news/available")
    suspend fun getAllShopNews(): Response<List<ShopNewsResponse>>

}
