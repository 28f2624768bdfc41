/*
 * Runs a camera barcode scanner and routes each decoded code: a run of six or more digits opens
 * the product card, and anything else opens the error screen with the raw text. Camera permission
 * is checked when the activity is created and on each resume, and startScanner is reached only
 * once the permission is granted. The single CodeScanner instance is replaced on each start,
 * released on pause and dropped with the view. The back button pops the navigation stack.
 */
package ru.torrodex.motherapp.ui.fragments.services

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.google.zxing.Result
import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.injection.PermissionActivity
import ru.torrodex.motherapp.permission.PermissionCallback
import ru.torrodex.motherapp.permission.PermissionResult
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class ScannerFragment : ScannerFragmentBase() {

    private val viewModel: NewsFeedViewModel by viewModels()
    private var codeScanner: CodeScanner? = null

    companion object {
        private val TAG: String = ScannerFragment::class.java.simpleName
    }

    /**
     * Reads the first entry of a check for the CAMERA permission alone. If it is not granted on
     * API 23 or later, it requests the permission with request code 1. A denial then shows a long
     * toast and leaves the screen, and a grant starts the scanner. Below API 23, nothing further
     * happens when the check is not granted.
     */
    private fun checkCameraPermission() {
        val permissionActivity = (activity as PermissionActivity?)!!
        val permissionGranted = permissionActivity.checkPermissions(Manifest.permission.CAMERA)[0].granted

        if (permissionGranted) {

            Log.d(TAG, "init after check permission")
            startScanner()

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionActivity.requestPermissions(object : PermissionCallback {
                    override fun onPermissionsResult(permissionResults: List<PermissionResult>) {
                        // Handle the result
                        if (!permissionResults[0]!!.granted) {

                            Log.d(TAG, "init after accept permission")

                            Toast.makeText(
                                requireContext(),
                                "Чтобы воспользоваться сканером необходимо дать разрешение приложению Acme на использование камеры.",
                                Toast.LENGTH_LONG
                            ).show()

                            navController.popBackStack()

                        } else {
                            startScanner()
                        }
                        Log.d(TAG, "init after accept permission")

                    }
                }, 1, Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Builds a new CodeScanner bound to the scannerView of the current view. It releases the
     * previous scanner first, so repeated calls from onActivityCreated and onResume do not leave
     * an older scanner holding its resources. Any exception during setup is only logged, which
     * leaves the screen without a preview.
     */
    private fun startScanner() {
        Log.d(TAG, "codeScanner == null")

            try {
                codeScanner?.releaseResources()
                codeScanner = CodeScanner(requireContext(), requireView().findViewById<CodeScannerView>(R.id.scannerView))

                codeScanner!!.setDecodeCallback(object : com.budiyev.android.codescanner.DecodeCallback {
                    override fun onDecoded(result: Result) {
                        // Handling is posted to the UI thread so that the navigation in
                        // handleScanResult runs on the main thread.
                        requireActivity().runOnUiThread(Runnable {

                            Log.d(TAG, result.text)

                            handleScanResult(result)

                        })
                    }
                })

                Log.d(TAG, "codeScannerStarted")

                codeScanner!!.startPreview()

                Log.d(TAG, "codeScannerfifnished")

            } catch(e : Exception) {
                Log.d(TAG, "Exception_" + e)
            }

    }

    /**
     * Takes the first run of at least six digits anywhere in the text. For example,
     * "item/12345678?x=9" yields "12345678". "ab12345" has only five digits, so it does not match
     * and goes to the error screen with the whole text under "error_code".
     */
    private fun handleScanResult(result: Result) {
        Log.d(TAG, "URL=" + result.toString())
        // Define a regular expression pattern to extract the sport id
        val pattern = Pattern.compile("\\d{6,}")
        val matcher: Matcher = pattern.matcher(result.text)

        if (matcher.find()) {
            // Find the first occurrence of the sport id
            val sportId = matcher.group(0)
            navigateToProductCard(sportId)
        } else {
            // Navigate to the error fragment if no sport id is found
            Log.d(TAG, "scannerFragment_to_errorFragment")
            val bundle = Bundle().apply { putString("error_code", result.text) }
            navController.navigateSafe(
                R.id.action_scannerFragment_to_errorFragment,
                bundle
            )


        }
    }

    private fun navigateToProductCard(categoryId: String) {
        // Log the category ID and navigate to the product card page
        Log.d(TAG, categoryId)
        // The matched digits are passed to the product card destination under the key categoryId.
        val bundle = Bundle().apply {
            putString("categoryId", categoryId)
        }
        navController.navigateSafe(
            R.id.action_scannerFragment_to_productCardFragment,
            bundle
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scanner, container, false)
    }

    override fun onDestroyView() {
        // Set codeScanner to null to allow it to be garbage collected
        codeScanner = null
        super.onDestroyView()
    }

    override fun onPause() {
        Log.v(TAG, "onPause()")

        codeScanner?.releaseResources()
        super.onPause()
    }

    /**
     * Restarts the preview of any existing scanner, then checks the permission again. When the
     * permission is granted, that check replaces the scanner with a new one through startScanner.
     */
    override fun onResume() {
        Log.v(TAG, "onResume()")

        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), ScannerFragment::class.java.simpleName, ScannerFragment::class.java.simpleName)
        codeScanner?.startPreview()
        checkCameraPermission()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.v(TAG, "onActivityCreated")

        checkCameraPermission()
        setupBackButton()
    }
    protected fun setupBackButton() {
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            navController.popBackStack()
        }
    }

    override fun getStatusBarColor(): String = "#000000"

}
