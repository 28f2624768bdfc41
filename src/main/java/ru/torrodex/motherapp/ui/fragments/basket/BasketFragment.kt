/*
 * Renders the shopping cart, applies promo codes and runs checkout in an embedded web page. Cart
 * data arrives from BasketViewModel. An empty cart shows best offers from CatalogueViewModel; a
 * non-empty one shows items, totals and promo controls. Promo requests and checkout both call
 * updateBasket, and both read replies from basketLiveData. The flags promoPending, promoApplied
 * and promoCode coordinate them: a persistent observer updates and saves the promo state, while a
 * one-shot checkout observer opens the WebView and skips replies while a promo request is in
 * flight. The checkout page reports the order sum through a JavaScript bridge, which clears the
 * cart and logs a purchase.
 */
package ru.torrodex.motherapp.ui.fragments.basket

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.binding.BasketScreenBinding
import ru.torrodex.motherapp.model.basket.OsmoseBasket
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.basket.BasketApi
import ru.torrodex.motherapp.room.entites.CartProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel

class BasketFragment : HiltBasketFragment() {
    private lateinit var binding: BasketScreenBinding
    private val basketViewModel by viewModels<BasketViewModel>()
    private val catalogueViewModel by viewModels<CatalogueViewModel>()

    /**
     * Last non-empty item list from a SUCCESS cart reply. It is null until then, so promo actions
     * and checkout taps do nothing before the first filled cart loads.
     */
    private var cartProducts: List<CartProductEntity>? = null
    private var bestOffersAdapter: BestOffersAdapter? = null
    private var basketAdapter: BasketAdapter? = null
    /**
     * Mirrors the last isPromoApplied given to updatePromoUi. It decides whether applyPromoCode
     * cancels or applies, and whether checkout sends the basket again.
     */
    private var promoApplied = false
    /**
     * The accepted code, or "" after a rejection or cancel. savePromoCode persists it, and
     * observeBasket sends it at checkout.
     */
    private var promoCode: String? = null
    /**
     * Set when a promo request is sent; cleared when the basketLiveData observer in
     * observeViewModels receives a reply. While it is set, the checkout observer ignores replies.
     */
    private var promoPending = false
    lateinit var apiClient: BasketApi

    /**
     * These items appear only because setupToolbarAndListeners calls setHasOptionsMenu(true);
     * onOptionsItemSelected handles them.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.basket_fragment, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.v(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_basket, container, false)
        // binding is lateinit, so every listener and observer below relies on this having run
        // first.
        binding = BasketScreenBinding.bind(view)
        return view
    }

    /**
     * setupRecyclerViews recreates both adapters on each onViewCreated.
     */
    override fun onDestroy() {
        bestOffersAdapter = null
        basketAdapter = null
        super.onDestroy()
    }

