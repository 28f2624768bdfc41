/*
 * Runs the signed-in user's profile screen: it requests the profile, then shows the name and
 * either the loyalty card number with its barcode or an activation layout, and wires the
 * navigation, phone, social and dialog rows. Data comes from ProfileViewModel LiveData into three
 * observers. The profile observer builds registerUserRequest, the user-info observer uses it to
 * register or activate the card and sets points before asking for loyalty history, and the history
 * observer decides whether the loyalty card shows. The feedback dialogs send through sendFeedback
 * and then show a confirmation dialog.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.card.MaterialCardView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.ActivateCardRequest
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.Customer
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.Ids
import ru.torrodex.motherapp.mindbox.requestobjects.register.DiscountCard
import ru.torrodex.motherapp.mindbox.requestobjects.register.Ids as RequestObjectIds
import ru.torrodex.motherapp.mindbox.requestobjects.register.RegisterUserRequest
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.MobileApplicationInstallation
import ru.torrodex.motherapp.retrofit.DataEvent.Status as RequestState
import ru.torrodex.motherapp.ui.dialog.AboutDialogFragment
import ru.torrodex.motherapp.ui.dialog.BugReportDialogFragment
import ru.torrodex.motherapp.ui.dialog.BugReportListener
import ru.torrodex.motherapp.ui.dialog.MailSentDialog
import ru.torrodex.motherapp.ui.dialog.PolicyDialogFragment
import ru.torrodex.motherapp.ui.dialog.SupportDialog
import ru.torrodex.motherapp.ui.dialog.UserAgreementDialogFragment
import ru.torrodex.motherapp.util.BarcodeGenerator
import ru.torrodex.motherapp.util.ExternalLinkLauncher
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.TextFormatter
import ru.torrodex.motherapp.util.ViewUtils

/**
 * preferencesRepository, navController, xAnalytics, runWithAuth, the error dialogs and the
 * CoroutineScope behind the unqualified launch in onResume come from ProfileFragmentBase.
 */
class ProfileFragment : ProfileFragmentBase() {

    /**
     * Set only when the profile returns a non-null, non-zero card number; the loyalty card tap
     * reads it at tap time, and the loyalty history request uses it.
     */
    private var cardNumber: Long? = null
    /**
     * Last available balance from user info, 0 until that arrives. It drives the loyalty text and,
     * with the history result, the loyalty card visibility.
     */
    private var points = 0

    /**
     * Built by the profile observer only when an installation id is stored. The user-info observer
     * checks isInitialized before it or activateCard reads it, because reading an unset lateinit
     * throws.
     */
    private lateinit var registerUserRequest: RegisterUserRequest


    /**
     * Read only in setupClickListeners, to decide whether the WhatsApp row is shown.
     */
    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * viewModels() scopes it to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Height comes first, then width, in pixels, for example "2340 x 1080". Without an attached
     * activity the metrics stay zero and the result is "0 x 0".
     */
    private fun getScreenSize(): String {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        return metrics.heightPixels.toString() + " x " + metrics.widthPixels
    }

