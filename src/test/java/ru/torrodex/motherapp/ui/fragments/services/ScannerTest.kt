/*
 * Exercises the scanner screen reached from the services screen. openScanner starts a returning
 * user with the camera permission granted and navigates there. barcode renders a code image with
 * ZXing, and scan passes that image to the screen's own CodeScanner instance, fetched by
 * reflection. The tests then check where navigation lands for a link holding a product code and
 * for any other code. The last test covers a refused camera permission by answering the permission
 * request itself.
 */
package ru.torrodex.motherapp.ui.fragments.services

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.open
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.settle
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.view
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class ScannerTest {
    /**
     * Each set module of the 400 by 200 bit matrix becomes a black pixel and every other one
     * white, so the decoder gets a plain two-colour image.
     */
    private fun barcode(text: String, format: BarcodeFormat): Bitmap {
        val m = MultiFormatWriter().encode(text, format, 400, 200)
        val bmp = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until m.width) for (y in 0 until m.height) bmp.setPixel(x, y, if (m.get(x, y)) Color.BLACK else Color.WHITE)
        return bmp
    }

    /** Opens the scanner from the services screen with the camera allowed. */
    private fun openScanner(): MainActivity {
        val activity = AppFlow.startReturning()
        // The permission is granted before the icon is clicked, so the scanner screen opens
        // without a request.
        shadowOf(AppFlow.app).grantPermissions(Manifest.permission.CAMERA)
        activity.open(R.id.servicesFragment)
        activity.view<android.view.View>(R.id.scannerIcon).performClick()
        settle { activity.destinationId() == R.id.scannerFragment }
        return activity
    }

    private fun MainActivity.scan(bitmap: Bitmap) {
        // The scanner is read from a private field named codeScanner of the current fragment, so
        // renaming that field breaks this helper; the test fails if decode returns null.
        val scanner = fragment()!!.javaClass.getDeclaredField("codeScanner").apply { isAccessible = true }.get(fragment()) as CodeScanner
        assertNotNull(scanner.decode(bitmap))
    }

    @Test
    fun codeWithSixDigitsOpensThatProduct() {
        val activity = openScanner()
        // A link whose path holds the product code opens the product card with that code as the
        // categoryId argument; popping back lands on services, so the scanner screen is not left
        // between them on the back stack.
        activity.scan(barcode("https://shop.example/p/8500001?from=tag", BarcodeFormat.QR_CODE))
        settle { activity.destinationId() == R.id.productCardFragment }
        assertEquals("8500001", activity.fragment()!!.arguments?.getString("categoryId"))
        activity.getNavController().popBackStack()
        assertEquals(R.id.servicesFragment, activity.destinationId())
    }

    @Test
    fun otherCodeOpensTheErrorScreenWithTheCode() {
        val activity = openScanner()
        // Any other text, here a CODE_128 value, opens the error screen; the first wait also
        // requires the fragment's view, so the text lookup that follows has a view to search.
        activity.scan(barcode("SKU-12345", BarcodeFormat.CODE_128))
        settle { activity.destinationId() == R.id.errorFragment && activity.fragment()?.view != null }
        settle { activity.view<TextView>(R.id.errorCode).text.toString() == "SKU-12345" }
    }

    @Test
    fun refusedCameraShowsTheMessageAndGoesBack() {
        val activity = AppFlow.startReturning()
        shadowOf(AppFlow.app).denyPermissions(Manifest.permission.CAMERA)
        activity.open(R.id.servicesFragment)
        activity.view<android.view.View>(R.id.scannerIcon).performClick()
        AppFlow.idle()
        // With the permission denied, the click leaves a camera request recorded by Robolectric,
        // and the test answers it with a denial as the system would.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle { activity.destinationId() == R.id.servicesFragment }
        assertEquals("Чтобы воспользоваться сканером необходимо дать разрешение приложению Acme на использование камеры.",
            ShadowToast.getTextOfLatestToast())
    }
}
