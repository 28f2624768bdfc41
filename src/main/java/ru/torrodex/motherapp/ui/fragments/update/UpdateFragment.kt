/*
 * Shows a screen that sends the user to this app's store listing. onCreateView inflates the
 * layout, then onViewCreated wires the update button and the update image to identical handlers
 * that try the market: URI first and fall back to the web listing. The remaining overrides only
 * log or supply a fixed status bar colour.
 */
package ru.torrodex.motherapp.ui.fragments.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.walkthrought.WalkthroughtFragment

class UpdateFragment : UpdateFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists: setupClickListeners finds widgets through requireView(),
        // which throws while no view has been created.
        setupClickListeners()
    }

    protected fun setupClickListeners() {
        // Переход в Google Play
        requireView().findViewById<MaterialButton>(R.id.updateButton)
            .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The package name comes from the hosting activity, so the listing opened is the
                // one for the installed app itself.
                val appPackageName: String = requireActivity().packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    // Reached when no installed app handles the market: scheme; the same listing
                    // opens in a browser instead, and a failure here is not caught.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        })
        // The image repeats the button's behaviour, so tapping either one opens the listing.
        requireView().findViewById<AppCompatImageView>(R.id.updateImage)
            .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val appPackageName: String = requireActivity().packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.v(logTag, "onActivityCreated()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val logTag = WalkthroughtFragment::class.java.simpleName
    }

    override fun getStatusBarColor(): String {
        return "#33757575"
    }
}