    /**
     * DialogCloseListener dismisses the confirmation on either button. commitAllowingStateLoss
     * does not throw after the activity state is saved, but in that case the dialog can be lost
     * when the activity is restored.
     */
    private fun showConfirmDialog() {
        val modalDialog = MailSentDialog.newInstance()
        modalDialog.setListener(DialogCloseListener(modalDialog))
        requireActivity().supportFragmentManager.beginTransaction()
            .add(modalDialog, MailSentDialog::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Registers the user with registerUserRequest, then on success activates the card using the id
     * from the registration response and the card number from registerUserRequest. Its only caller
     * is the user-info observer, which makes this call only when registerUserRequest is
     * initialized and the customer was not "Found".
     */
    private fun activateCard() {
        // LiveData hands its current value to an observer as soon as the observer is attached.
        // Without remembering that value first, an old SUCCESS would send an activation again.
        val staleResult = viewModel.registerResult.value
        // Clearing earlier observers stops repeated calls from stacking observers that would each
        // send an activation.
        viewModel.registerResult.removeObservers(viewLifecycleOwner)
        viewModel.registerMindboxUser(registerUserRequest)
        // The comparison is by identity, so only the exact object held before is skipped; a new
        // result object is handled even if it is equal.
        viewModel.registerResult.observe(viewLifecycleOwner) { result ->
            if (result === staleResult) return@observe
            // Only SUCCESS leads to activation. This observer does nothing on loading or error
            // states.
            when (result.status) {
                RequestState.SUCCESS -> {
                    // mindboxId may be null when the response lacks it, and it is passed on as it
                    // is.
                    val ids = Ids(
                        result.data?.customer?.ids?.mindboxId
                    )
                    val customer = Customer(ids)
                    val activateCardRequest = ActivateCardRequest(
                        DiscountCard(
                            RequestObjectIds(
                                registerUserRequest.customer.discountCard.ids.number
                            )
                        ),
                        customer
                    )
                    viewModel.activateCard(activateCardRequest)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Adds the device model, screen size and Android release to the message and passes everything
     * to the view model. Both callers pass TAG as subject and 0 as type. isCallCenter is true from
     * the call-center dialog and false from the developer dialog.
     */
    private fun sendFeedback(
        message: String,
        subject: String,
        isCallCenter: Boolean,
        type: Int
    ) {
        Log.d(
            TAG,
            "отправка сообщения из MembershipCardFragment$message"
        )
        val model = Build.MODEL
        val screen = getScreenSize()
        val version = Build.VERSION.RELEASE
        viewModel.sendMessage(
            message,
            subject,
            model,
            screen,
            version,
            isCallCenter,
            type
        )
    }

    /**
     * On send, the report goes out with isCallCenter false, the confirmation dialog opens, and
     * this dialog is dismissed.
     */
    private fun showDeveloperDialog() {
        val modalDialog = BugReportDialogFragment.create()
        modalDialog.setListener(object : BugReportListener {
            override fun sendReport(message: String) {
                // A send is ignored unless the dialog fragment is added and its dialog is showing.
                if (modalDialog.isAdded && modalDialog.dialog?.isShowing == true) {
                    sendFeedback(message, TAG, false, 0)
                    showConfirmDialog()
                    Log.d(TAG, "onPositiveButtonClick()")
                    modalDialog.dismiss()
                }
            }

            override fun onDismiss() {}
            override fun onClose() {
                Log.d(TAG, "onNegativeButtonClick()")
                if (modalDialog.isAdded && modalDialog.isVisible) {
                    modalDialog.dismiss()
                }
            }
        })
        requireActivity().supportFragmentManager.beginTransaction()
            .add(modalDialog, BugReportDialogFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Same flow as showDeveloperDialog, except that the listener goes in through supportListener
     * and the message is sent with isCallCenter true.
     */
    private fun showCallCenterDialog() {
        val modalDialog = SupportDialog.create()
        modalDialog.supportListener = (object : BugReportListener {
            override fun sendReport(message: String) {
                if (modalDialog.isAdded && modalDialog.dialog?.isShowing == true) {
                    sendFeedback(message, TAG, true, 0)
                    showConfirmDialog()
                    Log.d(TAG, "onPositiveButtonClick()")
                    modalDialog.dismiss()
                }
            }

            override fun onDismiss() {}
            override fun onClose() {
                Log.d(TAG, "onNegativeButtonClick()")
                if (modalDialog.isAdded && modalDialog.isVisible) {
                    modalDialog.dismiss()
                }
            }
        })
        requireActivity().supportFragmentManager.beginTransaction()
            .add(modalDialog, BugReportDialogFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Only inflates the layout. Every view lookup happens later through requireView(), after
     * onViewCreated starts.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Must run while the view exists, because each lookup uses requireView(), which throws when
     * there is no view.
     */
    @SuppressLint("SetTextI18n")
    protected fun setupClickListeners() {
        // The loyalty heading keeps its layout text unless the stored dictionary has a non-empty
        // loyaltyMain.
        preferencesRepository.loyaltyDictionary.let { dictionary ->
            dictionary?.loyaltyMain?.let { loyalty_text ->
                if (loyalty_text.isNotEmpty()) {

                    requireView().findViewById<TextView>(R.id.loyalty_main)
                        .text = preferencesRepository.loyaltyDictionary?.loyaltyMain
                }
            }
        }
        // trimIndent strips the shared indent, so the text becomes the old layout text, a newline,
        // then the build label. A second call on the same view would add the label again; a newly
        // inflated view starts from the layout text.
        requireView().findViewById<TextView>(R.id.membership_card_txt_version).text =
            """
            ${requireView().findViewById<TextView>(R.id.membership_card_txt_version).text}
            2021.12.17.1950
        """.trimIndent()
        requireView().findViewById<ImageView>(R.id.membership_card_img_edit).setOnClickListener {
            Log.v(
                TAG,
                "onClick_EditProfile()"
            )
            navController.navigateSafe(
                R.id.action_fragment_membership_card_to_profileFragment
            )
        }

        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_favorite)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_FavoriteButtonLayout()"
                )
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_favoriteFragment
                )
            }

        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_compare)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_CompareButtonLayout()"
                )
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_compareFragment
                )
            }

        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_purchases)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_PurchasesButtonLayout()"
                )
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_purchasesFragment
                )
            }

        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_mysport)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_MySportButtonLayout()"
                )
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_sportsFragment
                )
            }

        requireView().findViewById<RelativeLayout>(R.id.membership_card_layout_call800)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_Call800Layout()"
                )

                // ACTION_DIAL only opens a dialer with the number filled in, so the user still
                // places the call and no call permission is needed. The chooser lets the user pick
                // the dialer app, and any exception from starting it is caught and not rethrown.
                try {
                    val callIntent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse(
                            "tel:88000000000"
                        )
                    )
                    val intentChooser = Intent.createChooser(callIntent, "Choose app for call")
                    startActivity(intentChooser)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

        requireView().findViewById<RelativeLayout>(R.id.membership_card_layout_callmoscow)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_CallMoscowLayout()"
                )
                try {
                    val callIntent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse(
                            "tel:+74950000000"
                        )
                    )
                    val intentChooser = Intent.createChooser(callIntent, "Choose app for call")
                    startActivity(intentChooser)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        // Click Listeners for Social Networks
        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_facebook)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_OpenFacebookLayout()"
                )
                // This row stays inside the app and navigates to a store screen. The rows further
                // down leave the app through ExternalLinkLauncher.
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_myStoreFragment
                )
            }

        requireView().findViewById<LinearLayout>(R.id.ui_open_store_addresses_layout)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick ui_open_store_addresses_layout"
                )
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_storesFragment
                )
            }

        requireView().findViewById<LinearLayout>(R.id.ui_open_facebook_layout)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_OpenFacebookLayout()"
                )
                ExternalLinkLauncher.openFacebook(requireContext())
            }

        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_vk).setOnClickListener {
            Log.v(
                TAG,
                "onClick_OpenVkLayout()"
            )
            ExternalLinkLauncher.openVk(requireContext())
        }
        // Uses the remote config value active when this method runs; when the key has no value,
        // getBoolean returns false and the row is hidden. The value is not read again while this
        // view lives.
        if (remoteConfig.getBoolean("isWhatsAppContactShown")) {
            requireView().findViewById<LinearLayout>(R.id.ui_open_whatsapp_layout)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ui_open_whatsapp_layout)
                .visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.ui_open_whatsapp_layout)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_OpenWhatsAppLayout()"
                )
                ExternalLinkLauncher.openWhatsApp(requireContext())
            }

        // Click Listeners for Report a Bug Layout
        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_call_centre_contact)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_writeCallCenterLayout()"
                )
                showCallCenterDialog()
            }
        requireView().findViewById<LinearLayout>(R.id.membership_card_layout_write_dev)
            .setOnClickListener {
                Log.v(
                    TAG,
                    "onClick_writeDevelopersLayout()"
                )
                showDeveloperDialog()
            }

        // Click Listeners for User Policy and Agreement
        requireView().findViewById<TextView>(R.id.membership_card_txt_policy).setOnClickListener {
            Log.v(
                TAG,
                "onClick_UserPolicy()"
            )
            val policyDialogFragment = PolicyDialogFragment()
            // Added through the activity's fragment manager rather than a child manager, so the
            // dialog is not tied to this fragment's view.
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(policyDialogFragment, PolicyDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.textView_user_agreement).setOnClickListener {
            Log.v(
                TAG,
                "onClick_UserAgreement()"
            )
            val usersAgreementDialogFragment =
                UserAgreementDialogFragment()
            // Unlike the policy and about dialogs, this one goes on the back stack, and plain
            // commit() throws if the activity state is already saved.
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(
                    usersAgreementDialogFragment,
                    UserAgreementDialogFragment::class.java.simpleName
                )
                .addToBackStack(null)
                .commit()
        }

        // Click Listeners for About App
        requireView().findViewById<TextView>(R.id.membership_card_txt_about).setOnClickListener {
            Log.v(
                TAG,
                "onClick_AboutCompany()"
            )
            val aboutDialogFragment = AboutDialogFragment()
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(aboutDialogFragment, AboutDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }

        // Click Listener for Registration
        requireView().findViewById<TextView>(R.id.membership_card_txt_register)
            .setOnClickListener {
                // The view model logs the user out first, then the app moves to the login screen.
                viewModel.logout()
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_loginFragment
                )
            }

        // The bundle takes points and cardNumber as they are when the card is tapped; cardNumber
        // is null when the profile had no card.
        requireView().findViewById<MaterialCardView>(R.id.loyalty_card).let { card ->
            card.setOnClickListener {
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_loyalty_history,
                    bundleOf("points" to points, "card" to cardNumber)
                )
            }
        }

        // The user-info observer later fills this text with HTML holding a link, but a tap here
        // navigates inside the app.
        requireView().findViewById<TextView>(R.id.tv_promo_discount).let { text ->
            text.setOnClickListener {
                navController.navigateSafe(
                    R.id.action_fragment_membership_card_to_loyalty_promo,
                )
            }
        }
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop with the view and are
     * attached again on each onViewCreated.
     */
    protected fun observeViewModel() {

        viewModel.profileLiveData.observe(viewLifecycleOwner) { result ->

            val dto = result.data

            when (result.status) {
                RequestState.SUCCESS -> {
                    // Success undoes the LOADING branch: the spinner hides and the content and
                    // decor show again.
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_base)
                        .hide()
                    requireView().findViewById<NestedScrollView>(R.id.ui_content_layout).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.decor).visibility =
                        View.VISIBLE
                    val email = dto?.email
                    // These locals shadow the fields of the same name, so the field is written
                    // below as this.cardNumber.
                    val cardNumber = dto?.cardNumber
                    dto?.mobilePhone
                    val name = dto?.name
                    val lastname = dto?.lastName

                    // registerUserRequest is lateinit and is built only when an installation id
                    // exists. The userInfoLiveData observer checks it before it or activateCard()
                    // reads it, and skips activation if this block never ran.
                    if (preferencesRepository.installId != null) {
                        // Only the card number, last name, first name, email and an installation
                        // with device manufacturer and model are filled; every other customer
                        // field is null.
                        registerUserRequest = RegisterUserRequest(
                            ru.torrodex.motherapp.mindbox.requestobjects.register.Customer(
                                ru.torrodex.motherapp.mindbox.requestobjects.register.DiscountCard(
                                    RequestObjectIds(
                                        cardNumber.toString()
                                    )
                                ),
                                null,
                                null,
                                null,
                                lastname,
                                name,
                                null,
                                null,
                                null,
                                email,
                                null,
                                null,
                                null,
                                null
                            ), null,
                            MobileApplicationInstallation(
                                preferencesRepository.installId!!,
                                Build.MANUFACTURER,
                                Build.MODEL
                            )
                        )
                    }

                    // Show the user's full name
                    if (dto?.name != null && dto.lastName != null) {
                        // The two capitalized names are joined with a space. If either name is
                        // missing, the text view keeps what it had.
                        val fullName = ViewUtils.capitalize(dto.name!!)
                            .toString() + " " + ViewUtils.capitalize(dto.lastName!!)
                        requireView().findViewById<TextView>(R.id.ui_full_user_name)
                            .text = fullName
                    }

                    // A card number of 0 or a missing card number selects the activation layout.
                    if (dto?.cardNumber != null && dto.cardNumber != 0L) {
                        // If a valid barcode number obtained from user profile, set it and:
                        this.cardNumber = dto?.cardNumber

                        // re-update constraint
                        requireView().findViewById<NestedScrollView>(R.id.ui_content_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<NestedScrollView>(R.id.ui_content_layout)
                            .invalidate()
                        // 1. Show barcode image
                        requireView().findViewById<ImageView>(R.id.ui_qr_code)
                            .visibility = View.VISIBLE
                        // 2. Hide the empty card layouts
                        requireView().findViewById<MaterialCardView>(R.id.ui_empty_card_user_layout)
                            .visibility = View.GONE
                        // When a card exists, both empty-card layouts are hidden. The else branch
                        // shows only the user one.
                        requireView().findViewById<MaterialCardView>(R.id.ui_empty_card_employee_layout)
                            .visibility = View.GONE
                        // 3. Show the card number and the barcode generated from it
                        val cardNumberString = dto?.cardNumber.toString()
                        requireView().findViewById<TextView>(R.id.ui_card_number).text =
                            cardNumberString
                        // The barcode encodes the decimal card number (1234567 becomes "1234567")
                        // in black on white.
                        val barcodeImage = BarcodeGenerator.createBarcodeBitmap(
                            dto?.cardNumber.toString(),
                            ContextCompat.getColor(requireContext(), R.color.black),
                            ContextCompat.getColor(requireContext(), R.color.white)
                        )
                        requireView().findViewById<ImageView>(R.id.ui_qr_code)
                            .setImageBitmap(barcodeImage)
                    } else {
                        // Otherwise show activate layout if no barcode number

                        requireView().findViewById<MaterialCardView>(R.id.ui_empty_card_user_layout)
                            .visibility = View.VISIBLE
                        requireView().findViewById<ImageView?>(R.id.ui_qr_code)
                            ?.visibility =
                            View.GONE
                        // With no card, the card layout is hidden and the user activation layout
                        // shows; the employee layout is not touched.
                        requireView().findViewById<MaterialCardView>(R.id.ui_card_layout)
                            .visibility = View.GONE

                        requireView().findViewById<NestedScrollView>(R.id.ui_content_layout)
                            .visibility =
                            View.VISIBLE
                    }
                }
                // UNAUTHORIZED (no token, or the server refused it) is treated as an expired token.
                // The profile is re-requested through runWithAuth.
                RequestState.UNAUTHORIZED -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_base)
                        .hide()
                    Log.w(TAG, "Seems token expired")
                    runWithAuth { viewModel.getProfile() }
                }
                RequestState.NOCONNECTION -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_base)
                        .hide()
                    showNoNetworkDialog { viewModel.getProfile() }
                }
                RequestState.LOADING -> {
                    // Content and decor stay hidden until a later state shows them; SUCCESS is the
                    // only branch here that shows them again.
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_base)
                        .show()
                    requireView().findViewById<NestedScrollView>(R.id.ui_content_layout).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.decor).visibility =
                        View.GONE
                }
                RequestState.ERROR -> {
                    showUnknownErrorDialog { viewModel.getProfile() }
                }
                else -> {
                }
            }
        }

        // The card shows when the history holds exactly one action or the balance is positive.
        // With points 0, one action shows it and three actions hide it; with points 5 it shows
        // whatever the history holds. The user-info observer sets points before it asks for
        // history.
        viewModel.userHistoryLiveData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                RequestState.SUCCESS -> {
                    requireView().findViewById<MaterialCardView>(R.id.loyalty_card)
                        .apply {
                            visibility = if (result.data?.customerActions?.size == 1 || points > 0)
                                View.VISIBLE
                            else View.GONE
                        }
                }
                else -> {
                }
            }
        }

        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                RequestState.SUCCESS -> {
                    // Activation is skipped when no registration data was built, for example when
                    // no installation id was stored.
                    if (!::registerUserRequest.isInitialized) {
                        Log.w(TAG, "Card activation skipped, no registration data")
                    } else if (result.data?.customer?.processingStatus != "Found") {
                        activateCard()
                    } else {
                        // A found customer is activated at once, with the mindboxId from this
                        // result and the card number from the profile.
                        val activateCardRequest = ActivateCardRequest(
                            DiscountCard(
                                RequestObjectIds(
                                    registerUserRequest.customer.discountCard.ids.number
                                )
                            ),
                            Customer(
                                Ids(
                                    result.data?.customer?.ids?.mindboxId
                                )
                            )
                        )
                        viewModel.activateCard(activateCardRequest)
                    }
                    // Only the first balance counts: with balances 120 then 40, points becomes
                    // 120. With no balances, or a null available value, points keeps its previous
                    // value.
                    result.data?.balances?.firstOrNull()?.available?.let { points = it }
                    requireView().findViewById<TextView>(R.id.card_loyalty_text)
                        .apply {
                            text = points.toString()
                        }
                    requireView().findViewById<TextView>(R.id.card_loyalty_proposal)
                        .apply {
                            // TextFormatter picks the noun form for the count, so the label agrees
                            // with points.
                            text = TextFormatter.pluralizeNoun("балл", points)
                        }
                    requireView().findViewById<TextView>(R.id.tv_promo_discount).apply {
                        text = Html.fromHtml("<a href='http://www.google.com'> Условия программы </a>")
                    }
                    // History is requested only when the profile gave a card number; without one,
                    // the history observer never updates the loyalty card.
                    cardNumber?.let { viewModel.getMindboxUserHistory(it.toLong(), true) }
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume sends a screen-open event with TAG for both arguments, in the fragment's
        // coroutine scope.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers go on before the profile request so that states the request emits are seen;
        // LiveData keeps only its latest value for observers that attach late.
        observeViewModel()
        setupClickListeners()
        viewModel.getProfile()
    }

    companion object {
        /**
         * Serves as the log tag, the feedback subject and the analytics argument, and
         * DialogCloseListener uses it for logging.
         */
        internal val TAG = ProfileFragment::class.java.simpleName
    }
}
