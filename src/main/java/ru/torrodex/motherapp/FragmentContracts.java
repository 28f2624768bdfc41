/*
 * Gathers, in one abstract type, Hilt's fragment component, the fragment entry point for default
 * view-model factories, and one injector interface for each fragment, dialog, sheet and screen
 * listed. Because the class is abstract it does not implement the injector methods itself; a
 * concrete subclass must supply every method these interfaces declare. A new screen's injector
 * becomes part of this contract only when its interface is both imported and added to the
 * implements list.
 */
package ru.torrodex.motherapp;

import ru.torrodex.motherapp.about.ActivityInjector;
import ru.torrodex.motherapp.base.ComponentInjector;
import ru.torrodex.motherapp.base.ContainerInjector;
import ru.torrodex.motherapp.base.DialogInjector;
import ru.torrodex.motherapp.base.HolderInjector;
import ru.torrodex.motherapp.base.ScreenInjector;
import ru.torrodex.motherapp.ui.dialog.SheetInjector;
import ru.torrodex.motherapp.ui.fragments.basket.BasketFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.CategoryProductsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.ComponentFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.FragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.ProductCardInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.SizeInfoFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.SportsCatalogueFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.AdvicesFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.BenefitsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.TechSpecFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.image_details.ImageDetailsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.compare.CompareFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedDetailsInjector;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedInjector;
import ru.torrodex.motherapp.ui.fragments.feedforyou.NewsFeedForYouInjector;
import ru.torrodex.motherapp.ui.fragments.login.AgreementViewInjector;
import ru.torrodex.motherapp.ui.fragments.login.LoginFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.login.MailSentInjector;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationFormInjector;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationInjector;
import ru.torrodex.motherapp.ui.fragments.login.RestorePasswordFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.mystore.MyStoreFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileEditFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchaseOfflineDetailsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchasesOfflineFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.purchases.online.PurchaseOnlineDetailsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.search.GlobalSearchFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.search.SearchFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.search.SearchListFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.services.ErrorFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.services.ScannerFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.services.ServicesFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.sports.SportsFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.storesadress.SearchStoreFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.storesadress.StoresFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.ternspolicy.TernsPolicyFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.update.UpdateFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.IntroFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.OnboardingFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.UserAgreementFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.WalkthroughFragmentInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.WalkthroughPageInjector;
import ru.torrodex.motherapp.ui.fragments.walkthrought.WalkthroughtFragmentInjector;

/**
 * Two unrelated interfaces share the simple name FragmentInjector. The import binds that name to
 * the catalogue package, so the dialog one must stay fully qualified here; written unqualified, it
 * would resolve to the catalogue interface. WalkthroughFragmentInjector and
 * WalkthroughtFragmentInjector are also separate interfaces from the same package, and both are
 * listed. Removing either one would leave its screen without injection from this component.
 */
public abstract class FragmentContracts implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,
        ru.torrodex.motherapp.ui.dialog.FragmentInjector, SheetInjector, ActivityInjector, DialogInjector,
        ComponentInjector, HolderInjector, ScreenInjector, ContainerInjector,

        BasketFragmentInjector, ComponentFragmentInjector, FragmentInjector, CatalogueFragmentInjector,
        CategoryProductsFragmentInjector, ProductCardInjector, SizeInfoFragmentInjector, SportsCatalogueFragmentInjector,
        AdvicesFragmentInjector, BenefitsFragmentInjector, TechSpecFragmentInjector, ImageDetailsFragmentInjector,
        ReviewsFragmentInjector, CompareFragmentInjector, FavoriteFragmentInjector, NewsFeedDetailsInjector, NewsFeedInjector,
        NewsFeedForYouInjector, AgreementViewInjector, LoginFragmentInjector, MailSentInjector, RegistrationFormInjector,
        RegistrationInjector, RestorePasswordFragmentInjector, MyStoreFragmentInjector, ProfileEditFragmentInjector,
        ProfileFragmentInjector, PurchasesFragmentInjector, PurchaseOfflineDetailsFragmentInjector, PurchasesOfflineFragmentInjector,
        PurchaseOnlineDetailsFragmentInjector, GlobalSearchFragmentInjector, SearchFragmentInjector, SearchListFragmentInjector, ErrorFragmentInjector,
        ScannerFragmentInjector, ServicesFragmentInjector, SportsFragmentInjector, SearchStoreFragmentInjector, StoresFragmentInjector,
        TernsPolicyFragmentInjector, UpdateFragmentInjector, WalkthroughPageInjector, WalkthroughFragmentInjector, OnboardingFragmentInjector,
        UserAgreementFragmentInjector, WalkthroughtFragmentInjector, IntroFragmentInjector
{}
