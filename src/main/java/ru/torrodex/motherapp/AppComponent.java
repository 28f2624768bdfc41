/*
 * Builds and holds the app's object graph. Each AppComponent keeps single-build slots for the HTTP
 * stack, Retrofit services, Firebase handles, preferences and most repositories. It asks the
 * modules again on every request for DAOs, LogRoomRepository and LogFactory, and constructs a new
 * MindBoxRepository each time. Activities and fragments are served by nested components:
 * retainedComponentBuilder yields a retained component, whose activityComponentBuilder yields an
 * activity component, whose fragmentComponentBuilder yields a fragment component that writes
 * fields into each fragment. View models are created by provideViewModelFactory, which looks the
 * class name up in a map of provider objects held per activity component. Slots fill lazily on
 * first request under a per-slot lock, so the first caller pays for each dependency chain, and
 * appModuleBinder must run before buildAppComponent.
 */
package ru.torrodex.motherapp;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

import ru.torrodex.motherapp.analytics.XAnalyticsImpl;
import ru.torrodex.motherapp.base.BaseAppFragment;
import ru.torrodex.motherapp.base.BaseAppRateFragment;
import ru.torrodex.motherapp.base.ViewModelInjector;
import ru.torrodex.motherapp.base.BaseLogFragment;
import ru.torrodex.motherapp.base.ListenerInjector;
import ru.torrodex.motherapp.base.BaseStateFragment;
import ru.torrodex.motherapp.base.BaseVisibilityFragment;
import ru.torrodex.motherapp.base.DependencyInjectors;
import ru.torrodex.motherapp.about.AboutFragment;
import ru.torrodex.motherapp.di.DatabaseModule;
import ru.torrodex.motherapp.di.FirebaseModule;
import ru.torrodex.motherapp.di.NetworkModule;
import ru.torrodex.motherapp.mindbox.MindBoxApi;
import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.profile.LogRoomRepository;
import ru.torrodex.motherapp.repository.basket.CartRepository;
import ru.torrodex.motherapp.repository.CatalogueRepository;
import ru.torrodex.motherapp.repository.SportsRepository;
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.profile.purchases.PurchaseRepository;
import ru.torrodex.motherapp.di.factory.FactoryProvider;
import ru.torrodex.motherapp.di.factory.ServiceInjector;
import ru.torrodex.motherapp.repository.search.SearchRepository;
import ru.torrodex.motherapp.repository.stores.StoresRepository;
import ru.torrodex.motherapp.retrofit.CustomLoggingInterceptor;
import ru.torrodex.motherapp.retrofit.analytics.AnalyticsApi;
import ru.torrodex.motherapp.retrofit.basket.BasketApi;
import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi;
import ru.torrodex.motherapp.retrofit.news.NewsApi;
import ru.torrodex.motherapp.retrofit.profile.ProfileApi;
import ru.torrodex.motherapp.retrofit.purchases.PurchasesApi;
import ru.torrodex.motherapp.retrofit.search.SearchApi;
import ru.torrodex.motherapp.retrofit.stores.StoresApi;
import ru.torrodex.motherapp.room.dao.CartDao;
import ru.torrodex.motherapp.room.dao.SeasonalSportDao;
import ru.torrodex.motherapp.room.dao.UserActionsDao;
import ru.torrodex.motherapp.room.dao.QueryDao;
import ru.torrodex.motherapp.room.dao.SportDao;
import ru.torrodex.motherapp.ui.dialog.BugReportDialogFragment;
import ru.torrodex.motherapp.ui.dialog.DialogFieldInjectors;
import ru.torrodex.motherapp.ui.dialog.UserAgreementDialogFragment;
import ru.torrodex.motherapp.ui.fragments.basket.BasketFragment;
import ru.torrodex.motherapp.ui.fragments.basket.BasketFragmentMembersInjector;
import ru.torrodex.motherapp.ui.fragments.basket.BasketViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.basket.BasketViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.catalogue.AnalyticsMembersInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.catalogue.CategoryProductsFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.ProductCardFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.SizeInfoFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.SportsCatalogueFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.AdvicesFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.BenefitsFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo.TechSpecFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.image_details.ImageDetailsFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsFragment;
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsFragmentMembersInjector;
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.compare.CompareFragment;
import ru.torrodex.motherapp.ui.fragments.compare.CompareViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.compare.CompareViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteFragment;
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteFragmentMembersInjector;
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedDetailsFragment;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedFragment;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.feedforyou.NewsFeedForYouFragment;
import ru.torrodex.motherapp.ui.fragments.feedforyou.NewsFeedForYouViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.feedforyou.NewsFeedForYouViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.login.AgreementViewFragment;
import ru.torrodex.motherapp.ui.fragments.login.LoginFragment;
import ru.torrodex.motherapp.ui.fragments.login.LoginViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.login.LoginViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.login.MailSentFragment;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationFormFragment;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationFragment;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.login.RegistrationViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.login.RestorePasswordFragment;
import ru.torrodex.motherapp.ui.fragments.mystore.MyStoreFragment;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileEditFragment;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileFragment;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileFragmentConfigInjector;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.profile.ProfileViewModelFactoryCreator;
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesFragment;
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModelFactoryFactory;
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchaseOfflineDetailsFragment;
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchasesOfflineFragment;
import ru.torrodex.motherapp.ui.fragments.purchases.online.PurchaseOnlineDetailsFragment;
import ru.torrodex.motherapp.ui.fragments.purchases.online.PurchaseOnlineDetailsMembersInjector;
import ru.torrodex.motherapp.ui.fragments.search.GlobalSearchFragment;
import ru.torrodex.motherapp.ui.fragments.search.GlobalSearchFragmentMembers;
import ru.torrodex.motherapp.ui.fragments.search.SearchFilterDialogFragment;
import ru.torrodex.motherapp.ui.fragments.search.SearchFragmentMembers;
import ru.torrodex.motherapp.ui.fragments.search.SearchViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.search.SearchViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.search.SortingDialogFragment;
import ru.torrodex.motherapp.ui.fragments.services.ErrorFragment;
import ru.torrodex.motherapp.ui.fragments.services.ScannerFragment;
import ru.torrodex.motherapp.ui.fragments.services.ServicesFragment;
import ru.torrodex.motherapp.ui.fragments.services.ServicesFragmentMembers;
import ru.torrodex.motherapp.ui.fragments.splash.SplashViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.splash.SplashViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.sports.SportsFragment;
import ru.torrodex.motherapp.ui.fragments.sports.SportsViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.sports.SportsViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.storesadress.SearchStoreFragment;
import ru.torrodex.motherapp.ui.fragments.storesadress.StoresFragment;
import ru.torrodex.motherapp.ui.fragments.storesadress.StoresViewModelFactory;
import ru.torrodex.motherapp.ui.fragments.storesadress.StoresViewModelFactoryProvider;
import ru.torrodex.motherapp.ui.fragments.ternspolicy.TernsPolicyFragment;
import ru.torrodex.motherapp.ui.fragments.update.UpdateFragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.BonusFragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.OnboardingFragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.SlidePage2Fragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.SlidePage3Fragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.UserAgreementFragment;
import ru.torrodex.motherapp.ui.fragments.walkthrought.WalkthroughtFragment;
import ru.torrodex.motherapp.ui.log.LogActivity;
import ru.torrodex.motherapp.ui.log.LogActivityFields;
import ru.torrodex.motherapp.injection.RepositoryInjector;
import ru.torrodex.motherapp.ui.log.LogFactory;
import ru.torrodex.motherapp.ui.single_activity.MainActivity;
import ru.torrodex.motherapp.ui.single_activity.MainActivityFieldInjector;
import ru.torrodex.motherapp.ui.single_activity.MainActivityViewModelFactory;
import ru.torrodex.motherapp.ui.single_activity.MainActivityViewModelFactoryCreator;

/**
 * Application-scope component. It keeps the four module objects given to its constructor, twelve
 * lazily created Provider fields and thirty-three memoized slots. Only builder(), injectAppMain
 * and retainedComponentBuilder are reachable from outside. Every other getter is private and is
 * reached through those entry points or through the nested components, which call back into this
 * instance through AppComponent.this.
 */
