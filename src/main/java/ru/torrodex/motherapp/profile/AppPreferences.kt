/*
 * Turns one private SharedPreferences file named "app" into typed getters and setters for the
 * app's settings, session and profile values. Each setter opens its own editor for one key. Most
 * setters use apply(), which updates memory at once and saves to disk in the background. The
 * setters that return Boolean use commit() and report whether the disk write succeeded. Getters
 * read the same keys with defaults chosen per key, so a missing value comes back as false, true,
 * an empty string or null depending on the member, and the loyalty dictionary is stored as Gson
 * JSON text.
 */
package ru.torrodex.motherapp.profile

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import ru.torrodex.motherapp.mindbox.LoyaltyDictionary

class AppPreferences(context: Context) {
    /**
     * MODE_PRIVATE limits the file to this app, and every AppPreferences built from any Context of
     * the app works on the same "app" file.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * Backed by the "ask_later" key, which reads as false until something writes it.
     */
    var isAskLater: Boolean
        get() = prefs.getBoolean("ask_later", false)
        set(askLater) {
            prefs.edit().putBoolean("ask_later", askLater).apply()
        }

    fun setAuthToken(authToken: String?) {
        prefs.edit().putString("auth_token", authToken).apply()
    }

    fun setAssureConnect(assureConnect: Boolean) {
        // The key is spelled "asure_connect", and isAssureConnect reads that same spelling, so the
        // two must change together.
        prefs.edit().putBoolean("asure_connect", assureConnect).apply()
    }

    /**
     * Stores the card number under "userId". commit() blocks until the write finishes and returns
     * false if it failed.
     */
    fun setUserId(cardNumber: String): Boolean {
        return prefs.edit().putString("userId", cardNumber).commit()
    }

    fun setEmail(email: String) {
        prefs.edit().putString("email", email).apply()
    }

    fun setFavStore(favStore: String): Boolean {
        return prefs.edit().putString("favStore", favStore).commit()
    }

    fun setFavorites(articles: Set<String>) {
        prefs.edit().putStringSet("favorites", articles).apply()
    }

    fun setFirebaseToken(fireBaseToken: String) {
        prefs.edit().putString("firebase_token", fireBaseToken).apply()
    }

    fun setFirstSport(isFirstSport: Boolean) {
        prefs.edit().putBoolean("is_first_sport", isFirstSport).apply()
    }

    fun setFirstLogin(isFirstLogin: Boolean) {
        prefs.edit().putBoolean("is_first_login", isFirstLogin).apply()
    }

    fun setHolidayLogo(holidayLogo: Boolean) {
        prefs.edit().putBoolean("holiday_logo", holidayLogo).apply()
    }

    fun setSeasonalSports() {
        // Takes no argument and always stores true under "seasonalSports".
        prefs.edit().putBoolean("seasonalSports", true).apply()
    }

    fun setSportInBase(sportInBase: Boolean) {
        prefs.edit().putBoolean("sport_in_base", sportInBase).apply()
    }

    fun setLoyaltyDictionary(dictionary: LoyaltyDictionary?) {
        // Gson writes a null dictionary as the JSON text null, which the getter turns back into
        // null.
        val json: String = Gson().toJson(dictionary)
        prefs.edit().putString("LOYALTY_DICTIONARY", json).apply()
    }

    fun setEndpoint(endpoint: String) {
        prefs.edit().putString("endpoint", endpoint).apply()
    }

    fun setHubName(hubName: String) {
        prefs.edit().putString("hub_name", hubName).apply()
    }

    fun setInstallId(installId: String) {
        prefs.edit().putString("install_id", installId).apply()
    }

    fun setSharedAccessKey(sharedAccessKey: String) {
        prefs.edit().putString("SharedAccessKey", sharedAccessKey).apply()
    }

    fun setSharedAccessKeyName(sharedAccessKeyName: String) {
        prefs.edit().putString("SharedAccessKeyName", sharedAccessKeyName).apply()
    }

    fun setPassword(password: String) {
        prefs.edit().putString("password", password).apply()
    }

    fun setPromoCode(promoCode: String?) {
        // A null promoCode makes putString remove the key, so promoCode then reads as an empty
        // string.
        prefs.edit().putString("promo_code", promoCode).apply()
    }

    fun setPromoShown(promoShown: Boolean) {
        prefs.edit().putBoolean("promo_shown", promoShown).apply()
    }

    fun clearAuthToken(): Boolean {
        // Removes the key synchronously, after which authToken returns the empty default rather
        // than null.
        return prefs.edit().remove("auth_token").commit()
    }

    fun setSortReview(sort: String) {
        prefs.edit().putString("sort_review", sort).apply()
    }

