package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sylerix.watch.data.network.model.ShopNewsResponse
import java.time.Instant

/**
 * A shop news item from the backend (table `ShopNews`); generations lists the device generations
 * it is meant for.
 */
@Entity(tableName = "ShopNews")
data class ShopNewsEntity(
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @JvmField @ColumnInfo(name = "backend_id") val backendId: String,
    @JvmField @ColumnInfo(name = "title") val title: String,
    @JvmField @ColumnInfo(name = "url") val url: String,
    @JvmField @ColumnInfo(name = "content") val content: String,
    @JvmField @ColumnInfo(name = "generations") val generations: List<String>,
    @JvmField @ColumnInfo(name = "updated_at") val updatedAt: Instant,
) {
    /**
     * Missing texts become empty, missing generations an empty list, a missing date the epoch.
     */
    constructor(response: ShopNewsResponse) : this(
        0,
        response.id,
        response.title ?: "",
        response.url ?: "",
        response.content ?: "",
        response.generations ?: emptyList(),
        response.updatedAt ?: Instant.EPOCH
    )
}