public final class AppComponent extends BaseDelegate {
    /**
     * Each Provider field starts null and is set on first use by its get...Provider method. The
     * stored SwitchingProvider keeps only an id and caches nothing, so every get() runs the
     * matching getter again. For slotted types that returns the slot value; for MindBoxRepository
     * it constructs a new object.
     */
    private volatile javax.inject.Provider<NewsFeedRepository> newsFeedRepositoryProvider;
    private volatile javax.inject.Provider<FeedbackRepository> feedbackRepositoryProvider;
    private volatile javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider;
    private volatile javax.inject.Provider<PurchaseRepository> purchaseRepositoryProvider;
    private volatile javax.inject.Provider<ru.torrodex.motherapp.di.factory.ReviewsRepository> reviewsRepositoryProvider;
    private volatile javax.inject.Provider<SearchRepository> searchRepositoryProvider;
    private volatile javax.inject.Provider<SportsRepository> sportsRepositoryProvider;
    private volatile javax.inject.Provider<StoresRepository> storesRepositoryProvider;
    private volatile javax.inject.Provider<CartRepository> basketRepositoryProvider;
    private volatile javax.inject.Provider<AppPreferences> appSettingsProvider;
    private volatile javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider;
    private volatile javax.inject.Provider<ProfileRepository> profileRepositoryProvider;
    // Each slot holds an dagger.internal.MemoizedSentinel marker until its value is created once
    private volatile Object networkLogger = new dagger.internal.MemoizedSentinel();
    /**
     * The network slots form one chain. networkLogger feeds loggingInterceptor, which together
     * with cache feeds okHttpClient. okHttpClient plus converterFactory then feed retrofit. Asking
     * for any main-Retrofit service on a fresh component fills all of these in that dependency
     * order.
     */
    private volatile Object loggingInterceptor = new dagger.internal.MemoizedSentinel();
    private volatile Object cache = new dagger.internal.MemoizedSentinel();
    private volatile Object okHttpClient = new dagger.internal.MemoizedSentinel();
    private volatile Object converterFactory = new dagger.internal.MemoizedSentinel();
    private volatile Object retrofit = new dagger.internal.MemoizedSentinel();
    /**
     * Six services share the main Retrofit: catalogue, MindBox, basket, profile, search and
     * stores. Each has its own slot here, but building any one of them first fills the retrofit
     * slot and everything beneath it.
     */
    private volatile Object catalogueApi = new dagger.internal.MemoizedSentinel();
    /**
     * Holds the AppPreferences that most repositories, the analytics tracker, AppMain,
     * MainActivity and the six-field fragment injections receive. It is constructed with new from
     * the application context, not through a module method.
     */
    private volatile Object settingsStore = new dagger.internal.MemoizedSentinel();
    private volatile Object sportsRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object catalogueRepository = new dagger.internal.MemoizedSentinel();
    /**
     * remoteConfig and crashlytics come from FirebaseModule methods that take no arguments.
     * firebaseAnalytics, further down, is the one Firebase slot that needs the application
     * context.
     */
    private volatile Object remoteConfig = new dagger.internal.MemoizedSentinel();
    private volatile Object mindBoxApi = new dagger.internal.MemoizedSentinel();
    private volatile Object crashlytics = new dagger.internal.MemoizedSentinel();
    private volatile Object basketApi = new dagger.internal.MemoizedSentinel();
    private volatile Object cartRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object profileApi = new dagger.internal.MemoizedSentinel();
    private volatile Object profileRepository = new dagger.internal.MemoizedSentinel();
    /**
     * newsRetrofit, purchasesRetrofit and analyticsRetrofit are separate Retrofit objects with
     * their own slots. Each wraps the same okHttpClient value, so the logging interceptors and the
     * cache apply to every base service.
     */
    private volatile Object newsRetrofit = new dagger.internal.MemoizedSentinel();
    private volatile Object newsApi = new dagger.internal.MemoizedSentinel();
    private volatile Object newsFeedRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object feedbackRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object purchasesRetrofit = new dagger.internal.MemoizedSentinel();
    private volatile Object purchasesApi = new dagger.internal.MemoizedSentinel();
    private volatile Object purchaseRepository = new dagger.internal.MemoizedSentinel();
    /**
     * This is the only slot whose object gets member injection after construction. The
     * CatalogueApi is set through ServiceInjector before the object is stored here.
     */
    private volatile Object reviewsRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object searchApi = new dagger.internal.MemoizedSentinel();
    private volatile Object searchRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object storesApi = new dagger.internal.MemoizedSentinel();
    private volatile Object storesRepository = new dagger.internal.MemoizedSentinel();
    private volatile Object firebaseAnalytics = new dagger.internal.MemoizedSentinel();
    private volatile Object analyticsRetrofit = new dagger.internal.MemoizedSentinel();
    private volatile Object analyticsApi = new dagger.internal.MemoizedSentinel();
    private volatile Object analyticsTracker = new dagger.internal.MemoizedSentinel();
    /**
     * The module fields are fixed at construction and shared by every nested component built from
     * this instance. ApplicationContextModule is passed to provideContext or provideApplication
     * whenever a binding needs the application context or the Application.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContext;
    private final DatabaseModule databaseModule;
    private final NetworkModule networkModule;
    private final FirebaseModule firebaseModule;

    /**
     * Each slot starts as its own dagger.internal.MemoizedSentinel marker and is replaced by the built object once; from then
     * on the instanceof test fails and the value returns without locking, so every caller on this
     * AppComponent shares one ReviewsRepository. The marker is read once into a local so the lock
     * and the later check act on the same object.
     */
    private ru.torrodex.motherapp.di.factory.ReviewsRepository getReviewsRepository() {
        Object localInstance = this.reviewsRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            // Locking on the sentinel gives each slot its own lock, so filling one slot never
            // blocks another. The second read inside the lock picks up a value that a thread
            // holding this lock earlier had already stored.
            synchronized (localInstance) {
                localInstance = this.reviewsRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    // FactoryProvider.newInstance receives only the settings store. The
                    // CatalogueApi comes afterwards through injectReviewsRepository, so building a
                    // ReviewsRepository also builds the main Retrofit chain if nothing has built
                    // it yet.
                    ru.torrodex.motherapp.di.factory.ReviewsRepository repository = FactoryProvider.newInstance(getSettingsStore());
                    localInstance = repository;
                    // Injection runs before the volatile write below. A thread that later reads
                    // the filled slot therefore also sees the injected CatalogueApi, never a
                    // half-prepared repository.
                    injectReviewsRepository(repository);
                    // reentrantCheck throws IllegalStateException when the slot already holds a
                    // different non-sentinel object. That can only happen if building this value
                    // re-entered the same getter on the same thread, which Java's reentrant lock
                    // allows, and stored a result first.
                    dagger.internal.DoubleCheck.reentrantCheck(this.reviewsRepository, localInstance);
                    this.reviewsRepository = localInstance;
                }
            }
        }
        return (ru.torrodex.motherapp.di.factory.ReviewsRepository) localInstance;
    }

    private javax.inject.Provider<ru.torrodex.motherapp.di.factory.ReviewsRepository> getReviewsRepositoryProvider() {
        // The field is read and written without a lock. A race could create two SwitchingProviders
        // with id 8, but both route to getReviewsRepository and so return the same memoized
        // repository.
        javax.inject.Provider<ru.torrodex.motherapp.di.factory.ReviewsRepository> localInstance = this.reviewsRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(8);
            this.reviewsRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * There is no slot, so each call asks DatabaseModule.provideQueryDao again. SearchRepository keeps the one it
     * received when its own slot was filled.
     */
    private QueryDao getQueryDao() {
        return this.databaseModule.provideQueryDao(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * Built from Crashlytics, the SearchApi and a QueryDao. Java evaluates arguments left to
     * right, so on a fresh component Crashlytics is created before the main Retrofit chain that
     * the SearchApi needs, and the QueryDao is requested last.
     */
    private SearchRepository getSearchRepository() {
        Object localInstance = this.searchRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.searchRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new SearchRepository(getCrashlytics(), getSearchApi(), getQueryDao());
                    dagger.internal.DoubleCheck.reentrantCheck(this.searchRepository, localInstance);
                    this.searchRepository = localInstance;
                }
            }
        }
        return (SearchRepository) localInstance;
    }

    /**
     * Id 9 routes to getSearchRepository. SearchViewModelFactory receives this provider rather
     * than the repository itself, so the repository is not built until that factory calls get().
     */
    private javax.inject.Provider<SearchRepository> getSearchRepositoryProvider() {
        javax.inject.Provider<SearchRepository> localInstance = this.searchRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(9);
            this.searchRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Built on the main Retrofit. The same SearchApi object is used inside SearchRepository and is
     * also set directly on GlobalSearchFragment through setSearchHandle.
     */
    private SearchApi getSearchApi() {
        Object localInstance = this.searchApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.searchApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideSearchServiceApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.searchApi, localInstance);
                    this.searchApi = localInstance;
                }
            }
        }
        return (SearchApi) localInstance;
    }

    /**
     * Not cached, like the other DAO getters. In this class only CatalogueRepository asks for it,
     * once, when its slot fills.
     */
    private SeasonalSportDao getSeasonalSportDao() {
        return this.databaseModule.provideSeasonalSportDao(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * Both SportsRepository and NewsFeedRepository ask for a SportDao. Each one keeps the result
     * of its own module call made while its slot was being filled.
     */
    private SportDao getSportDao() {
        return this.databaseModule.provideSportDao(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * Needs the CatalogueApi, a SportDao and the settings store. AppMain injection asks for this
     * repository second, right after the log repository. On a fresh component this is where the
     * main Retrofit, the OkHttp client, the cache and both logging interceptors are first built.
     */
    private SportsRepository getSportsRepository() {
        Object localInstance = this.sportsRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.sportsRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new SportsRepository(getCatalogueApi(), getSportDao(), getSettingsStore());
                    dagger.internal.DoubleCheck.reentrantCheck(this.sportsRepository, localInstance);
                    this.sportsRepository = localInstance;
                }
            }
        }
        return (SportsRepository) localInstance;
    }

    /**
     * Id 10 routes to getSportsRepository. SportsViewModelFactory is the only holder of this
     * provider in this class.
     */
    private javax.inject.Provider<SportsRepository> getSportsRepositoryProvider() {
        javax.inject.Provider<SportsRepository> localInstance = this.sportsRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(10);
            this.sportsRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Sits on the analytics Retrofit, not the main one. XAnalyticsImpl is its only user here, so
     * asking for the tracker is what first builds this service.
     */
    private AnalyticsApi getAnalyticsApi() {
        Object localInstance = this.analyticsApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.analyticsApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideAppStatApi(getAnalyticsRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.analyticsApi, localInstance);
                    this.analyticsApi = localInstance;
                }
            }
        }
        return (AnalyticsApi) localInstance;
    }

    /**
     * Takes only the StoresApi. View models reach it through provider id 11, which
     * StoresViewModelFactory receives together with the settings provider.
     */
    private StoresRepository getStoresRepository() {
        Object localInstance = this.storesRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.storesRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new StoresRepository(getStoresApi());
                    dagger.internal.DoubleCheck.reentrantCheck(this.storesRepository, localInstance);
                    this.storesRepository = localInstance;
                }
            }
        }
        return (StoresRepository) localInstance;
    }

    /**
     * One BasketApi serves both CartRepository and BasketFragment, which receives it directly.
     * Both hold the same instance once the slot is filled.
     */
    private BasketApi getBasketApi() {
        Object localInstance = this.basketApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.basketApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideBasketApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.basketApi, localInstance);
                    this.basketApi = localInstance;
                }
            }
        }
        return (BasketApi) localInstance;
    }

    private javax.inject.Provider<StoresRepository> getStoresRepositoryProvider() {
        javax.inject.Provider<StoresRepository> localInstance = this.storesRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(11);
            this.storesRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Default ViewModel factory of an activity or fragment: a view model whose class name is a key
     * of the map is built by its assisted factory with the owner's SavedStateHandle, any other one
     * by the plain saved-state factory.
     */
    private static ViewModelProvider.Factory provideViewModelFactory(androidx.savedstate.SavedStateRegistryOwner owner, android.os.Bundle defaultArgs, android.app.Application application, Map<String, javax.inject.Provider<androidx.hilt.lifecycle.ViewModelAssistedFactory<? extends androidx.lifecycle.ViewModel>>> viewModelFactories) {
        // The fallback factory is created once per call of provideViewModelFactory, before any
        // view model is requested. It is reused for every class that is missing from the map.
        final androidx.lifecycle.SavedStateViewModelFactory delegate = new androidx.lifecycle.SavedStateViewModelFactory(application, owner, defaultArgs);
        // AbstractSavedStateViewModelFactory creates a SavedStateHandle for each view model from
        // the owner's saved-state registry and defaultArgs, then passes it to create below.
        return new androidx.lifecycle.AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @SuppressWarnings("unchecked")
            @Override
            protected <T extends androidx.lifecycle.ViewModel> T create(String key, Class<T> modelClass, androidx.lifecycle.SavedStateHandle handle) {
                // The lookup key is the binary class name. For example, BasketViewModel.class
                // gives "ru.torrodex.motherapp.ui.fragments.basket.BasketViewModel", which matches
                // the entry backed by activity provider id 0 and so leads to
                // createBasketViewModelFactory.
                javax.inject.Provider<androidx.hilt.lifecycle.ViewModelAssistedFactory<? extends androidx.lifecycle.ViewModel>> factoryProvider = viewModelFactories.get(modelClass.getName());
                if (factoryProvider == null) {
                    // For a class with no map entry, the handle created for this call is not
                    // passed on. SavedStateViewModelFactory builds the view model from the key and
                    // class alone.
                    return delegate.create(key, modelClass);
                }
                // factoryProvider.get() runs the switching provider, so every view model created
                // here gets a newly built assisted factory. The unchecked cast relies on each map
                // key naming the class its factory actually creates.
                return (T) factoryProvider.get().create(handle);
            }
        };
    }

    /**
     * Starting point for building the component. The returned Builder must be given an
     * ApplicationContextModule through appModuleBinder before buildAppComponent, or the build
     * throws.
     */
    public static AppComponent.Builder builder() {
        return new AppComponent.Builder();
    }

    /**
     * Main-Retrofit service. StoresRepository is its only user in this class.
     */
    private StoresApi getStoresApi() {
        Object localInstance = this.storesApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.storesApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideStoresServiceApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.storesApi, localInstance);
                    this.storesApi = localInstance;
                }
            }
        }
        return (StoresApi) localInstance;
    }

    /**
     * No slot, so every call gets a new answer from DatabaseModule.provideCartDao. CartRepository holds the DAO
     * from its single build.
     */
    private CartDao getCartDao() {
        return this.databaseModule.provideCartDao(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * The first call builds a long chain. It starts with FirebaseAnalytics, then AnalyticsApi,
     * analytics Retrofit, the shared OkHttp client, logging interceptor, CustomLoggingInterceptor,
     * LogRoomRepository and UserActionsDao. The cache and settings store come along too. Because every
     * fragment injection asks for the tracker, the first injected fragment pays for this chain
     * unless something earlier built it.
     */
    private XAnalyticsImpl getAnalyticsTracker() {
        Object localInstance = this.analyticsTracker;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.analyticsTracker;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new XAnalyticsImpl(getAnalytics(), getAnalyticsApi(), getSettingsStore());
                    dagger.internal.DoubleCheck.reentrantCheck(this.analyticsTracker, localInstance);
                    this.analyticsTracker = localInstance;
                }
            }
        }
        return (XAnalyticsImpl) localInstance;
    }

    /**
     * Built from the BasketApi, a CartDao, the settings store and Crashlytics, and stored in the
     * cartRepository slot. basketRepositoryProvider holds the matching SwitchingProvider with id
     * 0, which both BasketViewModelFactory and CatalogueViewModelFactory receive.
     */
    private CartRepository getBasketRepository() {
        Object localInstance = this.cartRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.cartRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new CartRepository(getBasketApi(), getCartDao(), getSettingsStore(), getCrashlytics());
                    dagger.internal.DoubleCheck.reentrantCheck(this.cartRepository, localInstance);
                    this.cartRepository = localInstance;
                }
            }
        }
        return (CartRepository) localInstance;
    }

    private javax.inject.Provider<CartRepository> getBasketRepositoryProvider() {
        javax.inject.Provider<CartRepository> localInstance = this.basketRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(0);
            this.basketRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Built on the main Retrofit. SportsRepository, CatalogueRepository and the injected
     * ReviewsRepository all hold this one CatalogueApi instance.
     */
    private CatalogueApi getCatalogueApi() {
        Object localInstance = this.catalogueApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.catalogueApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideCatalogServiceApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.catalogueApi, localInstance);
                    this.catalogueApi = localInstance;
                }
            }
        }
        return (CatalogueApi) localInstance;
    }

    /**
     * Needs a SeasonalSportDao from an uncached factory call, the settings store and the catalogue
     * API.
     */
    private CatalogueRepository getCatalogueRepository() {
        Object localInstance = this.catalogueRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.catalogueRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new CatalogueRepository(getSeasonalSportDao(), getSettingsStore(), getCatalogueApi());
                    dagger.internal.DoubleCheck.reentrantCheck(this.catalogueRepository, localInstance);
                    this.catalogueRepository = localInstance;
                }
            }
        }
        return (CatalogueRepository) localInstance;
    }

    /**
     * Id 2. Handed to the favorite, main-activity, splash and catalogue view model factories. Each
     * calls get() when it needs the repository, and the first such call fills the slot.
     */
    private javax.inject.Provider<CatalogueRepository> getCatalogueRepositoryProvider() {
        javax.inject.Provider<CatalogueRepository> localInstance = this.catalogueRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(2);
            this.catalogueRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Shared by the main and news Retrofits only. The purchases and analytics Retrofits are built
     * from the client alone.
     */
    private retrofit2.Converter.Factory getConverterFactory() {
        Object localInstance = this.converterFactory;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.converterFactory;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideGsonConverterFactory();
                    dagger.internal.DoubleCheck.reentrantCheck(this.converterFactory, localInstance);
                    this.converterFactory = localInstance;
                }
            }
        }
        return (retrofit2.Converter.Factory) localInstance;
    }

    /**
     * Depends on LogRoomRepository, so building the HTTP client reaches the database module through
     * this logger.
     */
    private CustomLoggingInterceptor getNetworkLogger() {
        Object localInstance = this.networkLogger;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.networkLogger;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideCustomLogInterceptor(getLogRepository());
                    dagger.internal.DoubleCheck.reentrantCheck(this.networkLogger, localInstance);
                    this.networkLogger = localInstance;
                }
            }
        }
        return (CustomLoggingInterceptor) localInstance;
    }

    /**
     * Takes its own LogRoomRepository from an uncached factory call, separate from the one the network
     * logger received.
     */
    private FeedbackRepository getFeedbackRepository() {
        Object localInstance = this.feedbackRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.feedbackRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    // The NewsApi argument means that building a feedback repository also builds
                    // the news Retrofit on the shared client, if neither exists yet.
                    localInstance = new FeedbackRepository(getNewsApi(), getSettingsStore(), getCrashlytics(), getLogRepository());
                    dagger.internal.DoubleCheck.reentrantCheck(this.feedbackRepository, localInstance);
                    this.feedbackRepository = localInstance;
                }
            }
        }
        return (FeedbackRepository) localInstance;
    }

    /**
     * Id 5 selects getFeedbackRepository in SwitchingProvider.get.
     */
    private javax.inject.Provider<FeedbackRepository> getFeedbackRepositoryProvider() {
        javax.inject.Provider<FeedbackRepository> localInstance = this.feedbackRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(5);
            this.feedbackRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Needs the application context. The same FirebaseAnalytics is wrapped by XAnalyticsImpl and
     * also set directly on the six-field fragments and on both filter dialogs.
     */
    private FirebaseAnalytics getAnalytics() {
        Object localInstance = this.firebaseAnalytics;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.firebaseAnalytics;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.firebaseModule.provideFirebaseAnalytics(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
                    dagger.internal.DoubleCheck.reentrantCheck(this.firebaseAnalytics, localInstance);
                    this.firebaseAnalytics = localInstance;
                }
            }
        }
        return (FirebaseAnalytics) localInstance;
    }

    /**
     * Provided without arguments. The one instance is passed to most repositories here, to each
     * FavoriteRepository built in an activity component, and to the six-field fragments.
     */
    private com.google.firebase.crashlytics.FirebaseCrashlytics getCrashlytics() {
        Object localInstance = this.crashlytics;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.crashlytics;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.firebaseModule.provideCrashlytics();
                    dagger.internal.DoubleCheck.reentrantCheck(this.crashlytics, localInstance);
                    this.crashlytics = localInstance;
                }
            }
        }
        return (com.google.firebase.crashlytics.FirebaseCrashlytics) localInstance;
    }

    /**
     * Read by AppMain, MainActivity and ProfileFragment injection only. Nothing else in this class
     * asks for it.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig getRemoteConfig() {
        Object localInstance = this.remoteConfig;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.remoteConfig;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.firebaseModule.provideRemoteConfig();
                    dagger.internal.DoubleCheck.reentrantCheck(this.remoteConfig, localInstance);
                    this.remoteConfig = localInstance;
                }
            }
        }
        return (com.google.firebase.remoteconfig.FirebaseRemoteConfig) localInstance;
    }

    /**
     * Wraps the CustomLoggingInterceptor. Client construction asks for this before the cache, so
     * on a fresh component the log repository is requested before the HTTP cache is created.
     */
    private okhttp3.logging.HttpLoggingInterceptor getLoggingInterceptor() {
        Object localInstance = this.loggingInterceptor;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.loggingInterceptor;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideLoggingInterceptor(getNetworkLogger());
                    dagger.internal.DoubleCheck.reentrantCheck(this.loggingInterceptor, localInstance);
                    this.loggingInterceptor = localInstance;
                }
            }
        }
        return (okhttp3.logging.HttpLoggingInterceptor) localInstance;
    }

    /**
     * Sets six fields in the order written. The log repository comes from the database first. Then
     * the sports repository triggers the network chain, and the catalogue repository reuses it.
     * MindBoxRepository comes from a getter without a slot, so AppMain gets its own instance.
     */
    private AppMain injectAppMainMembers(AppMain appMain) {
        AppMainInjections.injectLogRoomRepository(appMain, getLogRepository());
        AppMainInjections.injectSportsRepository(appMain, getSportsRepository());
        AppMainInjections.injectCatalogueRepository(appMain, getCatalogueRepository());
        AppMainInjections.injectAppPreferences(appMain, getSettingsStore());
        AppMainInjections.injectRemoteConfig(appMain, getRemoteConfig());
        AppMainInjections.injectMindBoxRepository(appMain, getMindBoxRepository());
        return appMain;
    }

    /**
     * Writes the CatalogueApi into the repository through ServiceInjector and returns the same
     * instance. getReviewsRepository calls it before storing the result.
     */
    private ru.torrodex.motherapp.di.factory.ReviewsRepository injectReviewsRepository(ru.torrodex.motherapp.di.factory.ReviewsRepository instance) {
        ServiceInjector.injectService(instance, getCatalogueApi());
        return instance;
    }

    /**
     * Each call asks the module again. getLogRepository is its only user, so every log repository
     * request also requests a UserActionsDao.
     */
    private UserActionsDao getLogDao() {
        return this.databaseModule.provideLogDao(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * There is no slot, so every call goes back to DatabaseModule.provideLogRepository with a fresh UserActionsDao.
     * Consumers in this file each make their own call.
     */
    private LogRoomRepository getLogRepository() {
        return this.databaseModule.provideLogRepository(getLogDao());
    }

    /**
     * Built anew on each call, so each ServicesFragment injection gets its own LogFactory.
     */
    private LogFactory getLogFactory() {
        return this.databaseModule.provideLogFactory(getLogRepository(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
    }

    /**
     * Main-Retrofit service. It is shared by every MindBoxRepository this class constructs.
     */
    private MindBoxApi getMindBoxApi() {
        Object localInstance = this.mindBoxApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.mindBoxApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideMindBoxApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.mindBoxApi, localInstance);
                    this.mindBoxApi = localInstance;
                }
            }
        }
        return (MindBoxApi) localInstance;
    }

    /**
     * No slot, so each call constructs a new MindBoxRepository over the shared MindBoxApi,
     * settings store and Crashlytics. Every get() on provider id 6 yields a different object, and
     * AppMain holds yet another one.
     */
    private MindBoxRepository getMindBoxRepository() {
        return new MindBoxRepository(getMindBoxApi(), getSettingsStore(), getCrashlytics());
    }

    /**
     * Id 6. The profile and registration view model factories each receive this provider, so every
     * get() inside them constructs a fresh repository.
     */
    private javax.inject.Provider<MindBoxRepository> getMindBoxRepositoryProvider() {
        javax.inject.Provider<MindBoxRepository> localInstance = this.mindBoxRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(6);
            this.mindBoxRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * The module creates the Cache from the application context. The one Cache object is then
     * handed to the shared OkHttp client.
     */
    private okhttp3.Cache getCache() {
        Object localInstance = this.cache;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.cache;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideHttpCache(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
                    dagger.internal.DoubleCheck.reentrantCheck(this.cache, localInstance);
                    this.cache = localInstance;
                }
            }
        }
        return (okhttp3.Cache) localInstance;
    }

    /**
     * Every Retrofit slot is built on this one client. Asking for any Retrofit service on a fresh
     * component first builds the logging interceptors, then the cache, then this client.
     */
    private okhttp3.OkHttpClient getOkHttpClient() {
        Object localInstance = this.okHttpClient;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.okHttpClient;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    // The application context is passed along with the interceptor and cache. What
                    // the module does with it is decided inside NetworkModule.
                    localInstance = this.networkModule.provideOkHttpClient(getLoggingInterceptor(), getCache(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
                    dagger.internal.DoubleCheck.reentrantCheck(this.okHttpClient, localInstance);
                    this.okHttpClient = localInstance;
                }
            }
        }
        return (okhttp3.OkHttpClient) localInstance;
    }

    /**
     * Main Retrofit, built from the shared client and converter. It backs the search, basket,
     * stores, catalogue, MindBox and profile APIs.
     */
    private Retrofit getRetrofit() {
        Object localInstance = this.retrofit;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.retrofit;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideApiRetrofit(getOkHttpClient(), getConverterFactory());
                    dagger.internal.DoubleCheck.reentrantCheck(this.retrofit, localInstance);
                    this.retrofit = localInstance;
                }
            }
        }
        return (Retrofit) localInstance;
    }

    /**
     * A separate Retrofit over the same client and converter. Only NewsApi is built on it.
     */
    private Retrofit getNewsRetrofit() {
        Object localInstance = this.newsRetrofit;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.newsRetrofit;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideBlogRetrofit(getOkHttpClient(), getConverterFactory());
                    dagger.internal.DoubleCheck.reentrantCheck(this.newsRetrofit, localInstance);
                    this.newsRetrofit = localInstance;
                }
            }
        }
        return (Retrofit) localInstance;
    }

    /**
     * Given only the client, unlike the main and news Retrofits. PurchasesApi is its only service.
     */
    private Retrofit getPurchasesRetrofit() {
        Object localInstance = this.purchasesRetrofit;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.purchasesRetrofit;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideGsonApiRetrofit(getOkHttpClient());
                    dagger.internal.DoubleCheck.reentrantCheck(this.purchasesRetrofit, localInstance);
                    this.purchasesRetrofit = localInstance;
                }
            }
        }
        return (Retrofit) localInstance;
    }

    /**
     * Also given only the client. It serves AnalyticsApi alone, which in turn serves only
     * XAnalyticsImpl.
     */
    private Retrofit getAnalyticsRetrofit() {
        Object localInstance = this.analyticsRetrofit;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.analyticsRetrofit;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideAppStatRetrofit(getOkHttpClient());
                    dagger.internal.DoubleCheck.reentrantCheck(this.analyticsRetrofit, localInstance);
                    this.analyticsRetrofit = localInstance;
                }
            }
        }
        return (Retrofit) localInstance;
    }

    /**
     * Takes a SportDao and the NewsApi. View models reach it through provider id 4, which both
     * news feed view model factories receive.
     */
    private NewsFeedRepository getNewsFeedRepository() {
        Object localInstance = this.newsFeedRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.newsFeedRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new NewsFeedRepository(getSportDao(), getNewsApi());
                    dagger.internal.DoubleCheck.reentrantCheck(this.newsFeedRepository, localInstance);
                    this.newsFeedRepository = localInstance;
                }
            }
        }
        return (NewsFeedRepository) localInstance;
    }

    /**
     * Id 4. It is shared by NewsFeedForYouViewModelFactory and NewsFeedViewModelFactory, so both
     * see the same repository once it is built.
     */
    private javax.inject.Provider<NewsFeedRepository> getNewsFeedRepositoryProvider() {
        javax.inject.Provider<NewsFeedRepository> localInstance = this.newsFeedRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(4);
            this.newsFeedRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Built on the news Retrofit. NewsFeedRepository and FeedbackRepository share this one
     * instance.
     */
    private NewsApi getNewsApi() {
        Object localInstance = this.newsApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.newsApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideNewsFeedServiceApi(getNewsRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.newsApi, localInstance);
                    this.newsApi = localInstance;
                }
            }
        }
        return (NewsApi) localInstance;
    }

    /**
     * The most widely requested slot in this class. The AppPreferences is created once from the
     * application context, and every later call returns it without locking.
     */
    private AppPreferences getSettingsStore() {
        Object localInstance = this.settingsStore;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.settingsStore;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new AppPreferences(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContext));
                    dagger.internal.DoubleCheck.reentrantCheck(this.settingsStore, localInstance);
                    this.settingsStore = localInstance;
                }
            }
        }
        return (AppPreferences) localInstance;
    }

    /**
     * Id 1, the only Provider field for a non-repository type. It is given to the favorite,
     * registration, stores and basket view model factories.
     */
    private javax.inject.Provider<AppPreferences> getSettingsProvider() {
        javax.inject.Provider<AppPreferences> localInstance = this.appSettingsProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(1);
            this.appSettingsProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Set on MainActivity and on each six-field fragment injection. The first of these on a fresh
     * component builds ProfileApi and the main Retrofit chain beneath it.
     */
    private ProfileRepository getProfileRepository() {
        Object localInstance = this.profileRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.profileRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new ProfileRepository(getProfileApi(), getSettingsStore(), getCrashlytics());
                    dagger.internal.DoubleCheck.reentrantCheck(this.profileRepository, localInstance);
                    this.profileRepository = localInstance;
                }
            }
        }
        return (ProfileRepository) localInstance;
    }

    /**
     * Id 3. It is shared by the login, profile and registration view model factories.
     */
    private javax.inject.Provider<ProfileRepository> getProfileRepositoryProvider() {
        javax.inject.Provider<ProfileRepository> localInstance = this.profileRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(3);
            this.profileRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * Main-Retrofit service used by ProfileRepository. Each FavoriteRepository built in an
     * activity component also receives this same instance.
     */
    private ProfileApi getProfileApi() {
        Object localInstance = this.profileApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.profileApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.provideProfileServiceApi(getRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.profileApi, localInstance);
                    this.profileApi = localInstance;
                }
            }
        }
        return (ProfileApi) localInstance;
    }

    /**
     * Built on the PurchasesApi, the settings store and Crashlytics. View models reach it only
     * through provider id 7; no fragment injection sets it directly.
     */
    private PurchaseRepository getPurchaseRepository() {
        Object localInstance = this.purchaseRepository;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.purchaseRepository;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = new PurchaseRepository(getPurchasesApi(), getSettingsStore(), getCrashlytics());
                    dagger.internal.DoubleCheck.reentrantCheck(this.purchaseRepository, localInstance);
                    this.purchaseRepository = localInstance;
                }
            }
        }
        return (PurchaseRepository) localInstance;
    }

    /**
     * Id 7. PurchasesViewModelFactory is its only holder here.
     */
    private javax.inject.Provider<PurchaseRepository> getPurchaseRepositoryProvider() {
        javax.inject.Provider<PurchaseRepository> localInstance = this.purchaseRepositoryProvider;
        if (localInstance == null) {
            localInstance = new SwitchingProvider<>(7);
            this.purchaseRepositoryProvider = localInstance;
        }
        return localInstance;
    }

    /**
     * The only service built on the client-only purchases Retrofit.
     */
    private PurchasesApi getPurchasesApi() {
        Object localInstance = this.purchasesApi;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.purchasesApi;
                if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                    localInstance = this.networkModule.providePurchasesApi(getPurchasesRetrofit());
                    dagger.internal.DoubleCheck.reentrantCheck(this.purchasesApi, localInstance);
                    this.purchasesApi = localInstance;
                }
            }
        }
        return (PurchasesApi) localInstance;
    }

    @Override
    public void injectAppMain(AppMain appMain) {
        // Public entry point for AppMain. It forwards to the private member method and drops the
        // returned object, which is the same AppMain that was passed in.
        injectAppMainMembers(appMain);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder on every call. Each retained component built from it has its own
        // lifecycle slot but shares all of this AppComponent's slots.
        return new ActivityRetainedComponentBuilder();
    }

    /**
     * Private, so only Builder.buildAppComponent creates instances. Nothing is built here beyond
     * the sentinels from the field initializers and the stored module references.
     */
    private AppComponent(FirebaseModule firebaseModuleParam, NetworkModule networkModuleParam, DatabaseModule databaseModuleParam, dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
        this.applicationContext = applicationContextModuleParam;
        this.databaseModule = databaseModuleParam;
        this.networkModule = networkModuleParam;
        this.firebaseModule = firebaseModuleParam;
    }

    // Creates the binding selected by id on every get()
    private final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        /**
         * The binding this provider serves. It is fixed at creation and read on every get().
         */
        private final int id;

        SwitchingProvider(int id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // The numbering matches the get...Provider methods. For example,
            // getSportsRepositoryProvider stores id 10 and case 10 calls getSportsRepository.
            // Every case except 6 returns a slot value.
            switch (this.id) {
                case 0:
                    return (T) AppComponent.this.getBasketRepository();
                case 1:
                    return (T) AppComponent.this.getSettingsStore();
                case 2:
                    return (T) AppComponent.this.getCatalogueRepository();
                case 3:
                    return (T) AppComponent.this.getProfileRepository();
                case 4:
                    return (T) AppComponent.this.getNewsFeedRepository();
                case 5:
                    return (T) AppComponent.this.getFeedbackRepository();
                case 6:
                    // The one case without a slot behind it, so each get() here returns a new
                    // MindBoxRepository.
                    return (T) AppComponent.this.getMindBoxRepository();
                case 7:
                    return (T) AppComponent.this.getPurchaseRepository();
                case 8:
                    return (T) AppComponent.this.getReviewsRepository();
                case 9:
                    return (T) AppComponent.this.getSearchRepository();
                case 10:
                    return (T) AppComponent.this.getSportsRepository();
                case 11:
                    return (T) AppComponent.this.getStoresRepository();
                default:
                    // Reached only if a SwitchingProvider is created with a number outside 0 to
                    // 11. It throws AssertionError carrying that id.
                    throw new AssertionError(this.id);
            }
        }
    }

    /**
     * One instance per build of the retained-component builder. Activity components created from
     * it read application bindings through AppComponent.this and keep only the retained lifecycle
     * at this level.
     */
    private final class ActivityRetainedComponentImpl extends BaseFragment {
        /**
         * Starts as its own sentinel, so this lock and this value belong to this retained
         * component alone.
         */
        private volatile Object retainedLifecycle = new dagger.internal.MemoizedSentinel();

        /**
         * Same single-build pattern as the AppComponent slots, but scoped to this retained
         * component. It stays untyped because getActivityRetainedLifecycle() does the cast.
         */
        private Object getRetainedLifecycle() {
            Object localInstance = this.retainedLifecycle;
            if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                synchronized (localInstance) {
                    localInstance = this.retainedLifecycle;
                    if (localInstance instanceof dagger.internal.MemoizedSentinel) {
                        // The Hilt factory returns a new lifecycle object on each call. The slot
                        // keeps the first one for the life of this retained component.
                        localInstance = dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        dagger.internal.DoubleCheck.reentrantCheck(this.retainedLifecycle, localInstance);
                        this.retainedLifecycle = localInstance;
                    }
                }
            }
            return localInstance;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // New builder per call, so each activity gets its own ActivityComponentImpl with its
            // own provider fields.
            return new ActivityComponentBuilder();
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Casts the untyped slot value. Every call on this retained component returns the same
            // lifecycle object.
            return (dagger.hilt.android.ActivityRetainedLifecycle) getRetainedLifecycle();
        }

        /**
         * Activity-level component. It keeps the Activity and seventeen lazily created provider
         * fields: sixteen for view model factories and one for FavoriteRepository. Application
         * objects are fetched from the enclosing AppComponent each time.
         */
        private final class ActivityComponentImpl extends BaseActivity {
            private volatile javax.inject.Provider<BasketViewModelFactory> basketViewModelFactoryProvider;
            private volatile javax.inject.Provider<CatalogueViewModelFactory> catalogueViewModelFactoryProvider;
            private volatile javax.inject.Provider<CompareViewModelFactory> compareViewModelFactoryProvider;
            private volatile javax.inject.Provider<FavoriteRepository> favoriteRepositoryProvider;
            private volatile javax.inject.Provider<FavoriteViewModelFactory> favoriteViewModelFactoryProvider;
            private volatile javax.inject.Provider<LoginViewModelFactory> loginViewModelFactoryProvider;
            private volatile javax.inject.Provider<MainActivityViewModelFactory> mainActivityViewModelFactoryProvider;
            private volatile javax.inject.Provider<NewsFeedForYouViewModelFactory> newsFeedForYouViewModelFactoryProvider;
            private volatile javax.inject.Provider<NewsFeedViewModelFactory> newsFeedViewModelFactoryProvider;
            private volatile javax.inject.Provider<ProfileViewModelFactory> profileViewModelFactoryProvider;
            private volatile javax.inject.Provider<PurchasesViewModelFactory> purchasesViewModelFactoryProvider;
            private volatile javax.inject.Provider<RegistrationViewModelFactory> registrationViewModelFactoryProvider;
            private volatile javax.inject.Provider<ReviewsViewModelFactory> reviewsViewModelFactoryProvider;
            private volatile javax.inject.Provider<SearchViewModelFactory> searchViewModelFactoryProvider;
            private volatile javax.inject.Provider<SplashViewModelFactory> splashViewModelFactoryProvider;
            private volatile javax.inject.Provider<SportsViewModelFactory> sportsViewModelFactoryProvider;
            private volatile javax.inject.Provider<StoresViewModelFactory> storesViewModelFactoryProvider;
            /**
             * Fixed at construction and read only by createDefaultViewModelFactory.
             */
            private final Activity activity;

            /**
             * Not cached at any level. Each call builds a new FavoriteRepository over the
             * application-wide ProfileApi, settings store and Crashlytics.
             */
            private FavoriteRepository createFavoriteRepository() {
                return new FavoriteRepository(AppComponent.this.getProfileApi(), AppComponent.this.getSettingsStore(), AppComponent.this.getCrashlytics());
            }

            /**
             * Id 4 in ActivitySwitchingProvider returns a repository, not a factory.
             * FavoriteViewModelFactory is the only receiver of this provider.
             */
            private javax.inject.Provider<FavoriteRepository> getFavoriteRepositoryProvider() {
                javax.inject.Provider<FavoriteRepository> localInstance = this.favoriteRepositoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(4);
                    this.favoriteRepositoryProvider = localInstance;
                }
                return localInstance;
            }

            private FavoriteViewModelFactory createFavoriteViewModelFactory() {
                // Receives three providers, so no repository is built until the factory calls
                // get(). The catalogue and settings providers resolve to application slots, while
                // the favorite provider builds a new repository each time.
                return FavoriteViewModelFactoryProvider.newInstance(getFavoriteRepositoryProvider(), AppComponent.this.getCatalogueRepositoryProvider(), AppComponent.this.getSettingsProvider());
            }

            private javax.inject.Provider<FavoriteViewModelFactory> getFavoriteViewModelFactoryProvider() {
                javax.inject.Provider<FavoriteViewModelFactory> localInstance = this.favoriteViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(3);
                    this.favoriteViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            /**
             * LogActivity receives only a log repository, taken from a fresh getLogRepository
             * call.
             */
            private LogActivity injectLogActivityMembers(LogActivity logActivity) {
                LogActivityFields.setActivityComponent(logActivity, AppComponent.this.getLogRepository());
                return logActivity;
            }

            /**
             * Sets the profile repository through RepositoryInjector and then the
             * MainActivity-specific fields.
             */
            private MainActivity injectMainActivityMembers(MainActivity mainActivity) {
                RepositoryInjector.injectRepository(mainActivity, AppComponent.this.getProfileRepository());
                MainActivityFieldInjector.setRemoteConfig(mainActivity, AppComponent.this.getRemoteConfig());
                MainActivityFieldInjector.setAppConfig(mainActivity, AppComponent.this.getSettingsStore());
                return mainActivity;
            }

            private LoginViewModelFactory createLoginViewModelFactory() {
                // The login factory depends only on provider id 3, the profile repository.
                return LoginViewModelFactoryCreator.create(AppComponent.this.getProfileRepositoryProvider());
            }

            private javax.inject.Provider<LoginViewModelFactory> getLoginViewModelFactoryProvider() {
                javax.inject.Provider<LoginViewModelFactory> localInstance = this.loginViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(5);
                    this.loginViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private MainActivityViewModelFactory createMainActivityViewModelFactory() {
                // The main-activity factory gets only the catalogue repository provider, id 2 at
                // application level.
                return MainActivityViewModelFactoryCreator.newInstance(AppComponent.this.getCatalogueRepositoryProvider());
            }

            private javax.inject.Provider<MainActivityViewModelFactory> getMainActivityViewModelFactoryProvider() {
                javax.inject.Provider<MainActivityViewModelFactory> localInstance = this.mainActivityViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(6);
                    this.mainActivityViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            /**
             * Builds a new map on each call from the cached provider objects, so calling it
             * creates no factory and no repository. The activity and fragment default factories
             * both use it, so both serve the same sixteen view model classes.
             */
            private Map<String, javax.inject.Provider<androidx.hilt.lifecycle.ViewModelAssistedFactory<? extends androidx.lifecycle.ViewModel>>> getViewModelMap() {
                // 16 is the expected size given to MapBuilder, matching the number of put calls
                // below.
                dagger.internal.MapBuilder localBuilder = dagger.internal.MapBuilder.newMapBuilder(16);
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.basket.BasketViewModel", getBasketViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel", getCatalogueViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.compare.CompareViewModel", getCompareViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.favorite.FavoriteViewModel", getFavoriteViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.login.LoginViewModel", getLoginViewModelFactoryProvider());
                // The only key outside the ui.fragments packages. It must equal
                // MainActivityViewModel's binary class name exactly, or provideViewModelFactory
                // falls back to the plain saved-state factory.
                localBuilder.put("ru.torrodex.motherapp.ui.single_activity.MainActivityViewModel", getMainActivityViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.feedforyou.NewsFeedForYouViewModel", getNewsFeedForYouViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.feed.NewsFeedViewModel", getNewsFeedViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.profile.ProfileViewModel", getProfileViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel", getPurchasesViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.login.RegistrationViewModel", getRegistrationViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsViewModel", getReviewsViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.search.SearchViewModel", getSearchViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.splash.SplashViewModel", getSplashViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.sports.SportsViewModel", getSportsViewModelFactoryProvider());
                localBuilder.put("ru.torrodex.motherapp.ui.fragments.storesadress.StoresViewModel", getStoresViewModelFactoryProvider());
                return localBuilder.build();
            }

            private NewsFeedForYouViewModelFactory createNewsFeedForYouViewModelFactory() {
                // Depends only on the news feed repository provider, id 4.
                return NewsFeedForYouViewModelFactoryCreator.create(AppComponent.this.getNewsFeedRepositoryProvider());
            }

            private javax.inject.Provider<NewsFeedForYouViewModelFactory> getNewsFeedForYouViewModelFactoryProvider() {
                javax.inject.Provider<NewsFeedForYouViewModelFactory> localInstance = this.newsFeedForYouViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(7);
                    this.newsFeedForYouViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private NewsFeedViewModelFactory createNewsFeedViewModelFactory() {
                // Receives both the news feed provider and the feedback provider, ids 4 and 5.
                // NewsFeedFragment itself gets neither directly.
                return NewsFeedViewModelFactoryCreator.create(AppComponent.this.getNewsFeedRepositoryProvider(), AppComponent.this.getFeedbackRepositoryProvider());
            }

            private javax.inject.Provider<NewsFeedViewModelFactory> getNewsFeedViewModelFactoryProvider() {
                javax.inject.Provider<NewsFeedViewModelFactory> localInstance = this.newsFeedViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(8);
                    this.newsFeedViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private ProfileViewModelFactory createProfileViewModelFactory() {
                // Takes the profile, feedback and MindBox providers. The MindBox provider yields a
                // new repository on every get(), while the other two return slot values.
                return ProfileViewModelFactoryCreator.newInstance(AppComponent.this.getProfileRepositoryProvider(), AppComponent.this.getFeedbackRepositoryProvider(), AppComponent.this.getMindBoxRepositoryProvider());
            }

            private javax.inject.Provider<ProfileViewModelFactory> getProfileViewModelFactoryProvider() {
                javax.inject.Provider<ProfileViewModelFactory> localInstance = this.profileViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(9);
                    this.profileViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private ViewModelProvider.Factory createDefaultViewModelFactory() {
                // The activity must be a ComponentActivity, or this cast throws
                // ClassCastException. Intent extras become the default arguments, and a null
                // intent gives null defaults. For example, an activity started with extras {id=5}
                // gives each new view model a SavedStateHandle that starts with id=5.
                return provideViewModelFactory((androidx.activity.ComponentActivity) this.activity, this.activity.getIntent() != null ? this.activity.getIntent().getExtras() : null, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationContext), getViewModelMap());
            }

            private PurchasesViewModelFactory createPurchasesViewModelFactory() {
                // Depends only on the purchase repository provider, id 7.
                return PurchasesViewModelFactoryFactory.newInstance(AppComponent.this.getPurchaseRepositoryProvider());
            }

            private javax.inject.Provider<PurchasesViewModelFactory> getPurchasesViewModelFactoryProvider() {
                javax.inject.Provider<PurchasesViewModelFactory> localInstance = this.purchasesViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(10);
                    this.purchasesViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private RegistrationViewModelFactory createRegistrationViewModelFactory() {
                // Takes the profile, MindBox and settings providers, ids 3, 6 and 1. The MindBox
                // repository differs on every get().
                return RegistrationViewModelFactoryCreator.newInstance(AppComponent.this.getProfileRepositoryProvider(), AppComponent.this.getMindBoxRepositoryProvider(), AppComponent.this.getSettingsProvider());
            }

            private javax.inject.Provider<RegistrationViewModelFactory> getRegistrationViewModelFactoryProvider() {
                javax.inject.Provider<RegistrationViewModelFactory> localInstance = this.registrationViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(11);
                    this.registrationViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private ReviewsViewModelFactory createReviewsViewModelFactory() {
                // Uses provider id 8. The repository it yields already has its CatalogueApi
                // injected and is the same object that ReviewsFragment receives directly.
                return ReviewsViewModelFactoryProvider.newInstance(AppComponent.this.getReviewsRepositoryProvider());
            }

            private javax.inject.Provider<ReviewsViewModelFactory> getReviewsViewModelFactoryProvider() {
                javax.inject.Provider<ReviewsViewModelFactory> localInstance = this.reviewsViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(12);
                    this.reviewsViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private SearchViewModelFactory createSearchViewModelFactory() {
                // Depends only on the search repository provider, id 9.
                return SearchViewModelFactoryProvider.create(AppComponent.this.getSearchRepositoryProvider());
            }

            private javax.inject.Provider<SearchViewModelFactory> getSearchViewModelFactoryProvider() {
                javax.inject.Provider<SearchViewModelFactory> localInstance = this.searchViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(13);
                    this.searchViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private SplashViewModelFactory createSplashViewModelFactory() {
                // Shares the catalogue provider, id 2, with the main-activity, favorite and
                // catalogue factories, so all of them see one CatalogueRepository.
                return SplashViewModelFactoryProvider.create(AppComponent.this.getCatalogueRepositoryProvider());
            }

            private javax.inject.Provider<SplashViewModelFactory> getSplashViewModelFactoryProvider() {
                javax.inject.Provider<SplashViewModelFactory> localInstance = this.splashViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(14);
                    this.splashViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private SportsViewModelFactory createSportsViewModelFactory() {
                // Depends only on the sports repository provider, id 10.
                return SportsViewModelFactoryProvider.create(AppComponent.this.getSportsRepositoryProvider());
            }

            private javax.inject.Provider<SportsViewModelFactory> getSportsViewModelFactoryProvider() {
                javax.inject.Provider<SportsViewModelFactory> localInstance = this.sportsViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(15);
                    this.sportsViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private StoresViewModelFactory createStoresViewModelFactory() {
                // Takes the stores and settings providers, ids 11 and 1.
                return StoresViewModelFactoryProvider.create(AppComponent.this.getStoresRepositoryProvider(), AppComponent.this.getSettingsProvider());
            }

            private javax.inject.Provider<StoresViewModelFactory> getStoresViewModelFactoryProvider() {
                javax.inject.Provider<StoresViewModelFactory> localInstance = this.storesViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(16);
                    this.storesViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private BasketViewModelFactory createBasketViewModelFactory() {
                // Takes the basket repository provider and the settings provider, application ids
                // 0 and 1.
                return BasketViewModelFactoryCreator.create(AppComponent.this.getBasketRepositoryProvider(), AppComponent.this.getSettingsProvider());
            }

            private javax.inject.Provider<BasketViewModelFactory> getBasketViewModelFactoryProvider() {
                javax.inject.Provider<BasketViewModelFactory> localInstance = this.basketViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(0);
                    this.basketViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            private CatalogueViewModelFactory createCatalogueViewModelFactory() {
                // Takes the catalogue and basket repository providers, ids 2 and 0, so catalogue
                // view models can reach the cart repository as well.
                return CatalogueViewModelFactoryCreator.create(AppComponent.this.getCatalogueRepositoryProvider(), AppComponent.this.getBasketRepositoryProvider());
            }

            private javax.inject.Provider<CatalogueViewModelFactory> getCatalogueViewModelFactoryProvider() {
                javax.inject.Provider<CatalogueViewModelFactory> localInstance = this.catalogueViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(1);
                    this.catalogueViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            /**
             * There is no create method for this factory. Case 2 of the switching provider calls
             * CompareViewModelFactoryProvider.newInstance() with no dependencies.
             */
            private javax.inject.Provider<CompareViewModelFactory> getCompareViewModelFactoryProvider() {
                javax.inject.Provider<CompareViewModelFactory> localInstance = this.compareViewModelFactoryProvider;
                if (localInstance == null) {
                    localInstance = new ActivitySwitchingProvider<>(2);
                    this.compareViewModelFactoryProvider = localInstance;
                }
                return localInstance;
            }

            @Override
            public void injectMainActivity(MainActivity mainActivity) {
                // Forwards to the member method and drops the returned MainActivity.
                injectMainActivityMembers(mainActivity);
            }

            @Override
            public void injectLogActivity(LogActivity logActivity) {
                injectLogActivityMembers(logActivity);
            }

            @Override
            public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
                // Returns a one-element set holding a newly built default factory on each call.
                // That factory captures the intent extras present at the moment of the call.
                return Collections.singleton(createDefaultViewModelFactory());
            }

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
                // Returns a new builder each call, so every fragment gets its own
                // FragmentComponentImpl.
                return new FragmentComponentBuilder();
            }

            /**
             * The activity is stored once and never replaced for this component's life.
             */
            private ActivityComponentImpl(Activity activity) {
                this.activity = activity;
            }

            // Creates the view model factory selected by id on every get()
            private final class ActivitySwitchingProvider<T> implements javax.inject.Provider<T> {
                private final int id;

                ActivitySwitchingProvider(int id) {
                    this.id = id;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T get() {
                    // These ids belong to this activity component and are separate from the
                    // application SwitchingProvider ids. For example, id 0 here is the basket view
                    // model factory, while id 0 there is the cart repository.
                    switch (this.id) {
                        case 0:
                            return (T) ActivityComponentImpl.this.createBasketViewModelFactory();
                        case 1:
                            return (T) ActivityComponentImpl.this.createCatalogueViewModelFactory();
                        case 2:
                            // Compare needs no dependencies, so the factory is built directly
                            // here.
                            return (T) CompareViewModelFactoryProvider.newInstance();
                        case 3:
                            return (T) ActivityComponentImpl.this.createFavoriteViewModelFactory();
                        case 4:
                            // The one case that returns a repository instead of a view model
                            // factory. Each get() produces a new FavoriteRepository.
                            return (T) ActivityComponentImpl.this.createFavoriteRepository();
                        case 5:
                            return (T) ActivityComponentImpl.this.createLoginViewModelFactory();
                        case 6:
                            return (T) ActivityComponentImpl.this.createMainActivityViewModelFactory();
                        case 7:
                            return (T) ActivityComponentImpl.this.createNewsFeedForYouViewModelFactory();
                        case 8:
                            return (T) ActivityComponentImpl.this.createNewsFeedViewModelFactory();
                        case 9:
                            return (T) ActivityComponentImpl.this.createProfileViewModelFactory();
                        case 10:
                            return (T) ActivityComponentImpl.this.createPurchasesViewModelFactory();
                        case 11:
                            return (T) ActivityComponentImpl.this.createRegistrationViewModelFactory();
                        case 12:
                            return (T) ActivityComponentImpl.this.createReviewsViewModelFactory();
                        case 13:
                            return (T) ActivityComponentImpl.this.createSearchViewModelFactory();
                        case 14:
                            return (T) ActivityComponentImpl.this.createSplashViewModelFactory();
                        case 15:
                            return (T) ActivityComponentImpl.this.createSportsViewModelFactory();
                        case 16:
                            return (T) ActivityComponentImpl.this.createStoresViewModelFactory();
                        default:
                            // Reached only for an id outside 0 to 16. It throws AssertionError
                            // carrying the id.
                            throw new AssertionError(this.id);
                    }
                }
            }

            /**
             * Scoped to one Fragment. Most inject methods set the same six fields in the same
             * order: log repository and analytics tracker through ListenerInjector, then
             * analytics, Crashlytics, settings and profile repository. Some then set fields of
             * their own.
             */
            private final class FragmentComponentImpl extends FragmentContracts {
                /**
                 * Read only by createFragmentViewModelFactory. Each inject method works on the
                 * fragment passed to it, whose parameter name hides this field.
                 */
                private final Fragment fragment;

                /**
                 * Each of the six getters runs on every injection. The log repository getter has
                 * no slot, so this fragment gets the result of its own module call, while the
                 * other five are shared application-wide objects.
                 */
                private NewsFeedForYouFragment injectNewsFeedForYouMembers(NewsFeedForYouFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    // The same FirebaseAnalytics that XAnalyticsImpl wraps, so the fragment holds
                    // it both directly and inside the tracker.
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    // The profile repository comes last. On a fresh component its first build
                    // creates ProfileApi and, if needed, the main Retrofit chain.
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * The fragment gets only the common six fields. The feedback repository that
                 * NewsFeedViewModelFactory receives is not set on the fragment itself.
                 */
                private NewsFeedFragment injectNewsFeedMembers(NewsFeedFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private ProductCardFragment injectProductCardMembers(ProductCardFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * Same six fields as ProfileFragment, without the remote config that
                 * ProfileFragment adds.
                 */
                private ProfileEditFragment injectProfileEditMembers(ProfileEditFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private ProfileFragment injectProfileMembers(ProfileFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    // ProfileFragment is the only fragment here that receives
                    // FirebaseRemoteConfig. It is the same object AppMain and MainActivity hold.
                    ProfileFragmentConfigInjector.injectRemoteConfig(fragment, AppComponent.this.getRemoteConfig());
                    return fragment;
                }

                private PurchaseOfflineDetailsFragment injectPurchaseOfflineDetailsMembers(PurchaseOfflineDetailsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private PurchaseOnlineDetailsFragment injectPurchaseOnlineDetailsMembers(PurchaseOnlineDetailsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    // Adds the application CatalogueRepository through its own injector.
                    // FavoriteFragment is the only other fragment given that repository directly.
                    PurchaseOnlineDetailsMembersInjector.injectMembers(fragment, AppComponent.this.getCatalogueRepository());
                    return fragment;
                }

                /**
                 * No purchase repository is set here. In this class, that repository is reachable
                 * only through PurchasesViewModelFactory.
                 */
                private PurchasesFragment injectPurchasesMembers(PurchasesFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private PurchasesOfflineFragment injectPurchasesOfflineMembers(PurchasesOfflineFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private RegistrationFormFragment injectRegistrationFormMembers(RegistrationFormFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private RegistrationFragment injectRegistrationMembers(RegistrationFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private RestorePasswordFragment injectRestorePasswordMembers(RestorePasswordFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private ReviewsFragment injectReviewsMembers(ReviewsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    // ReviewsFragment gets the memoized ReviewsRepository directly. It is the same
                    // instance ReviewsViewModelFactory obtains through provider id 8.
                    ReviewsFragmentMembersInjector.injectRepository(fragment, AppComponent.this.getReviewsRepository());
                    return fragment;
                }

                private ScannerFragment injectScannerMembers(ScannerFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * The search-package filter dialog gets only FirebaseAnalytics. It never asks for
                 * the tracker, so injecting it does not build the analytics Retrofit chain.
                 */
                private SearchFilterDialogFragment injectSearchFilterDialogMembers(SearchFilterDialogFragment instance) {
                    SearchFragmentMembers.setAnalytics(instance, AppComponent.this.getAnalytics());
                    return instance;
                }

                /**
                 * No stores repository is set here. StoresViewModelFactory is the path to it in
                 * this class.
                 */
                private SearchStoreFragment injectSearchStoreMembers(SearchStoreFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private ServicesFragment injectServicesMembers(ServicesFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    // The LogFactory comes from an uncached getter, so each injection gets a new
                    // one.
                    ServicesFragmentMembers.setLogger(fragment, AppComponent.this.getLogFactory());
                    return fragment;
                }

                private SizeInfoFragment injectSizeInfoMembers(SizeInfoFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private SportsCatalogueFragment injectSportsCatalogueMembers(SportsCatalogueFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * Only the common six. The sports repository reaches view models through
                 * SportsViewModelFactory instead.
                 */
                private SportsFragment injectSportsMembers(SportsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private StoresFragment injectStoresMembers(StoresFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private TechSpecFragment injectTechSpecMembers(TechSpecFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private TernsPolicyFragment injectTernsPolicyMembers(TernsPolicyFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private UpdateFragment injectUpdateMembers(UpdateFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private UserAgreementFragment injectUserAgreementMembers(UserAgreementFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * Gets the six fields. By contrast, the Bonus, SlidePage2, SlidePage3 and
                 * Onboarding fragments have empty inject methods below.
                 */
                private WalkthroughtFragment injectWalkthroughtMembers(WalkthroughtFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * Uses the fragment's arguments as defaults and the enclosing activity component's
                 * map. For example, arguments {productId=7} seed each new SavedStateHandle.
                 * Fragment and activity view models share the sixteen bindings but use separate
                 * factory objects.
                 */
                private ViewModelProvider.Factory createFragmentViewModelFactory() {
                    return provideViewModelFactory(this.fragment, this.fragment.getArguments(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.this.applicationContext), ActivityComponentImpl.this.getViewModelMap());
                }

                private AboutFragment injectAboutMembers(AboutFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(instance, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(instance, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(instance, AppComponent.this.getProfileRepository());
                    return instance;
                }

                private AdvicesFragment injectAdvicesMembers(AdvicesFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private AgreementViewFragment injectAgreementViewMembers(AgreementViewFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private BaseAppRateFragment injectBaseAppRateMembers(BaseAppRateFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(instance, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(instance, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(instance, AppComponent.this.getProfileRepository());
                    // Adds FeedbackRepository to the common six. BasketFragment repeats this and adds
                    // its own field.
                    ViewModelInjector.injectViewModel(instance, AppComponent.this.getFeedbackRepository());
                    return instance;
                }

                /**
                 * The plain six-field set. The other inject methods repeat these six calls inline
                 * rather than calling this method.
                 */
                private BaseAppFragment injectBaseAppMembers(BaseAppFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(instance, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(instance, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(instance, AppComponent.this.getProfileRepository());
                    return instance;
                }

                /**
                 * Only the two ListenerInjector fields. No analytics, Crashlytics, settings or
                 * profile repository is set.
                 */
                private BaseLogFragment injectBaseLogMembers(BaseLogFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    return instance;
                }

                private BasketFragment injectBasketMembers(BasketFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(instance, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(instance, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(instance, AppComponent.this.getProfileRepository());
                    // The memoized FeedbackRepository, the same one held by BaseAppRateFragment
                    // and by the news feed and profile view model factories.
                    ViewModelInjector.injectViewModel(instance, AppComponent.this.getFeedbackRepository());
                    // BasketFragment also holds the BasketApi directly. If both have been built,
                    // it is the same instance CartRepository was constructed with.
                    BasketFragmentMembersInjector.injectBasketApi(instance, AppComponent.this.getBasketApi());
                    return instance;
                }

                private BenefitsFragment injectBenefitsMembers(BenefitsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                /**
                 * Sets only two fields, through DialogFieldInjectors, with the tracker first and
                 * the log repository second. That is the reverse of the ListenerInjector order.
                 */
                private BugReportDialogFragment injectBugReportDialogMembers(BugReportDialogFragment instance) {
                    DialogFieldInjectors.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DialogFieldInjectors.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    return instance;
                }

                /**
                 * The catalogue-package filter dialog gets only FirebaseAnalytics, through its own
                 * injector. Like the search-package dialog, it does not ask for the tracker.
                 */
                private ru.torrodex.motherapp.ui.fragments.catalogue.SearchFilterDialogFragment injectCatalogueFilterDialogMembers(ru.torrodex.motherapp.ui.fragments.catalogue.SearchFilterDialogFragment instance) {
                    AnalyticsMembersInjector.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    return instance;
                }

                /**
                 * CatalogueFragment gets no CatalogueRepository field. Only FavoriteFragment and
                 * PurchaseOnlineDetailsFragment receive it directly.
                 */
                private CatalogueFragment injectCatalogueMembers(CatalogueFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private CategoryProductsFragment injectCategoryProductsMembers(CategoryProductsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private CompareFragment injectCompareMembers(CompareFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private ErrorFragment injectErrorMembers(ErrorFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private FavoriteFragment injectFavoriteMembers(FavoriteFragment instance) {
                    ListenerInjector.injectLogRoomRepository(instance, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(instance, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(instance, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(instance, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(instance, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(instance, AppComponent.this.getProfileRepository());
                    // Sets the application CatalogueRepository, not the FavoriteRepository. The
                    // FavoriteRepository is built per get() only through the view model factory.
                    FavoriteFragmentMembersInjector.injectRepository(instance, AppComponent.this.getCatalogueRepository());
                    return instance;
                }

                private GlobalSearchFragment injectGlobalSearchMembers(GlobalSearchFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    // Sets the SearchApi itself, not SearchRepository. The fragment and the
                    // repository share one SearchApi instance.
                    GlobalSearchFragmentMembers.setSearchHandle(fragment, AppComponent.this.getSearchApi());
                    return fragment;
                }

                private ImageDetailsFragment injectImageDetailsMembers(ImageDetailsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private LoginFragment injectLoginMembers(LoginFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private MailSentFragment injectMailSentMembers(MailSentFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private MyStoreFragment injectMyStoreMembers(MyStoreFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                private NewsFeedDetailsFragment injectNewsFeedDetailsMembers(NewsFeedDetailsFragment fragment) {
                    ListenerInjector.injectLogRoomRepository(fragment, AppComponent.this.getLogRepository());
                    ListenerInjector.injectXAnalytics(fragment, AppComponent.this.getAnalyticsTracker());
                    DependencyInjectors.injectAnalytics(fragment, AppComponent.this.getAnalytics());
                    DependencyInjectors.injectCrashlytics(fragment, AppComponent.this.getCrashlytics());
                    DependencyInjectors.injectPreferences(fragment, AppComponent.this.getSettingsStore());
                    DependencyInjectors.injectProfile(fragment, AppComponent.this.getProfileRepository());
                    return fragment;
                }

                @Override
                public void injectSportsFragment(SportsFragment fragment) {
                    // Each public inject method forwards to its private member method and drops
                    // the returned fragment.
                    injectSportsMembers(fragment);
                }

                @Override
                public void injectSearchFilterDialogFragment(SearchFilterDialogFragment fragment) {
                    injectSearchFilterDialogMembers(fragment);
                }

                @Override
                public void injectProductCardFragment(ProductCardFragment fragment) {
                    injectProductCardMembers(fragment);
                }

                @Override
                public void injectPurchasesFragment(PurchasesFragment fragment) {
                    injectPurchasesMembers(fragment);
                }

                @Override
                public void injectErrorFragment(ErrorFragment fragment) {
                    injectErrorMembers(fragment);
                }

                @Override
                public void injectPurchaseOnlineDetailsFragment(PurchaseOnlineDetailsFragment fragment) {
                    injectPurchaseOnlineDetailsMembers(fragment);
                }

                @Override
                public void injectMailSentFragment(MailSentFragment fragment) {
                    injectMailSentMembers(fragment);
                }

                @Override
                public void injectCompareFragment(CompareFragment fragment) {
                    injectCompareMembers(fragment);
                }

                @Override
                public void injectStoresFragment(StoresFragment fragment) {
                    injectStoresMembers(fragment);
                }

                @Override
                public void injectTernsPolicyFragment(TernsPolicyFragment fragment) {
                    injectTernsPolicyMembers(fragment);
                }

                @Override
                public void injectCatalogueFragment(CatalogueFragment fragment) {
                    injectCatalogueMembers(fragment);
                }

                @Override
                public void injectCatalogueFilterDialogFragment(ru.torrodex.motherapp.ui.fragments.catalogue.SearchFilterDialogFragment fragment) {
                    // Takes the catalogue-package SearchFilterDialogFragment, which is a different
                    // class from the search-package one handled by
                    // injectSearchFilterDialogFragment.
                    injectCatalogueFilterDialogMembers(fragment);
                }

                @Override
                public void injectSizeInfoFragment(SizeInfoFragment fragment) {
                    injectSizeInfoMembers(fragment);
                }

                @Override
                public void injectProfileEditFragment(ProfileEditFragment fragment) {
                    injectProfileEditMembers(fragment);
                }

                @Override
                public void injectWalkthroughtFragment(WalkthroughtFragment fragment) {
                    injectWalkthroughtMembers(fragment);
                }

                @Override
                public void injectAboutFragment(AboutFragment fragment) {
                    injectAboutMembers(fragment);
                }

                @Override
                public void injectUpdateFragment(UpdateFragment fragment) {
                    injectUpdateMembers(fragment);
                }

                @Override
                public void injectBenefitsFragment(BenefitsFragment fragment) {
                    injectBenefitsMembers(fragment);
                }

                @Override
                public void injectUserAgreementFragment(UserAgreementFragment fragment) {
                    injectUserAgreementMembers(fragment);
                }

                @Override
                public void injectRegistrationFragment(RegistrationFragment fragment) {
                    injectRegistrationMembers(fragment);
                }

                @Override
                public void injectBaseAppFragment(BaseAppFragment fragment) {
                    // Forwards to the plain six-field member method.
                    injectBaseAppMembers(fragment);
                }

                @Override
                public void injectPurchaseOfflineDetailsFragment(PurchaseOfflineDetailsFragment fragment) {
                    injectPurchaseOfflineDetailsMembers(fragment);
                }

                @Override
                public void injectCategoryProductsFragment(CategoryProductsFragment fragment) {
                    injectCategoryProductsMembers(fragment);
                }

                @Override
                public void injectBugReportDialogFragment(BugReportDialogFragment fragment) {
                    injectBugReportDialogMembers(fragment);
                }

                @Override
                public void injectMyStoreFragment(MyStoreFragment fragment) {
                    injectMyStoreMembers(fragment);
                }

                @Override
                public void injectImageDetailsFragment(ImageDetailsFragment fragment) {
                    injectImageDetailsMembers(fragment);
                }

                @Override
                public void injectSportsCatalogueFragment(SportsCatalogueFragment fragment) {
                    injectSportsCatalogueMembers(fragment);
                }

                @Override
                public void injectRestorePasswordFragment(RestorePasswordFragment fragment) {
                    injectRestorePasswordMembers(fragment);
                }

                @Override
                public void injectBaseLogFragment(BaseLogFragment fragment) {
                    // Forwards to the two-field member method.
                    injectBaseLogMembers(fragment);
                }

                @Override
                public void injectFavoriteFragment(FavoriteFragment fragment) {
                    injectFavoriteMembers(fragment);
                }

                @Override
                public void injectNewsFeedDetailsFragment(NewsFeedDetailsFragment fragment) {
                    injectNewsFeedDetailsMembers(fragment);
                }

                @Override
                public void injectProfileFragment(ProfileFragment fragment) {
                    injectProfileMembers(fragment);
                }

                @Override
                public void injectRegistrationFormFragment(RegistrationFormFragment fragment) {
                    injectRegistrationFormMembers(fragment);
                }

                @Override
                public void injectLoginFragment(LoginFragment fragment) {
                    injectLoginMembers(fragment);
                }

                @Override
                public void injectNewsFeedForYouFragment(NewsFeedForYouFragment fragment) {
                    injectNewsFeedForYouMembers(fragment);
                }

                @Override
                public void injectTechSpecFragment(TechSpecFragment fragment) {
                    injectTechSpecMembers(fragment);
                }

                @Override
                public void injectPurchasesOfflineFragment(PurchasesOfflineFragment fragment) {
                    injectPurchasesOfflineMembers(fragment);
                }

                @Override
                public void injectAgreementViewFragment(AgreementViewFragment fragment) {
                    injectAgreementViewMembers(fragment);
                }

                @Override
                public void injectReviewsFragment(ReviewsFragment fragment) {
                    injectReviewsMembers(fragment);
                }

                @Override
                public void injectServicesFragment(ServicesFragment fragment) {
                    injectServicesMembers(fragment);
                }

                @Override
                public void injectSearchStoreFragment(SearchStoreFragment fragment) {
                    injectSearchStoreMembers(fragment);
                }

                @Override
                public void injectGlobalSearchFragment(GlobalSearchFragment fragment) {
                    injectGlobalSearchMembers(fragment);
                }

                @Override
                public void injectAdvicesFragment(AdvicesFragment fragment) {
                    injectAdvicesMembers(fragment);
                }

                @Override
                public void injectScannerFragment(ScannerFragment fragment) {
                    injectScannerMembers(fragment);
                }

                @Override
                public void injectBasketFragment(BasketFragment fragment) {
                    injectBasketMembers(fragment);
                }

                /**
                 * The fragment counterpart of the activity's getActivityViewModelFactory(). It returns a one-element set
                 * with a new factory each call.
                 */
                @Override
                public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
                    return Collections.singleton(createFragmentViewModelFactory());
                }

                @Override
                public void injectBaseAppRateFragment(BaseAppRateFragment fragment) {
                    injectBaseAppRateMembers(fragment);
                }

                @Override
                public void injectNewsFeedFragment(NewsFeedFragment fragment) {
                    injectNewsFeedMembers(fragment);
                }

                /**
                 * The fragment is stored once per component. A new component comes from each
                 * builder build().
                 */
                private FragmentComponentImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                /**
                 * This is one of nine empty inject methods. The fragments they receive get no
                 * fields from this component.
                 */
                @Override
                public void injectBonusFragment(BonusFragment fragment) {}

                @Override
                public void injectSlidePage2Fragment(SlidePage2Fragment fragment) {}

                @Override
                public void injectBaseStateFragment(BaseStateFragment fragment) {}

                @Override
                public void injectSlidePage3Fragment(SlidePage3Fragment fragment) {}

                @Override
                public void injectOnboardingFragment(OnboardingFragment fragment) {}

                @Override
                public void injectUserAgreementDialogFragment(UserAgreementDialogFragment fragment) {}

                @Override
                public void injectBaseVisibilityFragment(BaseVisibilityFragment fragment) {}

                @Override
                public void injectSortingDialogFragment(SortingDialogFragment fragment) {}

                /**
                 * Takes the catalogue-package SortingDialogFragment, not the search-package one
                 * above. Like that one, it gets nothing.
                 */
                @Override
                public void injectCataloguePageFragment(ru.torrodex.motherapp.ui.fragments.catalogue.SortingDialogFragment fragment) {}
            }

            /**
             * fragment() stores the fragment and build() builds. build() may be called more than once, giving a
             * new component for the same fragment each time.
             */
            private final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                private Fragment fragment;

                @Override
                public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment) {
                    // Runs the null check through setFragment. A later call replaces the stored
                    // fragment.
                    setFragment(fragment);
                    return this;
                }

                @Override
                public FragmentContracts build() {
                    // checkBuilderRequirement throws IllegalStateException if no fragment was ever
                    // set.
                    dagger.internal.Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
                    return new FragmentComponentImpl(this.fragment);
                }

                public FragmentComponentBuilder setFragment(Fragment fragment) {
                    // checkNotNull throws NullPointerException on null, so this path never stores
                    // null.
                    dagger.internal.Preconditions.checkNotNull(fragment);
                    this.fragment = fragment;
                    return this;
                }
            }
        }

        /**
         * Same shape as the fragment builder. Each build() gives a new activity component with its own
         * provider fields.
         */
        private final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            private Activity activity;

            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
                // Delegates to setActivity for the null check. Calling it again replaces the
                // stored activity.
                setActivity(activity);
                return this;
            }

            public ActivityComponentBuilder setActivity(Activity activity) {
                dagger.internal.Preconditions.checkNotNull(activity);
                this.activity = activity;
                return this;
            }

            @Override
            public BaseActivity build() {
                // Throws IllegalStateException if no activity was set. Otherwise it returns a new
                // activity component whose provider fields are all null.
                dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
                return new ActivityComponentImpl(this.activity);
            }
        }
    }

    /**
     * Takes no input. Each build() gives an independent retained component.
     */
    private final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        @Override
        public BaseFragment build() {
            // Returns a retained component whose lifecycle slot is still a sentinel.
            return new ActivityRetainedComponentImpl();
        }
    }

    /**
     * Collects only the application context module. The other three modules have no setter and are
     * created in buildAppComponent.
     */
    public static final class Builder {
        private FirebaseModule firebaseModule;
        private NetworkModule networkModule;
        private DatabaseModule databaseModule;
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContext;

        /**
         * Null-checked on entry, so a null module fails here with NullPointerException rather than
         * later at build time.
         */
        public AppComponent.Builder appModuleBinder(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContext) {
            dagger.internal.Preconditions.checkNotNull(applicationContext);
            this.applicationContext = applicationContext;
            return this;
        }

        /**
         * Returns the component typed as BaseDelegate. Module fields stay set after a build, so a
         * second build on the same Builder shares the three module objects with the first but gets
         * all-new slots.
         */
        public BaseDelegate buildAppComponent() {
            // No setter exists for the three modules, so on the first build each is null and gets
            // a new default module.
            if (this.firebaseModule == null) {
                this.firebaseModule = new FirebaseModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            // Checked after the defaulting above. A missing context module throws
            // IllegalStateException, but the defaulted modules are already assigned by then.
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationContext, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // The argument order (Firebase, network, database, context) differs from the field
            // order, but the constructor assigns each parameter to its matching field.
            return new AppComponent(this.firebaseModule, this.networkModule, this.databaseModule, this.applicationContext);
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }
}