    fun clearFavStore(): Boolean {
        // After removal, favStore reads as null because its default is null.
        return prefs.edit().remove("favStore").commit()
    }

    fun setWritten(written: Boolean) {
        prefs.edit().putBoolean("written", written).apply()
    }

    fun setShowBeggar(showBeggar: Boolean) {
        prefs.edit().putBoolean("show_beggar", showBeggar).apply()
    }


    val isShowPromo: Boolean
        get() = prefs.getBoolean("show_promo", false)

    /**
     * An absent token comes back as an empty string, not null, so a check for a missing token must
     * test for emptiness.
     */
    val authToken: String?
        get() = prefs.getString("auth_token", "")

    fun setShowPromo(showPromo: Boolean) {
        prefs.edit().putBoolean("show_promo", showPromo).apply()
    }

    val userId: String?
        get() = prefs.getString("userId", "")

    val catalogFilters: List<String?>?
        get() = prefs.getStringSet("catalog_filters", emptySet<String?>())?.toList()

    fun setSort(sort: String?) {
        prefs.edit().putString("sort", sort).apply()
    }

    val chipState: String?
        get() = prefs.getString("chipState", null)


    /**
     * Defaults to true, so a fresh install counts as a first login until setFirstLogin(false) is
     * stored.
     */
    val isFirstLogin: Boolean
        get() = prefs.getBoolean("is_first_login", true)


    val isPromoShown: Boolean
        get() = prefs.getBoolean("promo_shown", false)


    /**
     * Writes the same "sport_in_base" key as setSportInBase, so either one changes isSportInBase.
     */
    fun setSportInBaseStored(sportInBase: Boolean) {
        prefs.edit().putBoolean("sport_in_base", sportInBase).apply()
    }

    val email: String?
        get() = prefs.getString("email", "")

    fun setUuid(uuid: String) {
        prefs.edit().putString("UUID", uuid).apply()
    }

    val favStore: String?
        get() = prefs.getString("favStore", null)

    /**
     * Passing null removes "wishlistId". The Boolean is commit()'s report of whether the write
     * reached disk.
     */
    fun setWishlistId(wishlistId: String?): Boolean {
        return prefs.edit().putString("wishlistId", wishlistId).commit()
    }

    /**
     * Returns null when no favorites were saved. SharedPreferences does not allow the returned set
     * to be modified, so copy it before changing it.
     */
    val favorites: Set<String?>?
        get() = prefs.getStringSet("favorites", null)

    val firebaseToken: String?
        get() = prefs.getString("firebase_token", null)


    val isAssureConnect: Boolean
        get() = prefs.getBoolean("asure_connect", false)

    val isWritten: Boolean
        get() = prefs.getBoolean("written", false)


    val isShowBeggar: Boolean
        get() = prefs.getBoolean("show_beggar", false)


    val loyaltyDictionary: LoyaltyDictionary?
        get() {
            try {
                // Parses the JSON saved by setLoyaltyDictionary. Text that Gson cannot parse as
                // JSON is caught below and turned into null.
                return Gson().fromJson<LoyaltyDictionary?>(
                    prefs.getString("LOYALTY_DICTIONARY", ""),
                    LoyaltyDictionary::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Only JsonSyntaxException is caught, and any other exception from Gson reaches
                // the caller.
                return null
            }
        }

    /**
     * Like hubName, installId and the shared-access values, this defaults to null when never
     * saved.
     */
    val endpoint: String?
        get() = prefs.getString("endpoint", null)

    val hubName: String?
        get() = prefs.getString("hub_name", null)

    val installId: String?
        get() = prefs.getString("install_id", null)

    val isSportInBase: Boolean
        get() = prefs.getBoolean("sport_in_base", false)

    val sharedAccessKey: String?
        get() = prefs.getString("SharedAccessKey", null)

    val sharedAccessKeyName: String?
        get() = prefs.getString("SharedAccessKeyName", null)

    /**
     * password, promoCode, sortReview and sort default to an empty string, unlike the null-default
     * values around them.
     */
    val password: String?
        get() = prefs.getString("password", "")

    val promoCode: String?
        get() = prefs.getString("promo_code", "")

    val sortReview: String?
        get() = prefs.getString("sort_review", "")

    val sort: String?
        get() = prefs.getString("sort", "")

    /**
     * Reads the "UUID" key written by setUuid and is null until that runs.
     */
    val uUID: String?
        get() = prefs.getString("UUID", null)

    val wishlistId: String?
        get() = prefs.getString("wishlistId", null)

    val selectedSportId: String?
        get() = prefs.getString("selected_sport_id", null)
}
