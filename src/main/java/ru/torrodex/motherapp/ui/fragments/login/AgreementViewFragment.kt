/*
 * Inflates the user agreement layout, binds it through WebPageBinding2 and makes its back button
 * return to the previous navigation destination.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WebPageBinding2

/**
 * Экран просмотра пользовательского соглашения
 */
class AgreementViewFragment : AgreementViewFragmentBase() {
    private lateinit var binding: WebPageBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored; the view returned to the framework is the root inflated on
        // the next line.
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_login_agreement, container, false)
        binding = WebPageBinding2.bind(root)

        // Must run after binding is assigned, because setupClickListeners reads the lateinit
        // binding and would throw if it were still unset.
        setupClickListeners()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { navController.navigateUp() }
    }
}
