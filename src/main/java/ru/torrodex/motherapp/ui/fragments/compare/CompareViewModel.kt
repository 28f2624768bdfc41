/*
 * Keeps up to three products for comparison in memory and publishes the list through LiveData when
 * it changes. addProduct and removeProduct keep the full flag in step with the size. addProduct
 * rejects duplicates by equals, while containsProduct and removal match by itemId.
 */
package ru.torrodex.motherapp.ui.fragments.compare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import java.util.ArrayList
import java.util.function.Predicate
import ru.torrodex.motherapp.room.entites.ProductEntity

class CompareViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), LifecycleObserver {


    private val products: ArrayList<ProductEntity> = ArrayList()

    /**
     * Every update posts the same products list instance, not a copy.
     */
    private val mutableComparedProducts = MutableLiveData<List<ProductEntity>>()
    val comparedProducts: LiveData<List<ProductEntity>>
        get() = mutableComparedProducts
    private var full = false

    fun addProduct(modelDetailed: ProductEntity): Boolean {
        // Returns false for an equal product already present or when three are held. In every
        // case, full becomes true once the size reaches three.
        return if (!products.contains(modelDetailed) && products.size < 3) {
            products.add(modelDetailed)
            mutableComparedProducts.value = products
            if (products.size == 3) {
                full = true
            }
            true
        } else {
            if (products.size == 3) {
                full = true
            }
            false
        }
    }

    fun containsProduct(modelDetailed: ProductEntity): Boolean {
        for (i in products) {
            if (i.itemId == modelDetailed.itemId) {
                return true
            }
        }
        return false
    }

    fun removeProduct(modelDetailed: ProductEntity): Boolean {
        // Removes every entry with a matching itemId. The LiveData is updated only if something
        // was removed.
        val result: Boolean = products.removeIf(ProductIdPredicate(modelDetailed))
        if (result) mutableComparedProducts.value = products
        if (products.size < 3) full = false
        return result
    }

    private class ProductIdPredicate(private val product: ProductEntity) : Predicate<ProductEntity> {
        override fun test(entity: ProductEntity): Boolean {
            return entity.itemId == product.itemId
        }
    }

    fun isFull(): Boolean {
        return full
    }
}
