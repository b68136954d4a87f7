/*
 * Fetches the available shop news as one list in a single suspend GET call.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.ShopNewsResponse
import retrofit2.Response
import retrofit2.http.GET

interface ShopNewsApi {

    @GET("/v1/shop-news/available")
    suspend fun getAllShopNews(): Response<List<ShopNewsResponse>>

}
