/*
 * Feeds a paged list of news items for the sports the user has checked. Each load, initial or
 * range, runs in a coroutine on the IO dispatcher of the given scope. It reads the sports, joins
 * the checked ids into a comma-separated topics string and enqueues a page request with that
 * string, the size and the start position. Items reach the paging library through its callback,
 * from inside the Retrofit response handler.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou

import android.util.Log
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.model.social.NewsResponse
import ru.torrodex.motherapp.repository.social.NewsFeedRepository
import ru.torrodex.motherapp.retrofit.NoConnectionException

/**
 * The caller owns the scope, and launched loads last as long as it does.
 */
class NewsFeedForYouDataSource constructor(
    private val newsFeedRepository: NewsFeedRepository,
    private val scope: CoroutineScope
) : PositionalDataSource<NewsFeed>() {

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<NewsFeed>
    ) {

        scope.launch(Dispatchers.IO) {
            //Request news array from API
            var sports = newsFeedRepository.getSports().filter { it.isChecked }
            // Checked ids 3 and 7 give "3,7," and then "3,7" once the trailing comma is dropped.
            // With none checked, the string stays empty.
            var topics = StringBuilder()
            if (!sports.isEmpty()) {
                for (sport in sports) {
                    topics.append(sport.id)
                    topics.append(",")
                }
                // Only reached after at least one id was appended, so the last character is always
                // a trailing comma.
                topics.deleteCharAt(topics.toString().length - 1)
            }


            // The trim strips leading and trailing characters at or below a space. The size and
            // the position go out as strings.
            newsFeedRepository.fetchNewsFeedPage(
                topics.toString().trim({ it <= ' ' }), params.requestedLoadSize.toString(),
                params.requestedStartPosition.toString()
            )

                .enqueue(object : Callback<NewsResponse> {
                    override fun onResponse(
                        call: Call<NewsResponse>,
                        response: Response<NewsResponse>
                    ) {
                        Log.d(TAG, "loadInitial_callBack1_onResponse")
                        // Only a response with a body and data delivers items.
                        if (response.body()?.data != null) {
                            val data: List<NewsFeed> = response.body()!!.data!!
                            // Position 0 places these items at the start of the list. No total
                            // count is passed, which the view model's config allows because
                            // placeholders are off.
                            callback.onResult(data, 0);
                        }
                    }

                    override fun onFailure(call: Call<NewsResponse>, t: Throwable) {
                        Log.e(TAG, "loadInitial_callBack1_onFailure_" + t)
                        var noConnection: Boolean
                        if (t is NoConnectionException) {
                            noConnection = true
                        } else {
                            noConnection = false
                        }
                    }
                })

        }
    }

    /**
     * Called for each later page. With the view model's page size of 10, the page after the first
     * ten items has startPosition 10 and loadSize 10.
     */
    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<NewsFeed>
    ) {

        scope.launch(Dispatchers.IO) {

            //Request news array from API
            var sports = newsFeedRepository.getSports().filter { it.isChecked }
            var topics = StringBuilder()
            if (!sports.isEmpty()) {
                for (sport in sports) {
                    topics.append(sport.id)
                    topics.append(",")
                }
                // Same trailing-comma removal as in loadInitial.
                topics.deleteCharAt(topics.toString().length - 1)
            }

            newsFeedRepository.fetchNewsFeedPage(
                topics.toString().trim({ it <= ' ' }),
                params.loadSize.toString(),
                params.startPosition.toString()
            )
                .enqueue(object : Callback<NewsResponse> {
                    override fun onResponse(
                        call: Call<NewsResponse>,
                        response: Response<NewsResponse>
                    ) {
                        Log.d(TAG, "loadRange_callBack1_onResponse")
                        if (response.body()?.data != null) {
                            val data: List<NewsFeed> = response.body()!!.data!!
                            // No position is passed here; the library places the items at
                            // params.startPosition.
                            callback.onResult(data)
                        }
                    }

                    override fun onFailure(call: Call<NewsResponse>, t: Throwable) {
                        Log.d(TAG, "loadRange_callBack1_onFailure")
                    }
                })
        }
    }

    companion object {
        private val TAG = "NewsFeedForYouDataSource"
    }
}
