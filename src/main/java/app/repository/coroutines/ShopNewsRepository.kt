/*
 * Keeps the stored user's shop-news selection in step with their devices. checkShopNews matches
 * stored news entries against device generations and passes the first hit to setShopNews, which
 * records its id and clears the read flag. setShopNewsRead later sets the flag in a coroutine on
 * the repository scope. Both writes copy and upsert the stored user, so nothing happens when no
 * user is stored.
 */
package app.repository.coroutines

import app.data.entity.ShopNewsEntity
import app.di.ServiceLocator
import app.repository.BaseRepository
import device.Device
import kotlinx.coroutines.launch

object ShopNewsRepository: BaseRepository() {

    /** This object. */
    val instance: ShopNewsRepository
        get() = this

    /**
     * Checks if there is a shop news for one of the devices and stores the first one found
     */
    suspend fun checkShopNews(deviceList: List<Device>) {
        val allLinks = ServiceLocator.shopNewsDao().getAll()
        val watchIds = deviceList.map { it.config.generation }
        for(linkData in allLinks) {
            val found = linkData.generations.any {
                watchIds.contains(it)
            }
            if(found) {
              setShopNews(linkData)
              return
            }
        }
    }

    suspend fun setShopNews(shopNews: ShopNewsEntity) {
        val fetchUser = UserRepository.fetchUserFromStore()
        fetchUser?.let {
            // Writing only when the id changes keeps news the user has already read from being
            // marked unread again.
            if (shopNews.id != it.shopNewsId) {
                ServiceLocator.userDao()
                    .upsertUser(it.copy(shopNewsId = shopNews.id, shopNewsRead = false))
            }
        }
    }

    fun setShopNewsRead() {
        scope.launch {
            val fetchUser = UserRepository.fetchUserFromStore()
            if (fetchUser != null) {
                ServiceLocator.userDao().upsertUser(fetchUser.copy(shopNewsRead = true))
            }
        }
    }
}
