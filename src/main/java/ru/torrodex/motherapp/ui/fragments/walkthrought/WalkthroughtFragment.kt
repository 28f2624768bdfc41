/*
 * Hosts the four-page onboarding pager and its back, skip and next controls. onCreateView binds
 * the layout. onActivityCreated fills a CategoriesPagerAdapter with the slides in order and
 * attaches it with a rotating page transformer. Only then does it wire the listeners, which need
 * the binding and pager. Skip, or moving past the last page, navigates to the agreement screen.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.bestoffers.CategoriesPagerAdapter
import ru.torrodex.motherapp.binding.OnboardingBinding
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.utils.animation.RotationPageTransformer

class WalkthroughtFragment : WalkthroughtFragmentBase() {
    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: OnboardingBinding
    private var pagerAdapter: CategoriesPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(logTag, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_walkthrought, container, false)
        binding = OnboardingBinding.bind(view)
        return binding.root
    }

    protected fun setupListeners() {
       // The loading indicator is hidden once the pager is set up.
       requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()


        binding.backButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val first = binding.viewPager.currentItem
                // From page 2 or later it steps back one page; from page 1 or 0 it also steps back
                // and hides the back button, since no page precedes the first.
                if (first > 1) {
                    binding.viewPager.setCurrentItem(first - 1)
                } else {
                    binding.viewPager.setCurrentItem(first - 1)
                    binding.backButton.setVisibility(View.INVISIBLE)
                }
            }
        })


        binding.btnSkip.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                navigateToAgreement()
            }
        })


        binding.btnNext.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                val i = binding.viewPager.currentItem+1

                // On page 2, i is 3 and the pager advances. On page 3, the last, i is 4, so the
                // next button hides and the agreement screen opens.
                if(i<4) binding.viewPager.setCurrentItem(i)
                else {
                    binding.btnNext.setVisibility(View.INVISIBLE)
                    navigateToAgreement()
                }
            }
        })

        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Log.d(logTag, "onPageScrolled")

                // Visibility is recomputed on every scroll callback, so swiping also updates the
                // back button: hidden on page 0, shown elsewhere.
                binding.backButton.setVisibility(if (position == 0) View.INVISIBLE else View.VISIBLE)

            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.d(logTag, "onPageScrollStateChanged")
            }

            override fun onPageSelected(i: Int) {
                Log.d(logTag, "onPageSelected")
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(logTag, "onActivityCreated()")
        // The adapter uses childFragmentManager so the slide fragments belong to this fragment.
        // The order of addFragment calls fixes page indices 0 to 3, which the button logic relies
        // on.
        pagerAdapter = CategoriesPagerAdapter(childFragmentManager)

        (pagerAdapter as CategoriesPagerAdapter).run {
            val fragment = OnboardingFragment()
            val fragment1 = BonusFragment()
            val fragment2 = SlidePage2Fragment()
            val fragment3 = SlidePage3Fragment()
            addFragment(fragment, "WelcomeScreenFragment")
            addFragment(fragment1, "SpecialBonusOfferFragment")
            addFragment(fragment2, "EasyReturnFragment")
            addFragment(fragment3, "FreeServiceFragment")
        }

        binding.viewPager.setAdapter(pagerAdapter)
        // The first argument asks ViewPager to draw pages in reverse drawing order.
        binding.viewPager.setPageTransformer(true, RotationPageTransformer(170))
        setupListeners()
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

    private fun navigateToAgreement() {
        navController.navigateSafe(
            R.id.action_walkthroughtFragment_to_agreementFragment
        )
    }

}
