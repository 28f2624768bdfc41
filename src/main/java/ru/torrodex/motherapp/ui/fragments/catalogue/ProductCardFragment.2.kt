/*
 * Shows one catalogue product: its images, sizes, prices, texts and two suggestion lists, plus
 * buttons for cart, wishlist and comparison. onCreate asks the view models to load the product and
 * suggestions for the "categoryId" argument. onActivityCreated then builds the adapters and
 * attaches the observers. When a product arrives, ProductDataObserver stores it in the product
 * field, wires the buttons through reloadCatalogue, requests the wishlist and fills the screen
 * through bindProduct. The chosen size lives in vendorId and selectedVendorSpecification.
 * bindProduct, onArticleSelected and the wishlist observer all read and write these two fields, so
 * their values steer prices, the cart button and the save button's checked state.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import java.util.Locale
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProductDetailsBinding
import ru.torrodex.motherapp.model.catalogue.OfferDto
import ru.torrodex.motherapp.model.catalogue.VendorSpecification
import ru.torrodex.motherapp.model.profile.WishlistDto
import ru.torrodex.motherapp.bestoffers.ProductsAdapter as BestOffersAdapter
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.adapters.ImagePagerAdapter
import ru.torrodex.motherapp.ui.fragments.catalogue.adapters.SizeAdapter
import ru.torrodex.motherapp.ui.fragments.compare.CompareViewModel
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager

/**
 * Acts as the size list's selection listener, so SizeAdapter reports taps on a size back through
 * onArticleSelected.
 */
class ProductCardFragment : HiltProductCardFragment(), SizeAdapter.OnArticleSelectedListener {

    /**
     * The catalogue and wishlist view models are scoped to this fragment, so each product card
     * loads its own data.
     */
    private val catalogueViewModel: CatalogueViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()
    /**
     * The comparison view model is scoped to the activity, so the comparison list outlives this
     * card and is shared with other screens of the same activity.
     */
    private val compareViewModel: CompareViewModel by activityViewModels()

    /**
     * The suggestion, size and image adapters are created in initAdapters2 and stay null until
     * then; every use goes through a safe call or an explicit assertion.
     */
    private var buyWithAdapter: BestOffersAdapter? = null
    private var youLikeAdapter: BestOffersAdapter? = null
    private var articlesAdapter: SizeAdapter? = null
    private var imagesAdapter: ImagePagerAdapter? = null

    /**
     * Assigned in onCreateOptionsMenu before basketMenuItem is set, so updateBasketBadge, which
     * only runs when basketMenuItem is non-null, never reads it uninitialised.
     */
    private lateinit var ovalFactory: berlin.volders.badger.CountBadge.Factory
    private var basketMenuItem: MenuItem? = null

    private lateinit var binding: ProductDetailsBinding

    private var optionsMenu: Menu? = null

    // Выбранный артикул
    private var selectedVendorSpecification: VendorSpecification? = null
    /**
     * Id of the chosen size. It can be prefilled from the "articleId" argument in onCreate, and
     * bindProduct then uses it to pick the matching specification.
     */
    private var vendorId: String? = null

    // Текущий товар
    private var product: ProductEntity? = null

    // Список шмоток из wishlist
    private var wishlistIds: List<String?>? = null

    // Для показа приглашения войти, когда пытаемся добавить в избранное
    private var addingToWishlist = false

