package ru.torrodex.motherapp.ui.fragments.basket;

import ru.torrodex.motherapp.retrofit.basket.BasketApi;

public final class BasketFragmentMembersInjector {

    /**
     * Assigns the field directly, so apiClient in BasketFragment must not be private.
     */
    public static void injectBasketApi(BasketFragment instance, BasketApi basketApi) {
        instance.apiClient = basketApi;
    }
}
