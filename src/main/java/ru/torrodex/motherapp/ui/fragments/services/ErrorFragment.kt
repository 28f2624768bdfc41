/*
 * Error screen that shows a code passed in its arguments and goes back to the previous destination
 * when the back button is tapped.
 */
package ru.torrodex.motherapp.ui.fragments.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import ru.torrodex.motherapp.R

class ErrorFragment : ErrorFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_error, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the "error_code" argument, which ScannerFragment fills with the raw scanned text;
        // with no arguments or no such key, the text is set to null.
        requireView().findViewById<TextView>(R.id.errorCode).text = arguments?.getString("error_code")

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            navController.popBackStack()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