    /**
     * Fills the two suggestion rows from an OfferDto; a null dto hides both rows and their titles.
     * With a dto, each row is hidden when its list is empty and otherwise shown and handed to its
     * adapter.
     */
    private fun showOffers(dto: OfferDto?) {
        if (dto != null) {
            // The block was hidden while loading; its lists decide below what it shows.
            requireView().findViewById<LinearLayoutCompat>(R.id.uiSuggestionsLayout).visibility = View.VISIBLE
            if (dto.xsell?.isEmpty()!!) {
                requireView().findViewById<TextView>(R.id.ui_title_list_buy_with_product_text_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.ui_list_buy_with_product_recycler_view).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.ui_title_list_buy_with_product_text_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.ui_list_buy_with_product_recycler_view).visibility = View.VISIBLE
                buyWithAdapter?.setProducts(dto.xsell)
            }
            if (dto.upsell?.isEmpty()!!) {
                requireView().findViewById<TextView>(R.id.ui_title_list_you_like_text_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.ui_list_you_like_recycler_view).visibility = View.GONE
            } else {
                youLikeAdapter?.setProducts(dto.upsell)
                requireView().findViewById<TextView>(R.id.ui_title_list_you_like_text_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.ui_list_you_like_recycler_view).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.ui_title_list_buy_with_product_text_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ui_list_buy_with_product_recycler_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ui_title_list_you_like_text_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ui_list_you_like_recycler_view).visibility = View.GONE
        }
    }

    /**
     * Builds the size string passed to ImagePagerAdapter from the display height in pixels, e.g. a
     * 1920 px tall display gives "1920x2000".
     */
    private val screenSizeParam: String
        get() {
            val size = DisplayMetrics()
            // If there is no activity, the metrics stay zero and the result is "0x2000".
            activity?.windowManager?.defaultDisplay?.getMetrics(size)
            return size.heightPixels.toString() + "x2000"
        }

    /**
     * Opens the reviews screen with the product's id, name, main image, review summary and notes
     * in a bundle. With no product loaded, ModelId becomes the text "null", because toString on a
     * null item id yields that.
     */
    private fun openReviews() {
        val entity: ProductEntity? = product
        val navController = navController
        val navArgs = Bundle().apply {
            putString("ModelId", entity?.itemId.toString())
            putString("ModelName", entity?.name)
            putString("ImageLink", entity?.mainImage?.link)
            putParcelable("Review", entity?.review)
            putIntArray("Notes", entity?.notes?.toIntArray())
        }
        with(NavigationSafeHelper) {
            navController.navigateSafe(R.id.action_productCardFragment_to_reviewsFragment, navArgs)
        }
    }

    /**
     * Runs on every successful product load: it wires the buttons and asks for the cart quantity,
     * whose result reaches the basket badge through cartProductsLiveData.
     */
    private fun reloadCatalogue() {
        setupListeners()
        catalogueViewModel.getCartQuantity()
    }

    /**
     * Shown only from the wishlist observer's UNAUTHORIZED branch; its action opens the login
     * module through the global action.
     */
    private fun showLoginPrompt() {
        val snackbar = Snackbar.make(requireView(), "Вы не авторизовались", 2000)
        snackbar.setAction("Войти") {
            with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_global_login_module) }
        }
        snackbar.show()
    }

    /**
     * Shared by the cart and wishlist buttons when no size has been chosen yet.
     */
    private fun showSizeNotSelected() {
        val snackbar =
            Snackbar.make(requireView(), "Размер не выбран или товара нет в наличии", 2000)
        snackbar.show()
    }

    /**
     * The action label also decides the text and the target: "КОРЗИНА" shows the cart message and
     * opens the basket, while "ИЗБРАННОЕ" opens favorites. Any other label gets the wishlist text
     * but navigates nowhere.
     */
    private fun showCartOrWishlistSnackbar(action: String) {
        val text = if (action == "КОРЗИНА") "Товар добавлен в корзину" else "Товар добавлен\n в избранное"
        val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE)
        // Overrides the indefinite length set at creation, so the bar closes after 3000 ms.
        snackbar.duration = 3000
        //Этот обработчик определяет куда перейдет приложение при клике на всплывающее меню
        snackbar.setAction(action) {
            if (action == "ИЗБРАННОЕ") {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_favoriteFragment)
                }
            }
            if (action == "КОРЗИНА") {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_basketFragment)
                }
            }
        }
        snackbar.show()
    }

    /**
     * A null count leaves the badge as it is, and nothing happens before the options menu has
     * provided basketMenuItem.
     */
    private fun updateBasketBadge(count: Int?) {
        if (count != null) {
            basketMenuItem?.let { item ->
                (berlin.volders.badger.Badger.sett(item, ovalFactory) as berlin.volders.badger.CountBadge).setCount(count)
            }
        }
    }

    /**
     * Shows either the plain price or the promo block, never both. A promo price of null or zero
     * counts as no promotion.
     */
    private fun updatePrices(price: Long?, promoPrice: Long?) {
        if (promoPrice != null && promoPrice != 0L) {
            // Обычная цена скрыта, показываем старую (зачеркнутую) и промо цену
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_product_price_linear_layout).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_promo_product_price_linear_layout).visibility =
                View.VISIBLE
            // Разряды разделяем тонким пробелом, в конце знак рубля
            val price1 = String.format("%,d", price!!).replace(",", "\u200A") + " ₽"
            // Старая цена - зачеркнутая
            requireView().findViewById<TextView>(R.id.ui_old_price_text_view).also {
                it.text = price1
                // Adds the strike-through flag on top of the existing paint flags, leaving the
                // other flags untouched.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            val price2 = String.format("%,d", promoPrice).replace(",", "\u200A") + " ₽"
            // Промо цена
            requireView().findViewById<TextView>(R.id.ui_product_price_promo_text_view).text = price2
            // Если промо цена есть то считаем процент скидки
            val price3 = "-" + (100 - (promoPrice / price.toDouble() * 100).roundToInt()) + "%"
            // Discount is 100 minus the rounded ratio percentage, e.g. price 2000 and promo 1500
            // give 75, so the label reads "-25%".
            requireView().findViewById<TextView>(R.id.ui_discount_text_view).text = price3
        } else {
            // Цена без скидки
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_product_price_linear_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_promo_product_price_linear_layout).visibility = View.GONE
            val price1 = String.format("%,d", price!!).replace(",", "\u200A") + " ₽"
            requireView().findViewById<TextView>(R.id.ui_product_price_text_view).text = price1
        }
    }

    /**
     * Fills every product widget from a loaded entity and decides the current size. A single
     * specification is chosen automatically; otherwise the one whose id equals vendorId is used.
     * The prices then come from that specification, or from the product when none matches.
     */
    private fun bindProduct(entity: ProductEntity) {
        requireView().findViewById<TextView>(R.id.ui_image_number_text_view).visibility = View.VISIBLE
        requireView().findViewById<SaveViewPager>(R.id.ui_image_view_pager).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.ui_product_not_found_text_view).visibility = View.GONE
        // Hides the spinner here as well, so a rebind never leaves it spinning over the content.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).hide()
        imagesAdapter?.updateImages(entity)
        // Отображаем рейтинг товара
        if (entity.review?.rating!! > 0.0f) {
            val s2 = entity.review?.rating.toString()
            val s3 = "$s2(${entity.review?.count})"
            // Rating and review count are joined, e.g. rating 4.5 and count 12 show "4.5(12)".
            requireView().findViewById<TextView>(R.id.ui_digital_rate_text_view).text = s3
        } else {
            requireView().findViewById<TextView>(R.id.ui_digital_rate_text_view).text = "Нет оценок"
        }
        // заводим данные по размерам для адаптера
        entity.vendorSpecification?.toList()?.let { articlesAdapter?.setArticles(it) }
        // Когда только один артикул, то текущим является он и размеры выбирать не надо
        if (entity.vendorSpecification?.size == 1) {
            // With exactly one specification it becomes the selection without any tap, and its id
            // overwrites any vendorId taken from the arguments.
            selectedVendorSpecification = entity.vendorSpecification?.get(0)
            vendorId = selectedVendorSpecification?.id
            // Если элементы только один, то выбор размера не отображаем
            requireView().findViewById<LinearLayout>(R.id.ui_size_info_layout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ui_articles_list_recycler_view).visibility = View.GONE
        }
        // Skip отображение вигетов если нет размеров
        if (entity.vendorSpecification.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.ui_articles_list_recycler_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ui_size_info_layout).visibility = View.GONE
        }
        // устанавливаем текущий артикул
        entity.selectedVendorSpecification = entity.vendorSpecification
            ?.filter { vs -> vs.id == vendorId }
            ?.firstOrNull()
        // The filter gives null when vendorId matches no specification, so a stale or missing
        // article id leaves no size selected and the cart button will ask for one.
        selectedVendorSpecification = entity.selectedVendorSpecification
        // и выбранный на адаптере
        vendorId?.let { articlesAdapter?.selectArticle(it) }
        // Если текущая специфика то ее, если нет то базовую берем из модели
        if (entity.selectedVendorSpecification != null) {
            updatePrices(entity.selectedVendorSpecification?.price, entity.selectedVendorSpecification?.promoPrice)
        } else {
            // Falls back to the product-level prices when no size is selected.
            updatePrices(entity.price, entity.promoPrice)
        }
        // Заголовок в верхний регистр
        requireView().findViewById<TextView>(R.id.ui_product_card_name_text_view).text =
            entity.name?.uppercase(Locale.getDefault())
        if (entity.texts?.designedFor != null) {
            requireView().findViewById<TextView>(R.id.ui_designed_for_text_view).text =
                entity.texts?.designedFor
        } else {
            // This view is only ever hidden here, never shown again, so a product without this
            // text hides the view for as long as this view lives.
            requireView().findViewById<TextView>(R.id.ui_designed_for_text_view).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.ui_brand_text_view).text = entity.brand?.name
        // Отображение гарантии
        if (entity.texts?.guarantee != null && entity.texts?.guarantee != "0") {
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_guarantee_linear_layout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.ui_guarantee_text_view).text = entity.texts?.guarantee
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_guarantee_linear_layout).visibility = View.GONE
        }
        // Отображение оценки тестеров
        if (entity.texts?.test != null) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_test_linear_layout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.ui_test_text_view).text =
                entity.texts?.test
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_test_linear_layout).visibility =
                View.GONE
        }
    }

    /**
     * Inflates the menu, then builds the badge factory that anchors an oval badge at the bottom
     * end of the icon, using the two theme colours. After that it starts observing the cart so the
     * basket icon shows the current item count.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.product_card_fragment, menu)

        optionsMenu = menu

        val gravity = Gravity.BOTTOM or Gravity.END
        val anchorViewRelativePosition = berlin.volders.badger.BadgeShape.oval(0.6f, 1.0f, gravity)
        val badgeBackgroundColor = ContextCompat.getColor(requireContext(), R.color.decathlon_blue)
        val badgeTextColor = ContextCompat.getColor(requireContext(), R.color.white)

        ovalFactory = berlin.volders.badger.CountBadge.Factory(
            anchorViewRelativePosition,
            badgeBackgroundColor,
            badgeTextColor
        )

        // Kept so updateBasketBadge can reach the basket item outside this callback.
        basketMenuItem = menu.findItem(R.id.mi_basket)

        // Only SUCCESS events update the badge; loading and error events leave the old count in
        // place.
        catalogueViewModel.cartProductsLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource.status == DataEvent.Status.SUCCESS) {
                updateBasketBadge(resource.data?.size)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated from the layout and the binding is attached to it; the rest of the
        // code mostly looks up views by id through requireView.
        val view = inflater.inflate(R.layout.fragment_product_card, container, false)

        binding = ProductDetailsBinding.bind(view)

        return view
    }

    /**
     * Drops the image and suggestion adapters together with the view; initAdapters2 creates fresh
     * ones for the next view.
     */
    override fun onDestroyView() {
        imagesAdapter = null
        youLikeAdapter = null
        buyWithAdapter = null
        super.onDestroyView()
    }

    /**
     * Handles the four toolbar items: basket, compare and favorite navigate to their screens,
     * share sends a link. Any other item, such as the home button, goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mi_basket -> {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_basketFragment)
                }
                true
            }
            R.id.mi_compare -> {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_compareFragment)
                }
                true
            }
            R.id.mi_favorite -> {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_favoriteFragment)
                }
                true
            }
            R.id.mi_share -> {
                shareProduct()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //	Инициализация адаптеров
    protected fun initAdapters2() {
        // Creates the image pager, size grid and both suggestion rows. It runs from
        // onActivityCreated, after onCreateView, so the views it looks up already exist.
        Log.d(TAG, "initAdapters() ->")

        val activity = requireActivity()
        // The pager starts with an empty product; bindProduct later hands it the real one through
        // updateImages.
        val emptyProduct = ProductEntity()
        val screenSizeParam = screenSizeParam

        val onImageClickListener = object : ImagePagerAdapter.OnImageClickListener {
            override fun onImageClick() {
                // The image viewer is opened with the id from the "categoryId" argument; without
                // that argument a tap does nothing.
                val productId = arguments?.getString("categoryId")
                if (productId != null) {
                    with(NavigationSafeHelper) {
                        navController.navigateSafe(
                            R.id.action_productCardFragment_to_imageDetailsFragment,
                            bundleOf("productId" to productId)
                        )
                    }
                }
            }
        }

        imagesAdapter = ImagePagerAdapter(activity, emptyProduct, screenSizeParam, onImageClickListener)
        view?.findViewById<SaveViewPager>(R.id.ui_image_view_pager)?.adapter = imagesAdapter

        // Выбор артикула Vendor Specification Adapter
        articlesAdapter = SizeAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.ui_articles_list_recycler_view).also {
            // Sizes are laid out four per row.
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            it.adapter = articlesAdapter
        }

        // РЕКОМЕНДУЕТСЯ ВМЕСТЕ
        val buyWithClickListener = object : BestOffersAdapter.OnProductClickListener {
            override fun onProductClicked(modelId: String) {
                Log.d(TAG, "Selected " + "personalOffers" + " ->")
                with(NavigationSafeHelper) {
                    navController.navigateSafe(
                        R.id.action_productCardFragment_self, bundleOf("categoryId" to modelId)
                    )
                }
            }
        }
        buyWithAdapter = BestOffersAdapter(requireContext(), buyWithClickListener)
        requireView().findViewById<RecyclerView>(R.id.ui_list_buy_with_product_recycler_view).also {
            it.layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )
            it.adapter = buyWithAdapter
        }

        // ВАМ ТАКЖЕ ПОНРАВИТСЯ
        val youLikeClickListener = object : BestOffersAdapter.OnProductClickListener {
            override fun onProductClicked(modelId: String) {
                Log.d(TAG, "Selected " + "bestOffers" + " ->")
                with(NavigationSafeHelper) {
                    navController.navigateSafe(
                        R.id.action_productCardFragment_self, bundleOf("categoryId" to modelId)
                    )
                }
            }
        }
        youLikeAdapter = BestOffersAdapter(requireContext(), youLikeClickListener)
        requireView().findViewById<RecyclerView>(R.id.ui_list_you_like_recycler_view).also {
            it.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = youLikeAdapter
        }
    }

    /**
     * Logs a screen-open event on every resume, inside the coroutine scope the fragment provides.
     */
    override fun onResume() {
        super.onResume()
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    // Конфигурация кнопочек
    protected fun setupListeners() {
        // Installs the toolbar, enables the up arrow and clears the title. It also requests an
        // options menu, which makes onCreateOptionsMenu run and the basket badge appear.
        binding.run {
            val supportActivity = activity as AppCompatActivity
            supportActivity.setSupportActionBar(toolbarInclude.toolbar)
            supportActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActivity.supportActionBar?.setTitle("")
            setHasOptionsMenu(true)

            requireView().findViewById<LinearLayoutCompat>(R.id.ui_go_to_benefit_linear_layout).setOnClickListener {
                val bundle = Bundle()
                // The benefits, tech-spec and advices screens each receive the product id read at
                // click time, so they see the product loaded most recently.
                bundle.putString("ModelId", product?.itemId.toString())
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_benefitsFragment, bundle)
                }
            }
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_go_to_techspec_linear_layout).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("ModelId", product?.itemId.toString())
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_techSpecFragment, bundle)
                }
            }
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_go_to_advices_linear_layout).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("ModelId", product?.itemId.toString())
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_advicesFragment, bundle)
                }
            }
            // Переход к отзывам по нажатию на количество отзывов
            requireView().findViewById<LinearLayoutCompat>(R.id.ui_go_to_reviews_linear_layout).setOnClickListener {
                openReviews()
            }
            // Открываем полноэкранный режим для просмотра картинок
            requireView().findViewById<FrameLayout>(R.id.ui_view_pager_frame_layout).setOnClickListener {
                with(NavigationSafeHelper) {
                    navController.navigateSafe(R.id.action_productCardFragment_to_imageDetailsFragment)
                }
            }
            // Добавляем в корзину
            requireView().findViewById<MaterialButton>(R.id.ui_basket_button).setOnClickListener {
                // Adding to the cart needs a chosen size; the chosen specification is stored on
                // the product before it is passed to the view model.
                val p = product
                if (selectedVendorSpecification != null) {
                    p?.selectedVendorSpecification = selectedVendorSpecification
                    catalogueViewModel.putProductToCart(p)
                    showCartOrWishlistSnackbar("КОРЗИНА")
                } else {
                    showSizeNotSelected()
                }
            }
            // Добавляем товар в список желаний
            requireView().findViewById<MaterialButton>(R.id.ui_save_button).setOnClickListener {
                // This flag is read and reset by the UNAUTHORIZED branch of the wishlist observer.
                addingToWishlist = true
                // An empty or missing vendorId undoes the button's toggle and asks for a size.
                // Otherwise the button's checked state at click time decides between add and
                // remove.
                val vendor = vendorId
                val btn = requireView().findViewById<MaterialButton>(R.id.ui_save_button)
                if (vendor.isNullOrEmpty()) {
                    btn.isChecked = false
                    showSizeNotSelected()
                } else {
                    if (btn.isChecked) {
                        // The wishlist id saved by the wishlist observer is used, or an empty
                        // string before any id is known.
                        val id = favoriteViewModel.wishlistId.orEmpty()
                        favoriteViewModel.addToWishList(id, vendor)
                    } else {
                        if (!btn.isChecked) {
                            val id = favoriteViewModel.wishlistId.orEmpty()
                            favoriteViewModel.deleteFromWishList(id, vendor)
                        }
                    }
                }
            }
            // Добавляем товар в сравнение
            requireView().findViewById<MaterialButton>(R.id.ui_compare_button).setOnClickListener {
                // Three cases: not full and not yet compared adds the product, full and not
                // compared refuses, and already compared removes it. The button's checked state is
                // set to match each outcome.
                if (!compareViewModel.isFull() && !compareViewModel.containsProduct(product!!)) {
                    Log.d(TAG, "Added for comparsion")
                    compareViewModel.addProduct(product!!)
                    requireView().findViewById<MaterialButton>(R.id.ui_compare_button).isChecked =
                        true
                    val snackbar =
                        Snackbar.make(requireView(), "Товар добавлен в сравнение", 3000)
                    snackbar.setAction(R.string.compare) {
                        with(NavigationSafeHelper) {
                            navController.navigateSafe(R.id.action_productCardFragment_to_compareFragment)
                        }
                    }
                    snackbar.show()
                } else if (compareViewModel.isFull() && !compareViewModel.containsProduct(product!!)) {
                    Log.d(TAG, "comparsionList full")
                    requireView().findViewById<MaterialButton>(R.id.ui_compare_button).isChecked =
                        false
                    val snackbar =
                        Snackbar.make(
                            requireView(),
                            "К сравнению можно добавить только 3 товара",
                            3000
                        )
                    snackbar.setAction("К списку") {
                        with(NavigationSafeHelper) {
                            navController.navigateSafe(R.id.action_productCardFragment_to_compareFragment)
                        }
                    }
                    snackbar.show()
                } else if (compareViewModel.containsProduct(product!!)) {
                    Log.d(TAG, "Removed from comparsion")
                    compareViewModel.removeProduct(product!!)
                    requireView().findViewById<MaterialButton>(R.id.ui_compare_button).isChecked =
                        false
                    Snackbar.make(
                        requireView(),
                        "Товар удален из в сравнения",
                        3000
                    ).show()
                }
            }

            // Скрываем счетчик изображений
            requireView().findViewById<TextView>(R.id.ui_image_number_text_view).visibility = View.INVISIBLE

            // Переход к отзывам по нажатию на оценку и звездочки
            requireView().findViewById<AppCompatImageView>(R.id.ui_rating_bar_image_view).setOnClickListener {
                openReviews()
            }
            requireView().findViewById<TextView>(R.id.ui_digital_rate_text_view).setOnClickListener {
                openReviews()
            }
            requireView().findViewById<SaveViewPager>(R.id.ui_image_view_pager).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    // This method will be invoked when the current page is scrolled
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Builds "n / count" with only the current number coloured, e.g. position
                        // 0 of 5 images gives "1 / 5" with the "1" blue. indexOf finds the first
                        // occurrence, which is always the leading number.
                        val number = (position + 1).toString()
                        val count = imagesAdapter!!.count
                        val numberOf = "$number / $count"
                        val spannable = SpannableString(numberOf)
                        // Set color
                        val start = spannable.toString().indexOf(number)
                        val end = start + number.length
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.blue
                                )
                            ),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val textView = view?.findViewById<TextView>(R.id.ui_image_number_text_view)
                        textView?.setText(spannable, TextView.BufferType.SPANNABLE)
                        // Sets a link movement method on the counter; the text itself carries only
                        // a colour span.
                        textView?.movementMethod = LinkMovementMethod.getInstance()
                    }

                    // Called when the scroll state changes:
                    // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
                    override fun onPageScrollStateChanged(state: Int) {
                        Log.d(TAG, "onPageScrollStateChanged$state")
                    }

                    // This method will be invoked when a new page becomes
                    // selected.
                    override fun onPageSelected(position: Int) {
                        Log.d(TAG, "onPageSelected$position")
                        // Writes the same counter as plain text without the colour span.
                        val count = imagesAdapter?.count
                        val positionString = "${(position + 1)} / $count"
                        requireView().findViewById<TextView>(R.id.ui_image_number_text_view).text =
                            positionString
                    }
                })
        }
    }

    //	Подключение наблюдателей к виевмоделам
    protected fun observeViewModels() {
        // The product stream is handled by ProductDataObserver, which holds this fragment and
        // drives binding.
        catalogueViewModel.productLiveData.observe(
            viewLifecycleOwner, ProductDataObserver(this)
        )
        // Suggestions: LOADING hides the whole block, SUCCESS lets showOffers reveal it, and ERROR
        // only logs while leaving the block as it is.
        catalogueViewModel.offerLiveData.observe(viewLifecycleOwner) { dtoResource ->
            val status: DataEvent.Status = dtoResource.status
            val data: OfferDto? = dtoResource.data
            val e = dtoResource.error
            when (status) {
                DataEvent.Status.SUCCESS -> {
                    showOffers(data)
                }
                DataEvent.Status.LOADING -> {
                    requireView().findViewById<LinearLayoutCompat>(R.id.uiSuggestionsLayout).visibility =
                        View.GONE
                }
                DataEvent.Status.ERROR -> {
                    Log.e(TAG, "ERROR catalogueViewModel.modelSuggestionsLiveData.observe -> ${e?.message}")
                }
                else -> {
                }
            }
        }
        //        Наблюдатель за состоянием списка избранного
        favoriteViewModel.wishlistLiveData.observe(viewLifecycleOwner) { listDataEvent ->
            val status: DataEvent.Status = listDataEvent.status
            val data: WishlistDto? = listDataEvent.data
            when (status) {
                DataEvent.Status.SUCCESS -> {
                    // The wishlist id is saved on SUCCESS, DELETED and ADDED, so later add and
                    // remove calls use the current id. Callers substitute an empty string while it
                    // is unknown.
                    favoriteViewModel.wishlistId = data?.wishlistId
                    // Устанавливаем признаки избранности и совпадения с сохраненными вариантами
                    wishlistIds = data?.content?.map { it.productId } // список из идентификаторов
                    // The result is null only when no list was received; then the button keeps its
                    // current state.
                    val chosen = wishlistIds?.contains(vendorId)
                    if (chosen != null) {
                        requireView().findViewById<MaterialButton>(R.id.ui_save_button).isChecked =
                            chosen
                    }
                }
                DataEvent.Status.UNAUTHORIZED -> {
                    // Обрабатываем только в случае доб/удаления
                    if (addingToWishlist) {
                        showLoginPrompt()
                        requireView().findViewById<MaterialButton>(R.id.ui_save_button).isChecked =
                            false
                        addingToWishlist = false
                    }
                }
                DataEvent.Status.DELETED -> {
                    favoriteViewModel.wishlistId = data?.wishlistId
                    // Если элемент удален то обновляем лист артикулов
                    wishlistIds =
                        data?.content?.map { it.productId } // список из идентификаторов
                    // After a removal the button is unchecked and the size list is redrawn against
                    // the new ids.
                    requireView().findViewById<MaterialButton>(R.id.ui_save_button).isChecked = false
                    // Оповещаем адаптер
                    articlesAdapter?.notifyDataSetChanged()
                }
                DataEvent.Status.ADDED -> {
                    favoriteViewModel.wishlistId = data?.wishlistId
                    wishlistIds = data?.content?.map { it.productId }
                    requireView().findViewById<MaterialButton>(R.id.ui_save_button).isChecked = true
                }
                DataEvent.Status.EMPTY -> {
                    // Для этого есть ADDED
                }

                else -> {
                    val wishlistId: String? = data?.wishlistId
                    wishlistId?.let { favoriteViewModel.wishlistId = it }
                }
            }
        }
    }

    /**
     * Отправляет интент с ссылкой на товар.
     */
    fun shareProduct() {
        // Logs a share event, then offers a plain-text ACTION_SEND through a chooser with the app
        // name as subject. The product's own url is used when present, otherwise one built from
        // the item id; any exception is logged instead of thrown.
        try {
            firebaseAnalytics.logEvent(
                "share",
                bundleOf(
                    "content_type" to "ProductCard",
                    "item_id" to product?.itemId.toString(),
                    "method" to "Share button click"
                )
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.application_name))
            val url: String = product?.url ?: ("https://shop.example/kupit/" + product?.itemId)
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
            Log.e(TAG, "Share activity error", e)
        }
    }

    //  Колбэк адаптера при выборе артикула - обрабатываем выбор шмотки
    override fun onArticleSelected(vs: VendorSpecification?) {
        // Both ids null also counts as unchanged, so the rest of the method is skipped.
        if (vendorId == vs?.id) {
            // Если не изменился, то и обновлять не надо (клик по уже активному)
            return
        }
        vendorId = vs?.id
        selectedVendorSpecification = vs
        // Устанавливаем флаг избранный или нет
        val chosen = wishlistIds?.contains(vendorId)
        if (chosen != null) {
            requireView().findViewById<MaterialButton>(R.id.ui_save_button).isChecked = chosen
        }
        // Обновляем цены
        if (vs != null) {
            updatePrices(vs.price, vs.promoPrice)
        } else {
            // A null selection falls back to the product-level prices.
            updatePrices(product?.price, product?.promoPrice)
        }
    }

    /**
     * The order matters: the adapters must exist before the observers start, because the observers
     * hand data to them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAdapters2()
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both loads start once, when the fragment is created, keyed by the "categoryId" argument;
        // without it nothing loads.
        arguments?.getString("categoryId")?.let {
            catalogueViewModel.loadProductCard(it)
            catalogueViewModel.loadModelSuggestions(it)
        }
        arguments?.getString("articleId")?.let {
            vendorId = it
        }
    }

    /**
     * A fully transparent ARGB colour.
     */
    override fun getStatusBarColor(): String = "#00000000"

    /**
     * Observer for product events that holds its fragment explicitly and reaches into its private
     * members. SUCCESS binds the product or shows the not-found message, ERROR hides the spinner
     * and leaves the screen, and LOADING shows the spinner.
     */
    class ProductDataObserver(private val productCardFragment: ProductCardFragment) : Observer<DataEvent<ProductEntity?>> {

        override fun onChanged(productEntityDataEvent: DataEvent<ProductEntity?>) {
            when (productEntityDataEvent.status) {
                DataEvent.Status.SUCCESS -> {
                    val bundle = Bundle().apply {
                        // The size-chart url is captured when the event arrives, so the click
                        // handler opens the chart of this product.
                        putString("url", productEntityDataEvent.data?.sizeUrl)
                    }
                    productCardFragment.requireView().findViewById<LinearLayout>(R.id.size_chart_linear_layout)
                        .setOnClickListener {
                            with(NavigationSafeHelper) {
                                productCardFragment.navController.navigateSafe(
                                    R.id.action_productCardFragment_to_sizeInfoFragment,
                                    bundle
                                )
                            }
                        }

                    // Wires the buttons and refreshes the cart count before the product fields are
                    // filled in.
                    productCardFragment.reloadCatalogue()

                    productCardFragment.requireView()
                        .findViewById<TextView>(R.id.ui_product_not_found_text_view)
                        .setVisibility(View.GONE)

                    productEntityDataEvent.data?.let { productEntity ->
                        productCardFragment.apply {
                            // Stored before bindProduct and the button handlers run, since those
                            // read the product field.
                            product = productEntity
                            (activity as AppCompatActivity).supportActionBar?.let {
                                it.setTitle("Артикул " + product?.itemId)
                            }

                            // Requests the wishlist on every product load, so the save button
                            // reflects the current wishlist.
                            favoriteViewModel.getWishList()
                            bindProduct(productEntity)

                            //checking the chip
                            if (compareViewModel.containsProduct(productEntity))
                                requireView()
                                    .findViewById<MaterialButton>(R.id.ui_compare_button)
                                    .setChecked(true)

                            requireView()
                                .findViewById<NestedScrollView>(R.id.ui_scroll_view)
                                .setVisibility(View.VISIBLE)

                            requireView()
                                .findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar)
                                .hide()

                            // Stores the shown product locally
                            launch {
                                xAnalytics.itemViewEvent(productEntity)
                            }
                        }
                    } ?: run {
                        productCardFragment.requireView()
                            .findViewById<TextView>(R.id.ui_product_not_found_text_view)
                            .setVisibility(View.VISIBLE)
                        productCardFragment.requireView()
                            .findViewById<NestedScrollView>(R.id.ui_scroll_view)
                            .setVisibility(View.GONE)

                        productCardFragment.requireView()
                            .findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar)
                            .hide()
                    }
                }
                DataEvent.Status.ERROR -> {
                    Log.e(
                        TAG,
                        "ERROR catalogueViewModel.productCardLiveData.observe -> "
                    )

                    productCardFragment.requireView()
                        .findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar)
                        .hide()

                    // Navigation back is posted to the view's queue, so it runs after this
                    // observer callback has returned.
                    productCardFragment.requireView().post(Runnable {
                        productCardFragment.navController.popBackStack()
                    })
                }
                DataEvent.Status.LOADING -> {
                    productCardFragment.requireView()
                        .findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar)
                        .show()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Log tag equal to the class's simple name.
         */
        private val TAG = ProductCardFragment::class.java.simpleName
    }
}
