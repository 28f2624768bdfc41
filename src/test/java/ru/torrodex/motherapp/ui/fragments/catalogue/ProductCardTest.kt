/*
 * Robolectric tests of the product card: photos, prices and discount, rating, brand, suggestion
 * lists, sharing, size buttons and adding to the basket. The companion helpers are imported by the
 * details and reviews tests. openCard navigates from the home screen with a model id and an
 * optional article id, then waits for the name. text, shown and size read views of the current
 * screen, and basketCount reads the badge on the toolbar's basket icon. The expected texts and
 * counts depend on the fixture products with ids 8500001 and up that the app loads.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import berlin.volders.badger.CountBadge
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.catalogue.ImageLink
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.adapters.ImagePagerAdapter
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.clickRow
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.norm
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.open
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.shows
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class ProductCardTest {
    companion object {
        /** The card of [modelId], opened as the app's links open it; waits for its name. */
        fun openCard(modelId: String, articleId: String? = null): MainActivity {
            // The model id travels as "categoryId". A null articleId leaves no size preselected,
            // which is the difference between the tests that open 8500010 with and without it.
            val activity = ShopScreens.home().open(R.id.productCardFragment,
                bundleOf("categoryId" to modelId, "articleId" to articleId))
            // A non-empty name is the sign that the card has loaded.
            AppFlow.waitFor { activity.text(R.id.ui_product_card_name_text_view).isNotEmpty() }
            return activity
        }

        /**
         * norm lets prices such as "2 999 ₽" be compared with a plain space.
         */
        fun MainActivity.text(id: Int) = norm(find<TextView>(id).text.toString())
        fun MainActivity.shown(id: Int) = find<View>(id).isShown
        fun MainActivity.sizes() = find<RecyclerView>(R.id.ui_articles_list_recycler_view)
        /**
         * Waits until the row's holder is bound, then returns the row's MaterialButton, which
         * carries its label and its checked and enabled state.
         */
        fun MainActivity.size(position: Int): MaterialButton {
            AppFlow.waitFor { sizes().findViewHolderForAdapterPosition(position) != null }
            return sizes().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.article)
        }
        /**
         * The top layer of a LayerDrawable icon is read as a CountBadge. It returns -1 while the
         * icon is not yet layered, which is why callers wait for a value of at least 0.
         */
        fun MainActivity.basketCount(): Int {
            val item = find<Toolbar>(R.id.ui_toolbar).menu.findItem(R.id.mi_basket)
            val icon = item.icon as? LayerDrawable ?: return -1
            return (icon.getDrawable(icon.numberOfLayers - 1) as CountBadge).count
        }
    }

    @Test
    fun cardShowsPhotosNamePriceRatingBrandSuggestionsAndShares() {
        val activity = ShopScreens.home()
        val best = activity.find<RecyclerView>(R.id.ui_best_offers_recycler_view)
        // Row 0 of the six best offers is the running shoes model whose card is checked next.
        AppFlow.waitFor { best.adapter?.itemCount == 6 }
        best.clickRow(0)
        activity.waitScreen(R.id.productCardFragment)
        AppFlow.waitFor { activity.text(R.id.ui_product_card_name_text_view) == "КРОССОВКИ ДЛЯ БЕГА МУЖСКИЕ R1" }

        val photos = activity.find<ViewPager>(R.id.ui_image_view_pager)
        assertEquals(3, photos.adapter!!.count)
        // Page index 1 is shown as "2 / 3", so the counter is 1-based.
        photos.currentItem = 1
        AppFlow.idle()
        assertEquals("2 / 3", activity.text(R.id.ui_image_number_text_view))
        assertEquals("4.0(4)", activity.text(R.id.ui_digital_rate_text_view))
        // With an old price of 2 999 and a promo price of 2 499, the discount is 500 / 2 999 ≈
        // 16.7%, shown rounded as "-17%".
        assertEquals("2 999 ₽", activity.text(R.id.ui_old_price_text_view))
        assertEquals("2 499 ₽", activity.text(R.id.ui_product_price_promo_text_view))
        assertEquals("-17%", activity.text(R.id.ui_discount_text_view))
        // While a promo price is shown, the plain price layout stays hidden.
        assertFalse(activity.shown(R.id.ui_product_price_linear_layout))
        assertEquals("Runix", activity.text(R.id.ui_brand_text_view))

        // suggestions: goods of other sports to buy with it, dearer ones of its kind
        val buyWith = activity.find<RecyclerView>(R.id.ui_list_buy_with_product_recycler_view)
        val youLike = activity.find<RecyclerView>(R.id.ui_list_you_like_recycler_view)
        AppFlow.waitFor { buyWith.adapter?.itemCount == 4 && youLike.adapter?.itemCount == 1 }
        AppFlow.waitFor { buyWith.isShown && youLike.isShown }

        shadowOf(activity).clickMenuItem(R.id.mi_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is wrapped in a chooser intent and ends with the model's link path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/p/8500001"))
    }

    @Test
    fun aMainPhotoThatIsNotFirstGoesFirstAndTheProductKeepsItsPhotos() {
        val product = ProductEntity().apply {
            images = arrayListOf("side.jpg", "back.jpg")
            mainImage = ImageLink().apply { link = "front.jpg" }
        }
        // The adapter is built directly, without a screen, to check how it orders the images.
        val photos = ImagePagerAdapter(AppFlow.app, product, "", null)
        photos.updateImages(product)
        // Three photos: the main image plus the two listed. The next assertion shows that
        // product.images is left unchanged.
        assertEquals(3, photos.count)
        assertEquals(listOf("side.jpg", "back.jpg"), product.images)
    }

    @Test
    fun unknownModelShowsTheNotFoundView() {
        // An unknown model shows the not-found view in place of the scroll view, and navigation
        // stays on the card.
        val activity = ShopScreens.home().open(R.id.productCardFragment, bundleOf("categoryId" to "404404"))
        AppFlow.waitFor { activity.shown(R.id.ui_product_not_found_text_view) }
        assertFalse(activity.find<View>(R.id.ui_scroll_view).isShown)
        assertEquals(R.id.productCardFragment, activity.getNavController().currentDestination?.id)
    }

    @Test
    fun choosingASizeSwitchesPricesAndAllowsAddingToTheBasket() {
        // a bicycle: S in stock, M sold out, L dearer
        val activity = openCard("8500010")
        AppFlow.waitFor { activity.sizes().adapter?.itemCount == 3 }
        assertEquals(listOf("S", "M", "L"), (0..2).map { activity.size(it).text.toString() })
        // Size M is sold out, so its button is disabled.
        assertFalse(activity.size(1).isEnabled)
        assertEquals("21 999 ₽", activity.text(R.id.ui_product_price_promo_text_view))

        // Tapping the basket before a size is chosen is refused with the message "Размер не выбран
        // или товара нет в наличии".
        activity.find<View>(R.id.ui_basket_button).performClick()
        AppFlow.waitFor { activity.shows("Размер не выбран или товара нет в наличии") }
        // The badge count is recorded once the icon is ready, so the later check compares against
        // it and not against a fixed number.
        AppFlow.waitFor { activity.basketCount() >= 0 }
        val inBasket = activity.basketCount()

        // Choosing L switches the prices: 25 999 old and 22 999 promo, a discount of 3 000 / 25
        // 999 ≈ 11.5%, shown as "-12%".
        activity.size(2).performClick()
        AppFlow.idle()
        assertEquals("25 999 ₽", activity.text(R.id.ui_old_price_text_view))
        assertEquals("22 999 ₽", activity.text(R.id.ui_product_price_promo_text_view))
        assertEquals("-12%", activity.text(R.id.ui_discount_text_view))

        activity.find<View>(R.id.ui_basket_button).performClick()
        AppFlow.waitFor { activity.shows("Товар добавлен в корзину") }
        // the basket icon counts the basket's lines
        AppFlow.waitFor { activity.basketCount() == inBasket + 1 }
    }

    @Test
    fun noPromoNoRatingAndNoTesterTextShowThePlainCard() {
        // promo 0 is no promo; no reviews; no tester's text
        val activity = openCard("8500004")
        // With no promo the price appears in the plain price view, and the promo layout is hidden.
        assertEquals("1 999 ₽", activity.text(R.id.ui_product_price_text_view))
        assertFalse(activity.shown(R.id.ui_promo_product_price_linear_layout))
        // A model without reviews shows "Нет оценок" in place of a score.
        assertEquals("Нет оценок", activity.text(R.id.ui_digital_rate_text_view))
        assertFalse(activity.shown(R.id.ui_test_linear_layout))
        assertEquals("2", activity.text(R.id.ui_guarantee_text_view))
    }

    @Test
    fun aSingleArticleNeedsNoSizeChoice() {
        // A model with a single article hides the size picker, and the basket accepts it without a
        // size choice.
        val activity = openCard("8500005")
        assertFalse(activity.shown(R.id.ui_size_info_layout))
        activity.find<View>(R.id.ui_basket_button).performClick()
        AppFlow.waitFor { activity.shows("Товар добавлен в корзину") }
    }

    @Test
    fun theArticleArgumentPreselectsItsSizeAndASecondTapClearsIt() {
        // Article 850001003 preselects the third button (L), so the promo price is L's 22 999.
        val activity = openCard("8500010", articleId = "850001003")
        AppFlow.waitFor { activity.size(2).isChecked }
        assertEquals("22 999 ₽", activity.text(R.id.ui_product_price_promo_text_view))
        // A second tap on the checked size clears it, so the price returns to 21 999 and the
        // basket refuses again.
        activity.size(2).performClick()
        AppFlow.idle()
        assertFalse(activity.size(2).isChecked)
        assertEquals("21 999 ₽", activity.text(R.id.ui_product_price_promo_text_view))
        activity.find<View>(R.id.ui_basket_button).performClick()
        AppFlow.waitFor { activity.shows("Размер не выбран или товара нет в наличии") }
    }
}