    /**
     * Each known item navigates and returns true to consume the click; other ids fall through to
     * the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mi_compare -> {
                navController.navigateSafe(R.id.action_basketFragment_to_compareFragment)
                true
            }
            R.id.mi_favorite -> {
                navController.navigateSafe(R.id.action_basketFragment_to_favoriteFragment)
                true
            }
            R.id.mi_search -> {
                navController.navigateSafe(R.id.action_basketFragment_to_globalSearchFragment)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        showRatingPrompt()
        // Sends the screen-open analytics event in a coroutine on every resume, with TAG as both
        // arguments.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    /**
     * The cart list forwards row callbacks to BasketViewModel, whose LiveData then re-renders the
     * list. The best-offers row sits in the empty-cart layout and scrolls horizontally.
     */
    protected fun setupRecyclerViews() {
        basketAdapter = BasketAdapter(requireContext(), object: BasketAdapter.BasketListener {
            override fun onRemoveClick(itemEntity: CartProductEntity) {

                basketViewModel.deleteProduct(itemEntity)
            }

            override fun onProductClick(itemEntity: CartProductEntity) {
                navController.navigateSafe(
                    R.id.action_basketFragment_to_productCardFragment,
                    bundleOf("categoryId" to itemEntity?.productEntity?.itemId.toString())
                )
            }

            override fun onQuantityChange(productEntity: CartProductEntity, isPlus: Boolean?) {
                // true routes to putProductToCart and false to removeFromCart; a null isPlus
                // throws NullPointerException.
                if (isPlus!!) {
                    basketViewModel.putProductToCart(productEntity)
                } else {
                    basketViewModel.removeFromCart(productEntity)
                }
            }
        })
        binding.layoutBasketFull.basketList.layoutManager = LinearLayoutManager(requireContext())
        binding.layoutBasketFull.basketList.adapter = basketAdapter

        bestOffersAdapter = BestOffersAdapter(requireContext(), object : BestOffersAdapter.OnOfferClickListener {
            override fun onOfferClick(modelId: String, imageLink: String) {
                Log.d(TAG, "Selected bestOffers ->")
                navController.navigateSafe(
                    R.id.action_basketFragment_to_productCardFragment,
                    bundleOf("categoryId" to modelId.trim { it <= ' ' }, "url_image" to imageLink)
                )
            }
        })
        binding.layoutBasketEmpty.bestOffersList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.layoutBasketEmpty.bestOffersList.adapter = bestOffersAdapter
    }

