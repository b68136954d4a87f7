/*
 * Stores Policy rows keyed by userId. upsertPolicy loads the user's current row only for its id,
 * copies that id onto the given policy and updates, or inserts when none exists, so repeated
 * upserts for one user write over the same row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.data.entity.Policy
import kotlinx.coroutines.flow.Flow

@Dao
interface PolicyDao {
    @Insert
    suspend fun insertPolicy(policy: Policy)

    @Query("SELECT * FROM Policy WHERE user_id == :userId")
    suspend fun getPolicyForUser(userId: Long): Policy?

    @Update
    suspend fun updatePolicy(policy: Policy)

    @Query("SELECT * FROM Policy WHERE user_id == :userId")
    fun observePolicy(userId: Long): Flow<Policy?>

    @Transaction
    suspend fun upsertPolicy(policy: Policy) {
        val id = getPolicyForUser(policy.userId)?.id
        if (id != null) {
            policy.id = id
            updatePolicy(policy)
        } else {
            insertPolicy(policy)
        }
    }
}
