/*
 * Maps each reviews data source to its network-state LiveData, so switchMap can follow whichever
 * source is current.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import ru.torrodex.motherapp.retrofit.DataEvent

internal object DataEventMapper : Function<ReviewsDataSource, LiveData<DataEvent<Unit>>> {

    override fun apply(input: ReviewsDataSource) = input.networkState
}