    protected fun setupToolbarAndListeners() {
        // Both DONE and NEXT apply the code. Returning false leaves the action unconsumed, so the
        // keyboard still handles it as usual.
        binding.layoutBasketFull.promoCodeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                applyPromoCode()
            }
            false
        }
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.basket)
        }
        setHasOptionsMenu(true)
        // ADJUST_PAN shifts the window rather than resizing it, so the focused promo field stays
        // above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.layoutBasketEmpty.goToCatalogButton.setOnClickListener {
            navController.navigateSafe(R.id.action_basketFragment_to_catalogueFragment)
        }
        binding.layoutBasketFull.applyPromoButton.setOnClickListener { applyPromoCode() }
        // The tap does nothing until a non-empty cart has loaded.
        binding.layoutBasketFull.checkoutButton.setOnClickListener {
            cartProducts?.let { observeBasket(it) }
        }
    }

    /**
     * Observers attach to viewLifecycleOwner and receive values only once the view is started, so
     * the adapters created afterwards exist before the first update. getLocalCart then triggers
     * the load that the observers render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setupToolbarAndListeners()
        setupRecyclerViews()
        basketViewModel.getLocalCart()
    }

    protected fun observeViewModels() {
        basketViewModel.cartProductsLiveData.observe(viewLifecycleOwner) { data ->
            val items = data.data
            when(data.status) {
                DataEvent.Status.SUCCESS -> {
                    // An empty or null list loads seasonal and best offers and swaps to the empty
                    // layout. cartProducts keeps its previous value.
                    if (items.isNullOrEmpty()) {
                        catalogueViewModel.loadSeasonalOffers()
                        catalogueViewModel.loadBestOffInfo()
                        binding.progressBar.hide()
                        binding.layoutBasketFull.root.visibility = View.GONE
                        binding.layoutBasketEmpty.root.visibility = View.VISIBLE
                        return@observe
                    }
                    // The subtotal adds the discount back to the total: total 900 with discount
                    // 100 shows 1000 ₽.
                    val (totalPrice, discountPrice) = basketViewModel.getTotals(items)
                    binding.progressBar.hide()
                    binding.layoutBasketFull.root.visibility = View.VISIBLE
                    binding.layoutBasketEmpty.root.visibility = View.GONE
                    basketAdapter?.setItems(items)
                    cartProducts = items

                    binding.layoutBasketFull.totalText.text = "$totalPrice ₽"
                    binding.layoutBasketFull.subtotalText.text = "${totalPrice.toLong() + discountPrice.toLong()} ₽"
                    val quantity = basketViewModel.getTotalCount(items)
                    binding.layoutBasketFull.productsQtyText.text = "Товаров: $quantity"
                    // A non-zero discount gets a minus sign, so "150" shows as "−150 ₽"; empty or
                    // "0" shows "0 ₽".
                    if (!discountPrice.isNullOrEmpty() && discountPrice != "0") {
                        binding.layoutBasketFull.discountText.text = "−$discountPrice ₽"
                    } else {
                        binding.layoutBasketFull.discountText.text = "0 ₽"
                    }
                    basketViewModel.getTotalPrice(items, quantity.toLong())

                    // A stored code is resent on every cart reload, with its input and button
                    // locked until the reply arrives. The !! throws if the stored value is null.
                    val savedPromoCode = getPromoCode()
                    if (savedPromoCode?.isNotEmpty()!!) {
                        cartProducts?.let { products ->
                            binding.layoutBasketFull.promoCodeInput.isEnabled = false
                            binding.layoutBasketFull.promoCodeInput.setText(savedPromoCode)
                            binding.layoutBasketFull.applyPromoButton.isEnabled = false
                            promoPending = true
                            basketViewModel.updateBasket(products, savedPromoCode)
                        }
                    }
                }
                else -> {}
            }
        }
        // Persistent observer for promo replies. Every reply first re-enables the button, clears
        // promoPending and hides progress; then the status decides whether the promo counts as
        // applied.
        basketViewModel.basketLiveData.observe(viewLifecycleOwner) { basket ->
            binding.layoutBasketFull.applyPromoButton.isEnabled = true
            promoPending = false
            binding.progressBar.hide()
            val isPromoApplied = when(basket.status) {
                DataEvent.Status.SUCCESS -> {
                    val promoError = basket.data?.promoError
                    // A non-blank promoError is shown and counts as not applied. Otherwise the
                    // server's promoApplied flag is used, and !! throws if data or the flag is
                    // null.
                    if (!promoError.isNullOrBlank()) {
                        Snackbar.make(requireView(), promoError, Snackbar.LENGTH_LONG).show()
                        false
                    } else {
                        basket.data?.promoApplied!!
                    }
                }
                DataEvent.Status.LOADING -> {
                    binding.progressBar.show()
                    return@observe
                }
                // A promo request without a valid login (unauthorized) sends the user to sign-in with an explanatory message.
                DataEvent.Status.UNAUTHORIZED -> {
                    navController.navigateSafe(
                        R.id.action_global_login_module,
                        bundleOf("infoForUser" to "Для введения промокода необходимо войти или зарегистрироваться")
                    )
                    false
                }
                else -> false
            }

            // The input's current text becomes the stored promoCode when the promo is applied.
            updatePromoUi(
                isPromoApplied,
                binding.layoutBasketFull.promoCodeInput.text.toString(),
                basket.data
            )
        }

        // Feeds the best-offers row shown for an empty cart. A lost connection offers a retry that
        // reloads only the best offers.
        catalogueViewModel.offerItemsLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                DataEvent.Status.SUCCESS -> {
                    it.data?.let { offerItemDtoList ->
                        bestOffersAdapter!!.setItems(offerItemDtoList)
                    }
                    binding.progressBar.hide()
                }
                DataEvent.Status.ERROR -> {
                    Log.e(TAG, "ERROR catalogueViewModel.getBestOffersLiveData().observe -> ")
                    showUnknownErrorDialog(null)
                    it.error?.let { err -> firebaseCrashlytics.recordException(err) }
                    binding.progressBar.hide()
                }
                DataEvent.Status.LOADING -> {
                    binding.progressBar.show()
                }
                DataEvent.Status.NOCONNECTION -> {
                    showNoNetworkDialog { catalogueViewModel.loadBestOffInfo() }
                }
                else -> { }
            }
        }
    }

    override fun getScreenName(): String = TAG

    /**
     * Reads back the value that savePromoCode stored through the view model.
     */
    private fun getPromoCode() = basketViewModel.getPreferenceValue()

    private fun showOutOfStockSnackbar() {
        // The duration set on the next line replaces LENGTH_INDEFINITE, so the message stays for
        // 3000 ms.
        val snackbar = Snackbar.make(requireView(), "Товаров нет в наличии", Snackbar.LENGTH_INDEFINITE)
        snackbar.duration = 3000
        snackbar.show()
    }

    /**
     * With a promo already applied, no new request is sent. A new LiveData observer receives the
     * latest stored value, so the promo reply already held by basketLiveData drives the checkout.
     * Each tap registers another observer.
     */
    private fun observeBasket(cartProducts: List<CartProductEntity>) {
        if (!promoApplied)
            basketViewModel.updateBasket(cartProducts, promoCode)

        basketViewModel.basketLiveData.observe(viewLifecycleOwner, object : Observer<DataEvent<OsmoseBasket>> { override fun onChanged(basket: DataEvent<OsmoseBasket>) {
            // Stays registered while a promo request is pending, so the next non-pending reply is
            // still handled.
            if (promoPending) {
                return
            }
            // One checkout tap takes one reply, so a later basket reply (a promo code, say) does
            // not open the checkout page again.
            if (basket.status != DataEvent.Status.LOADING) basketViewModel.basketLiveData.removeObserver(this)
            when (basket.status) {
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS basketViewModel.getBasketLiveData().observe -> ")
                    binding.basketbview.visibility = View.VISIBLE
                    binding.layoutBasketFull.root.visibility = View.GONE
                    // A missing or empty item list keeps the cart layout, hides the WebView and
                    // reports that the goods are out of stock.
                    if (basket.data == null || basket.data.items == null || basket.data.items.isEmpty()) {
                        binding.basketbview.visibility = View.INVISIBLE
                        binding.layoutBasketFull.root.visibility = View.VISIBLE
                        showOutOfStockSnackbar()
                    } else {
                        configureWebView(basket.data)
                    }
                    binding.progressBar.hide()
                }
                DataEvent.Status.LOADING -> {
                    binding.progressBar.show()
                }
                DataEvent.Status.ERROR -> {
                    binding.progressBar.hide()
                    // When the error has a cause, both are logged and the cause goes to
                    // firebaseCrashlytics. Otherwise only the error is logged.
                    basket.error?.cause?.let {
                        Log.e(TAG, basket.error.message, basket.error.cause)
                        firebaseCrashlytics.recordException(it)
                    } ?: run { Log.e(TAG, "Error in basket", basket.error) }

                }
                DataEvent.Status.UNAUTHORIZED -> {
                    binding.progressBar.hide()
                    Log.w(TAG, "Seems token expired")
                    navController.navigateSafe(
                        R.id.action_global_login_module,
                        bundleOf("infoForUser" to getString(R.string.user_token_expired))

                    )
                }
                else -> {}
            }
        } })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(data: OsmoseBasket) {
        // JavaScript and DOM storage must be on for the page's own scripts and for the jQuery
        // snippets injected in onPageFinished. Content debugging follows the app's FLAG_DEBUGGABLE
        // bit.
        val webSettings: WebSettings = binding.basketbview.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        CookieManager.getInstance().setAcceptCookie(true);
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        // The client object also serves as the JavaScript bridge: onPageFinished registers it as
        // "android". Only methods marked @JavascriptInterface, here onJsPurchaseSum, are callable
        // from page script.
        binding.basketbview.webViewClient = object : WebViewClient() {
            @JavascriptInterface
            @Suppress("unused")
            fun onJsPurchaseSum(value: String) {
                // Bridge calls arrive on a background thread. Posting moves the URL check and UI
                // work to the main thread, and the sum is accepted only when isCheckoutPage
                // approves the current URL.
                binding.basketbview.post {
                    if (isCheckoutPage(binding.basketbview.url, data.url)) {
                        onCheckoutFinished(value)
                    }
                }
            }

            fun onCheckoutFinished(value: String) {
                Log.d(TAG, "Purchase on sum: $value")
                val valueD: Double = value.toDouble()
                binding.progressBar.hide()
                basketViewModel.clearBasket()
                launch {
                    xAnalytics.purchaseEvent(valueD)
                }
            }

            override fun onLoadResource(view: WebView, url: String) {
                binding.progressBar.hide()
            }

            // After each page load, three scripts run. The first hides the footer and alert
            // buttons once the DOM is ready. The second hides the header. The third re-hides a
            // dropdown every 1000 ms, since the page can show it again later.
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.hide()
                binding.basketbview.loadUrl(
                    "javascript:(function() {\n" +
                            "                        jQuery(document).ready(function(){\n" +
                            "                            jQuery('#footer').hide();\n" +
                            "                            jQuery('span.pushRight').find('.alert-button').hide();\n" +
                            "                        });\n" +
                            "                     })()"
                )
                binding.basketbview.loadUrl(
                    "javascript:(function() {\n" +
                            "                            jQuery('header').hide();\n" +
                            "                        })()"
                )
                binding.basketbview.loadUrl(
                    "javascript:(function() {\n" +
                            "                           setInterval(function(){jQuery('.webim-dropdown-mobile').hide(); }, 1000);\n" +
                            "                   })()"
                )
                binding.basketbview.addJavascriptInterface(this, "android")
                // On the payment page or a page containing the success marker, the page's
                // tc_vars.order_amount_ati_with_sf value is passed to onJsPurchaseSum.
                if (url.contains(CHECKOUT_PAYMENT_URL) || url.contains(CHECKOUT_SUCCESS_MARKER)) {
                    binding.basketbview.loadUrl("javascript:android.onJsPurchaseSum((function() { return tc_vars.order_amount_ati_with_sf; })())")
                }
            }

            // Only logs the request headers; returning null lets the WebView load the resource
            // itself.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                Log.d(TAG, "request.getRequestHeaders()::" + request.requestHeaders)
                return null
            }

            // Returning false lets the WebView follow the link itself. The progress bar shown here
            // is hidden again by onLoadResource or onPageFinished.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                Log.d("${TAG}общие ссылки URL:", request.url.toString())
                binding.progressBar.show()
                return false
            }
        }

        binding.basketbview.webChromeClient = object : WebChromeClient() {
        }

        // Cookies are cleared first. Setting the basket's cookies and loading the page happen
        // inside the callback, so the first request already carries them. A null cookie list stops
        // here without loading the page.
        CookieManager.getInstance().removeAllCookies(object : ValueCallback<Boolean> {
            override fun onReceiveValue(value: Boolean?) {
                data.cookies ?: return
                for (item in data.cookies) {
                    // Each cookie destructures into name, value, domain and path; name "sid",
                    // value " abc ", path "/" gives "sid=abc; path=/". The extra
                    // android_mobileHelper=1 cookie is set on every listed domain.
                    val (name, cookieValue, domain, path) = item
                    val cookieString = "$name=%s; path=%s"
                    val cookieData = String.format(cookieString, cookieValue.trim { it <= ' ' }, path.trim { it <= ' ' })
                    CookieManager.getInstance().setCookie(domain, cookieData)
                    CookieManager.getInstance().setCookie(domain, "android_mobileHelper=1")
                }
                // flush persists the cookies before the load, which appends fixed utm query
                // parameters to the basket URL.
                CookieManager.getInstance().flush();
                binding.basketbview.loadUrl(data.url + "?utm_source=shop-app&utm_medium=android&utm_campaign=order-cart")
            }
        })
    }

    /**
     * True only for an https URL whose host matches the payment URL's host or the basket's host,
     * and which contains the payment URL or the success marker. The payment URL itself with "?x=1"
     * passes; the same address over http does not.
     */
    private fun isCheckoutPage(pageUrl: String?, basketUrl: String?): Boolean {
        pageUrl ?: return false
        val page = Uri.parse(pageUrl)
        val host = page.host ?: return false
        val checkoutHost = Uri.parse(CHECKOUT_PAYMENT_URL).host
        val basketHost = basketUrl?.let { Uri.parse(it).host }
        return page.scheme == "https" &&
            (host == checkoutHost || host == basketHost) &&
            (pageUrl.contains(CHECKOUT_PAYMENT_URL) || pageUrl.contains(CHECKOUT_SUCCESS_MARKER))
    }

    /**
     * Saving "" after a rejection or cancel stops the next cart reload from resending a code.
     */
    private fun savePromoCode() {
        basketViewModel.savePreference(promoCode)
    }

    /**
     * Blank input is ignored. If a promo is applied, the same action cancels it by sending an
     * empty code. Otherwise the input locks and the typed code is sent. Nothing happens until
     * cartProducts is set.
     */
    private fun applyPromoCode() {
        val promoCode = binding.layoutBasketFull.promoCodeInput.text.toString()
        if (promoCode.isBlank()) {
            return
        }
        cartProducts?.let {
            binding.layoutBasketFull.applyPromoButton.isEnabled = false
            promoPending = true

            if (promoApplied) {
                basketViewModel.updateBasket(it, "")
            } else {
                binding.layoutBasketFull.promoCodeInput.isEnabled = false
                basketViewModel.updateBasket(it, promoCode)
            }
        }
    }

    /**
     * The applied state locks the input, swaps the apply icon for cancel, and shows the promo
     * saving and promo total. The other state unlocks the input and restores the total from
     * getTotals. Both paths then write promoCode back to the input, record the flag and persist
     * the code.
     */
    private fun updatePromoUi(
        isPromoApplied: Boolean,
        promoCodeValue: String,
        basket: OsmoseBasket?
    ) {
        if (isPromoApplied) {
            promoCode = promoCodeValue
            binding.layoutBasketFull.promoCodeInput.isEnabled = false
            binding.layoutBasketFull.applyPromoIcon.visibility = View.GONE
            binding.layoutBasketFull.cancelPromoIcon.visibility = View.VISIBLE
            binding.layoutBasketFull.discountPromoLayout.visibility = View.VISIBLE

            // toString turns a null promoSave into "null". A leading hyphen becomes a minus sign:
            // "-200" shows as "−200 ₽".
            val promoSaveFormatted = basket?.promoSave.toString().let {
                if (it.isNotBlank() && it.startsWith("-")) "−${it.substring(1)}" else it
            }
            binding.layoutBasketFull.discountPromoText.text = "$promoSaveFormatted ₽"
            binding.layoutBasketFull.totalText.text = "${basket?.promoTotal.toString()} ₽"
            binding.layoutBasketFull.promoCodeAcceptedText.visibility = View.VISIBLE
        } else {
            binding.layoutBasketFull.promoCodeInput.isEnabled = true
            promoCode = ""
            binding.layoutBasketFull.applyPromoIcon.visibility = View.VISIBLE
            binding.layoutBasketFull.cancelPromoIcon.visibility = View.GONE
            binding.layoutBasketFull.discountPromoText.text = "0 ₽"
            // With no loaded cart the total text is set to null, which leaves it empty.
            binding.layoutBasketFull.totalText.text = cartProducts?.let { "${basketViewModel.getTotals(it).first} ₽" }
            binding.layoutBasketFull.promoCodeAcceptedText.visibility = View.GONE
        }
        binding.layoutBasketFull.promoCodeInput.setText(promoCode)
        promoApplied = isPromoApplied
        savePromoCode()
    }

    /**
     * onPageFinished and isCheckoutPage use both URL constants to recognise the checkout pages.
     */
    companion object {
        private val TAG = BasketFragment::class.java.simpleName
        private const val CHECKOUT_PAYMENT_URL = "https://www.shop.example/ru/checkoutCartPayment"
        private const val CHECKOUT_SUCCESS_MARKER = "successAuthForUniteller"
    }
}
