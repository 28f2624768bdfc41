/*
 * Shows a product's images in a swipeable pager with a position counter, and lets the user add the
 * product to comparison or toggle it in the wishlist from the toolbar menu. On view creation it
 * subscribes to the product and wishlist LiveData, sets up the toolbar and pager, creates an empty
 * adapter, then requests the product card using the "productId" argument. A successful product
 * load refills the adapter and triggers a wishlist fetch, whose result sets the favorite icon and
 * selectedVendorId. Later favorite taps read selectedVendorId to choose between adding and
 * deleting, and wishlist errors go through reauthenticate.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.image_details

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.GalleryBinding
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel
import ru.torrodex.motherapp.ui.fragments.catalogue.adapters.ZoomPagerAdapter
import ru.torrodex.motherapp.ui.fragments.compare.CompareViewModel
import ru.torrodex.motherapp.ui.fragments.favorite.FavoriteViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper

class ImageDetailsFragment : ImageDetailsFragmentBase() {

    /**
     * Created in setupGallery with an empty product, so it stays null until then; other classes
     * can read it but only this fragment replaces it.
     */
    var galleryAdapter: ZoomPagerAdapter? = null
        private set

    /**
     * Assigned only when a product load succeeds, so before that the compare action returns early
     * and the favorite action finds no specifications.
     */
    private var product: ProductEntity? = null

    /**
     * Both viewModels() delegates are scoped to this fragment, while the compare model is scoped
     * to the activity, so its list is shared beyond this screen.
     */
    private val catalogueViewModel: CatalogueViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()
    private val compareViewModel: CompareViewModel by activityViewModels()

    private lateinit var binding: GalleryBinding
    /**
     * Assigned in onCreateOptionsMenu and read by the wishlist observer, which changes the icon of
     * the item at index 1.
     */
    private lateinit var menu: Menu

    /**
     * An empty string means the product is not known to be in the wishlist; otherwise it holds the
     * vendor id that the next favorite tap deletes.
     */
    private var selectedVendorId: String = ""

    companion object {
        val TAG = ImageDetailsFragment::class.java.simpleName
    }

    private fun updateGallery(productEntity: ProductEntity) {
        galleryAdapter?.updateImages(productEntity)
    }

    // Параметр размера изображения под размер экрана пользователя (высота)
    private fun getScreenSizeParam(): String {
        // Example: a display 1920 pixels high gives "1920x2000"; only the height comes from the
        // device and the suffix is fixed.
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.heightPixels.toString() + "x2000"
    }

    /**
     * Dialog entries and the index-to-id lookup both use the same in-stock list, so the tapped
     * label maps to the matching specification; a chosen entry without an id does not call the
     * callback.
     */
    private fun showVendorSizeDialog(onVendorSelected: (String) -> Unit) {
        val inStockSpecs = product?.vendorSpecification
            ?.filter { it.isInStock }
        val listItems = inStockSpecs
            ?.map { it.size }
            ?.toTypedArray()

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Выберите артикул/размер")
        builder.setItems(listItems) { _: DialogInterface, idx: Int ->
            val vendorId = inStockSpecs?.get(idx)?.id
            vendorId?.let { onVendorSelected.invoke(it) }
        }
        val alert = builder.create()
        alert.show()
    }

    private fun addToCompare() {
        // The elvis return leaves the whole method when no product is loaded, so no snackbar
        // appears; otherwise the Boolean from addProduct picks the message.
        if (compareViewModel.addProduct(product ?: return))
            Snackbar.make(requireView(), "Добавлено к сравнению", Snackbar.LENGTH_SHORT).show()
        else Snackbar.make(
            requireView(),
            "Не удалось добавтиь к сравнению",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Set only from the favorite menu item; the error callbacks check it so that the automatic
     * wishlist check after a product load does not show login or error prompts.
     */
    private var addToFavoriteRequested: Boolean = false

    /**
     * Example: three specifications open the size dialog, exactly one is added directly, and a
     * null or empty list does nothing. The count uses all specifications, while the dialog offers
     * only in-stock ones. A non-empty selectedVendorId deletes instead. A missing user id is sent
     * as an empty string.
     */
    private fun toggleFavorite() {

        if (selectedVendorId.isEmpty()) {

            val size = product?.vendorSpecification

            // Если размеров несколько - те показываем диалог, если же есть только
            // один размер - то добавляем в избранное по нему:

            if (size != null && size.size > 1) {
                showVendorSizeDialog {
                    // Stored before the request finishes so that the DELETED handler and the
                    // reauthentication retry can use it.
                    selectedVendorId = it
                    favoriteViewModel.addToWishList(preferencesRepository.userId ?: "", it)
                }
            } else if (size != null && size.size == 1) {
                // A single specification without an id ends the method without changing state.
                val id = size[0].id ?: return
                selectedVendorId = id
                favoriteViewModel.addToWishList(preferencesRepository.userId ?: "", id)
            }
        } else {
            favoriteViewModel.deleteFromWishList(preferencesRepository.userId ?: "", selectedVendorId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept so the wishlist observer can change the favorite icon later.
        this.menu = menu
        inflater.inflate(R.menu.image_details_fragment, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_image_details, container, false)
        // The binding wraps the view just inflated, and every other method reaches its views
        // through it.
        binding = GalleryBinding.bind(view)
        return view
    }

    protected fun setupGallery() {
        // The adapter starts with a blank ProductEntity; real images arrive through updateGallery
        // once the product loads.
        galleryAdapter = ZoomPagerAdapter(requireContext(), ProductEntity(), getScreenSizeParam())
        binding.pager.adapter = galleryAdapter
    }

    protected fun setupToolbarAndPager() {
        (activity as AppCompatActivity).setSupportActionBar(binding.detailsToolbar.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = ""
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)

        // Обработка нажатий на кнопки ПРЕДЫДУЩИЙ/СЛЕДУЮЩИЙ:
        binding.buttonPrev.setOnClickListener {
            val position = binding.pager.currentItem - 1
            binding.pager.currentItem = position
        }

        binding.buttonNext.setOnClickListener {
            val position = binding.pager.currentItem + 1
            // Example: with 5 pages and the pager on index 4, position becomes 5, equal to count,
            // so the tap is ignored; with no adapter the move is tried anyway.
            if (galleryAdapter == null || position != galleryAdapter!!.count) {
                binding.pager.currentItem = position
            }
        }

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log.d(TAG, "onPageScrollStateChanged$state")
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Called repeatedly while the user drags, so the counter is rebuilt on every
                // scroll step. Example: position 2 with 7 pages gives "3 из 7".
                val index = (position + 1).toString()
                val message = "$index из ${galleryAdapter!!.count}"
                val sign = SpannableString(message)
                sign.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue)),
                    sign.toString().indexOf(index),
                    sign.toString().indexOf(index) + index.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.imageNo.text = sign
                binding.imageNo.movementMethod = LinkMovementMethod.getInstance()
            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "onPageSelected$position")
                val index = (position + 1).toString()
                val message = "$index из ${galleryAdapter!!.count}"

                // Sets plain text without the span; the next onPageScrolled call puts the colored
                // version back.
                binding.imageNo.text = message
            }
        })
    }

    protected fun observeViewModels() {
        // подписываемся на изменения данных (обернутых в ресурс) о картльке товара
        catalogueViewModel.productLiveData.observe(viewLifecycleOwner,
            Observer { productCard ->
                when (productCard.status) {
                    DataEvent.Status.SUCCESS -> {
                        Log.d(TAG, "SUCCESS viewModel.productCardLiveData.observe -> ")

                        // The product must be stored before getWishList so the wishlist SUCCESS
                        // branch can compare its specification ids.
                        product = productCard.data
                        product?.let { updateGallery(it) }

                        // после того как карточка товара загрузилась проверим есть ли эта карточка в избранном и если да
                        // то в меню на иконку следует нарисовать успех
                        favoriteViewModel.getWishList()
                    }
                    DataEvent.Status.ERROR -> {
                        Log.d(TAG, "ERROR viewModel.productCardLiveData.observe -> ")
                        showUnknownErrorDialog()
                    }
                    DataEvent.Status.LOADING -> {
                    }
                    else -> {
                    }
                }
            })

        favoriteViewModel.wishlistLiveData.observe(
            viewLifecycleOwner,
            Observer { wishListEvent ->

                when (wishListEvent.status) {
                    DataEvent.Status.SUCCESS -> {
                        // Each wishlist id that matches one of this product's specifications fills
                        // the icon; when several match, the last one ends up in selectedVendorId.
                        // If none match, the icon is left as it was.
                        val vendorsIds = wishListEvent.data?.content?.map { it.productId }
                        val spects = product?.vendorSpecification?.map { spec -> spec.id }

                        // проверка входит ли текущий арт из певичных артов в загруженном списке избранного
                        vendorsIds?.forEach { vendorId ->
                            if (spects?.contains(vendorId) == true) {
                                menu.getItem(1).setIcon(R.drawable.ic_favorite_24_px)
                                selectedVendorId = vendorId
                            }
                        }
                    }
                    DataEvent.Status.ADDED -> {
                        menu.getItem(1).setIcon(R.drawable.ic_favorite_24_px)
                        Snackbar.make(
                            requireView(),
                            "Артикул добавлен в избранное",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    DataEvent.Status.DELETED -> {
                        // The server confirmed deletion, so the id leaves the local list before
                        // the selection is cleared.
                        favoriteViewModel.removeFromLocalWishlist(selectedVendorId)
                        selectedVendorId = ""
                        menu.getItem(1).setIcon(R.drawable.ic_favorite_border_24_px)
                        Snackbar.make(
                            requireView(),
                            "Артикул удален из избранного",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    DataEvent.Status.UNAUTHORIZED -> {
                        // Without authorization the screen treats the product as not in the
                        // wishlist.
                        selectedVendorId = ""
                        menu.getItem(1).setIcon(R.drawable.ic_favorite_border_24_px)
                    }

                    DataEvent.Status.ERROR -> {

                        // Four callbacks are passed: the first retries the wishlist work, the next
                        // two offer a login snackbar, and onError shows the generic dialog. The
                        // last three show something only after the user tapped favorite.
                        reauthenticate({

                            // если после реавторизации удалось загрузить избранное и добавляемый вендор не на этом списке, то добавить в избранное
                            if (selectedVendorId != "") {
                                val spects =
                                    product?.vendorSpecification?.map { spec -> spec.id }
                                // When the selected id is not among this product's specification
                                // ids it is added again; otherwise only the wishlist is fetched
                                // again.
                                if (spects?.contains(selectedVendorId) != true)
                                    favoriteViewModel.addToWishList(
                                        preferencesRepository.userId ?: "",
                                        selectedVendorId
                                    )
                                else favoriteViewModel.getWishList()
                            } else {
                                // после реавторизации снова получаем избранное
                                favoriteViewModel.getWishList()
                            }
                        }, {
                            if (addToFavoriteRequested) {
                                val snackBar = Snackbar.make(
                                    requireView(),
                                    "Срок действия авторизации истек",
                                    Snackbar.LENGTH_SHORT
                                )
                                // The "Войти" action navigates to the global login destination
                                // through navigateSafe.
                                snackBar.setAction("Войти") {

                                    // предлагается вход в аккаунт
                                    with(NavigationSafeHelper) { navController.navigateSafe(
                                        R.id.action_global_login_module
                                    ) }
                                }
                                snackBar.show()
                            }
                        }, {
                            if (addToFavoriteRequested) {
                                val snackBar = Snackbar.make(
                                    requireView(),
                                    "Для добавления в избранное авторизуйтесь",
                                    Snackbar.LENGTH_LONG
                                )
                                snackBar.setAction("Войти") {
                                    with(NavigationSafeHelper) { navController.navigateSafe(
                                        R.id.action_global_login_module
                                    ) }
                                }
                                snackBar.show()
                            }
                        }, onError = {
                            if (addToFavoriteRequested) {
                                showUnknownErrorDialog()
                            }
                        })
                    }
                    else -> {}
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // The home arrow pops the navigation stack instead of finishing the activity.
            android.R.id.home -> navController.navigateUp()

            R.id.ui_menu_compare -> addToCompare()

            R.id.ui_menu_favorite -> {
                // Raised before toggling so that any error reported for this request can show its
                // prompts.
                addToFavoriteRequested = true
                toggleFavorite()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the home, compare and favorite items as handled; other ids go to
        // the superclass.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        super.onActivityCreated(savedInstanceState)

        // Observers are registered before the load request at the end of this method, and the
        // adapter exists before a product result can update it.
        observeViewModels()

        setupToolbarAndPager()
        setupGallery()

        // выясним что нам за товар запросили, в запросе идентификатор товара:
        arguments?.let {
            // отправим запрос на получение информации по товару:
            catalogueViewModel.loadProductCard(it.getString("productId"))
        }
    }

    override fun getStatusBarColor(): String {
        // полностью прозрачное наложение
        return "#00444444"
    }
}
