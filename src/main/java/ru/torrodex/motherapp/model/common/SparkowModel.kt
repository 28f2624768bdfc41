package ru.torrodex.motherapp.model.common

/**
 * The setters are private, so outside code can only read these values.
 */
class SparkowModel {
    /** Уникальный id */
    var id: Int = 0
        private set

    /** Название */
    var name: String? = null
        private set

    /** Бренд */
    var brand: String? = null
        private set

    /** Цена */
    var price: Int = 0
        private set

    /** Промо-цена */
    var promoPrice: Int = 0
        private set

    /** Рейтинг */
    var rating: Double? = null
        private set

    /** Число оценок */
    var ratingCount: Int? = null
        private set

    /** Ссылка на изображение */
    var photo: String? = null
        private set

    /** Ссылка */
    var url: String? = null
        private set
}
