/*
 * Loads the news feed for the paging library in position-based pages, turning list offsets and
 * sizes into the repository's string arguments. loadInitial and loadRange each enqueue an
 * asynchronous Retrofit call, and a small Callback class turns the NewsResponse into paging
 * results.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.util.Log
import androidx.paging.PositionalDataSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.model.social.NewsResponse
import ru.torrodex.motherapp.repository.social.NewsFeedRepository

class NewsFeedDataSource(private val repository: NewsFeedRepository) :
    PositionalDataSource<NewsFeed>() {

    companion object {
        /**
         * Yields "NewsFeedDataSource" as the log tag.
         */
        private fun getTag(): String {
            return NewsFeedDataSource::class.java.simpleName
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<NewsFeed>
    ) {
        // Size comes first, offset second; with the view model's config the first request is
        // ("10", "0").
        repository.fetchNewsFeedByFilter(
            params.requestedLoadSize.toString(),
            params.requestedStartPosition.toString()
        ).enqueue(InitialResponseCallback(callback))
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<NewsFeed>) {
        // After ten loaded rows the next request is ("10", "10").
        repository.fetchNewsFeedByFilter(
            params.loadSize.toString(),
            params.startPosition.toString()
        ).enqueue(RangeResponseCallback(callback))
    }

    private class InitialResponseCallback(private val callback: LoadInitialCallback<NewsFeed>) :
        Callback<NewsResponse> {
        override fun onResponse(call: Call<NewsResponse>, response: Response<NewsResponse>) {
            // The page is placed at position 0 whatever start was requested, and no total count is
            // given. Paging therefore keeps asking for ranges until one comes back empty.
            if (response.body()?.data != null) callback.onResult(response.body()!!.data!!, 0)
            else {
                Log.d(getTag(), "loadInitial_callBack1_onResponse")
                // With no body or no data, the first page is three references to one NewsFeed whose title is
                // empty. The list then shows three rows.
                var data = ArrayList<NewsFeed>()
                var nf = NewsFeed()
                nf.title = ""
                data.add(nf)
                data.add(nf)
                data.add(nf)
                callback.onResult(data, 0)
            }
        }

        /**
         * A network failure is logged and then gets the same three-row page as a reply without
         * data.
         */
        override fun onFailure(call: Call<NewsResponse>, t: Throwable) {
            Log.e(getTag(), t.message, t)
            var data = ArrayList<NewsFeed>()
            var nf = NewsFeed()
            nf.title = ""
            data.add(nf)
            data.add(nf)
            data.add(nf)
            callback.onResult(data, 0)
        }
    }

    private class RangeResponseCallback(private val callback: LoadRangeCallback<NewsFeed>) :
        Callback<NewsResponse> {
        override fun onResponse(call: Call<NewsResponse>, response: Response<NewsResponse>) {
            // onResult runs only when both body and data are present; otherwise this range gets no
            // result.
            if (response.body() != null) {
                if (response.body()!!.data != null)
                    response.body()?.data?.let { callback.onResult(it) }
            }
        }

        override fun onFailure(call: Call<NewsResponse>, t: Throwable) {
            // A failed range is only logged.
            Log.e(getTag(), t.message, t)
        }
    }

}
