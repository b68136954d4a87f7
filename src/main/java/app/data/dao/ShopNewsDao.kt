/*
 * Room DAO for ShopNews rows, matched to server data by backend_id. insertAll runs syncShopNews in
 * one transaction. syncShopNews deletes the rows whose backend ids are absent from the new list,
 * then inserts each item whose backend id has no row yet, using getIdByBackendId as the existence
 * check.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.data.entity.ShopNewsEntity

@Dao
interface ShopNewsDao {
    @Delete
    suspend fun delete(shopNews: ShopNewsEntity)

    /**
     * Deletes every news item whose backend id is not in the list.
     */
    @Query("DELETE FROM ShopNews WHERE backend_id NOT IN (:backendIds)")
    suspend fun deleteAll(backendIds: List<String>)

    @Query("SELECT * FROM ShopNews")
    suspend fun getAll(): List<ShopNewsEntity>

    @Query("SELECT * FROM ShopNews WHERE id == :id")
    suspend fun getById(id: Long): ShopNewsEntity?

    @Query("SELECT id FROM ShopNews WHERE backend_id = :backendId")
    suspend fun getIdByBackendId(backendId: String): Long?

    @Insert
    suspend fun insert(shopNews: ShopNewsEntity)

    /**
     * Makes the table hold exactly the given news: stored news that are not in the list are
     * deleted, the others are inserted once.
     */
    @Transaction
    suspend fun insertAll(shopNews: ArrayList<ShopNewsEntity>) {
        // The @Transaction here is what makes the sync atomic; syncShopNews called on its own has
        // none.
        syncShopNews(shopNews)
    }

    suspend fun syncShopNews(shopNews: List<ShopNewsEntity>) {
        // An empty list expands to NOT IN (), which SQLite treats as true for every row, so the
        // table is cleared.
        deleteAll(shopNews.map { it.backendId })
        for (news in shopNews) {
            // Existing items are kept as stored, not overwritten. Example: with a and b stored and
            // b, c given, a is deleted, b is left unchanged and c is inserted; a backend id listed
            // twice is inserted once, because the second check finds the first.
            if (getIdByBackendId(news.backendId) == null) {
                insert(news)
            }
        }
    }
}
