/*
 * Handles favourites. The add, delete and fetch calls each launch in viewModelScope, collect the
 * repository's flow and push every emitted DataEvent into wishlistLiveData. The wishlist id is
 * cached in memory and falls back to the stored preference, and the local favourites set is kept
 * in preferences as well.
 */
package ru.torrodex.motherapp.ui.fragments.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.profile.WishlistDto
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity

class FavoriteViewModel(
    private val favoriteRepository: FavoriteRepository,
    private val catalogueRepository: CatalogueRepository,
    private val preferencesRepository: AppPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val wishlistLiveData: MutableLiveData<DataEvent<WishlistDto>> = MutableLiveData()

    private var currentWishlistId: String? = null

    /**
     * Reads prefer the in-memory id and fall back to preferences. Writes update both, and a null
     * write clears the cached id and also passes null to setWishlistId.
     */
    var wishlistId: String?
        get() = currentWishlistId ?: preferencesRepository.wishlistId
        set(value) {
            currentWishlistId = value
            preferencesRepository.setWishlistId(value)
        }

    /**
     * Maps article ids to product entities through the catalogue repository, and must be called
     * from a coroutine.
     */
    suspend fun getModels(list: List<String>): List<ProductEntity> = catalogueRepository.getModelsForArticles(list)

    fun addToWishList(wishlistId: String, productId: String,) {
        viewModelScope.launch {
            // Every value the flow emits overwrites wishlistLiveData, so observers see each event
            // in order while the flow runs.
            favoriteRepository.addToWishList(wishlistId, productId,).collect {
                wishlistLiveData.value = it
            }
        }
    }

    fun deleteFromWishList(wishlistId: String, productId: String,) {
        viewModelScope.launch {
            favoriteRepository.deleteFromWishlist(wishlistId, productId,).collect {
                wishlistLiveData.value = it
            }
        }

    }

    fun removeFromLocalWishlist(articleId: String) {
        // Does nothing when no favourites are stored. Otherwise the stored set is cast to HashSet,
        // edited in place and written back.
        preferencesRepository.favorites?.run {
            (this as HashSet<String>).remove(articleId)
            preferencesRepository.setFavorites(this as Set<String>)
        }
    }

    fun getWishList() {
        viewModelScope.launch {
            favoriteRepository.getWishlist().collect {
                wishlistLiveData.value = it
            }
        }
    }
}
