/*
 * Pairs a value of type T with a Status and an optional Error so callers can branch on the
 * outcome. The Factory methods set data for SUCCESS, ADDED and DELETED, and set error for ERROR
 * and UNAUTHORIZED. They set neither for LOADING, EMPTY and NOCONNECTION.
 */
package ru.torrodex.motherapp.retrofit

/**
 * This is a special class that provides some more information about the event:
 *  whether it is loading, was successful or if there was an error.
 */
data class DataEvent<out T>(val status: Status, val data: T?, val error: Error?) {

    /**
     * Branch on status first, since for several statuses both data and error are null.
     */
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
        UNAUTHORIZED,
        EMPTY,
        CANCEL,
        NOCONNECTION,
        DELETED,
        ADDED
    }

    companion object Factory {
        fun <T> added(data: T?): DataEvent<T> {
            return DataEvent(Status.ADDED, data, null)
        }

        fun <T> deleted(data: T?): DataEvent<T> {
            return DataEvent(Status.DELETED, data, null)
        }

        fun <T> success(data: T?): DataEvent<T> {
            return DataEvent(Status.SUCCESS, data, null)
        }

        /**
         * T is free here, so an error event can be typed to whatever the caller's stream carries,
         * with data left null.
         */
        fun <T> error(error: Error?): DataEvent<T> {
            return DataEvent(Status.ERROR, null, error)
        }

        fun <T> loading(): DataEvent<T> {
            return DataEvent(Status.LOADING, null, null)
        }

        fun <T> unauthorized(error: Error?): DataEvent<T> {
            return DataEvent(Status.UNAUTHORIZED, null, error)

        }

        fun <T> noConnection(): DataEvent<T> {
            return DataEvent(Status.NOCONNECTION, null, null)
        }

        fun <T> empty(): DataEvent<T> {
            return DataEvent(Status.EMPTY, null, null)
        }
    }
}
