package ru.torrodex.motherapp.model.common

/**
 * All fields are private with no accessors, so only this class reads them.
 */
class SparkowPaging {
    /** Текущая страница */
    private var currentPage: Int = 0

    /** Количество страниц */
    private var pageCount: Int = 0

    /** Размер страницы */
    private var pageSize: Int = 0
}
