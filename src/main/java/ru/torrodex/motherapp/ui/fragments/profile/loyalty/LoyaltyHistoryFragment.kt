/*
 * Shows the loyalty points balance and a filterable list of point changes for the card passed in
 * the arguments. onCreateView reads the arguments. onViewCreated sets the toolbar, starts
 * observing the view model's history, wires the views, and only then requests the history, so the
 * observer exists before any result can arrive. Each successful result is flattened into
 * balanceChanges, one entry per balance change, and a new adapter is built from it. The chip
 * filters then push subsets of that list into the current adapter.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import android.widget.TextView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.base.BaseAppFragment
import ru.torrodex.motherapp.binding.LoyaltyBalanceBinding
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.ActionTemplate
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.CustomerActions
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.CustomerBalanceChanges
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.UserHistory
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.profile.ProfileViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.TextFormatter

class LoyaltyHistoryFragment : BaseAppFragment() {

    private val viewModel: ProfileViewModel by viewModels()
    private var adapter: LoyaltyHistoryAdapter? = null
    private lateinit var binding: LoyaltyBalanceBinding
    private var points: Int? = 0
    private var cardNumber: Long? = null
    /**
     * Full, unfiltered history, rebuilt on each successful load; the filter methods read it and
     * never change it.
     */
    private var balanceChanges = ArrayList<CustomerBalanceChanges>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resourceId: Int = R.layout.fragment_loyalty_history
        val inflaterView = inflater.inflate(resourceId, container, false)
        binding = LoyaltyBalanceBinding.bind(inflaterView)

        // getInt and getLong return 0 for a missing key, so these stay null only when there are no
        // arguments at all. A missing card key therefore still sends a history request for card 0.
        points = arguments?.getInt("points")
        cardNumber = arguments?.getLong("card")
        return inflaterView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.incMainToolbar.toolbar)

        val resource1 = R.string.loyalty_history
        val actionBar: ActionBar? = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val actionBar1: ActionBar? = activity.supportActionBar
        if (actionBar1 != null) {
            actionBar1.setTitle(activity.getString(resource1))
        }

        observeHistory()
        setupViews()
        cardNumber?.let { viewModel.getMindboxUserHistory(it, false) }
    }

    protected fun setupViews() {

        // The balance block is shown only for a positive count; 0 or null hide it.
        val balanceExist = points != null && points!! > 0
        val dictionary = preferencesRepository.loyaltyDictionary
        if (dictionary != null) {
            dictionary.loyaltyMain?.let {
                if (it.isNotEmpty()) {
                    binding.loyaltyMain.text = preferencesRepository.loyaltyDictionary?.loyaltyMain
                }
            }
        }
        binding.loyaltyBalanceLayout.visibility = if (balanceExist) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.info_program_terms).text = Html.fromHtml("<a href='http://www.google.com'> Условия программы </a>")
        binding.balanceCount.text = points.toString()
        binding.balanceLabel.setText(points?.let { TextFormatter.pluralizeNoun("балл", it) })
        binding.loyaltyHistoryList.layoutManager = LinearLayoutManager(requireContext())
        // adapter is still null at this point, so the list starts empty until observeHistory
        // builds an adapter on the first successful load.
        binding.loyaltyHistoryList.adapter = adapter

        binding.linkLoyaltyInfo.setOnClickListener { navController.navigateSafe(R.id.action_fragment_loyalty_history_to_loyalty_promo)  }
        binding.loyaltyFilterGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {

                // Icons are reset on every change, including when the selection is cleared, so a
                // previously checked chip gets its icon back.
                binding.positivePoints.setChipIconVisible(true)
                binding.negativePoints.setChipIconVisible(true)
                binding.inactivePoints.setChipIconVisible(true)
                when (checkedId) {
                    // NO_ID means no chip is checked. The early return skips the icon step because
                    // there is no chip id to look up.
                    View.NO_ID -> {
                        showAllItems()
                        return
                    }
                    R.id.positive_points -> showPositive()
                    R.id.negative_points -> showNegative()
                    R.id.inactive_points -> showUnavailable()
                }

                // Only the checked chip hides its icon
                val chip: Chip = requireActivity().findViewById(checkedId)
                chip.setChipIconVisible(false)
            }
        })
        // Installs a listener that ignores check changes on this chip; filtering is driven only by
        // the group listener above.
        binding.positivePoints.setOnCheckedChangeListener(EmptyCheckedChangeListener())
    }

    private class EmptyCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            //do nothing
        }

    }

    protected fun observeHistory() {
        // Bound to viewLifecycleOwner, so this must be called after the view exists, and delivery
        // stops once the view is destroyed. Statuses other than SUCCESS leave the list and adapter
        // as they were.
        viewModel.userHistoryLiveData.observe(viewLifecycleOwner, object : Observer<DataEvent<UserHistory>>  {
            override fun onChanged(t: DataEvent<UserHistory>) {
                when(t.status) {
                    DataEvent.Status.SUCCESS -> {
                        // Cleared first so that a repeated success replaces the entries rather
                        // than appending to them.
                        balanceChanges.clear()
                        val customerActions: List<CustomerActions>? = t.data?.customerActions
                        // The 'Z' is matched as a literal, so the parser's time zone is set to
                        // UTC explicitly.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val formatter = SimpleDateFormat("dd MMMM")
                        customerActions?.forEach {
                            val dateTimeUtc = it.dateTimeUtc
                            val actionTemplate: ActionTemplate = it.actionTemplate
                            it.customerBalanceChanges.forEach { balance ->
                                try {
                                    // The action's timestamp is parsed again for each of its
                                    // balance changes, so all changes of one action get the same
                                    // label.
                                    val date: Date = dateFormat.parse(dateTimeUtc)
                                    // isToday checks the date against the device's time zone. A
                                    // time on the previous local day gets "Вчера" because adding
                                    // one day makes it today. Older dates use the day and month
                                    // name in the default locale and time zone.
                                    if (DateUtils.isToday(date.time)) {
                                        balance.formattedDate = "Сегодня"
                                    } else if (DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)) {
                                        balance.formattedDate = "Вчера"
                                    } else {
                                        val result = formatter.format(date)
                                        balance.formattedDate = result
                                    }
                                } catch (e: ParseException) {
                                    // On a bad timestamp the entry keeps whatever formattedDate it
                                    // already had and is still added to the list.
                                    e.printStackTrace()
                                }
                                balance.actionTemplate = actionTemplate.name
                                balanceChanges.add(balance)
                            }
                        }
                        // A new adapter is built on each load from the full list; the checked
                        // chip's filter is not run again here.
                        adapter = LoyaltyHistoryAdapter(requireContext(), balanceChanges)
                        binding.loyaltyHistoryList.adapter = adapter
                        adapter?.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Keeps every entry that is not available, whatever the sign of its amount.
     */
    private fun showUnavailable() {
        val available = ArrayList<CustomerBalanceChanges>()
        balanceChanges.forEach {
            if (!it.isAvailable) {
                available.add(it)
            }
        }
        // Does nothing before the first successful load, while adapter is null. An empty list is
        // passed when no entry matches.
        adapter?.replaceItems(available)
    }

    /**
     * Keeps every negative change, available or not.
     */
    private fun showNegative() {
        val positives = ArrayList<CustomerBalanceChanges>()
        balanceChanges.forEach {
            if (it.changeAmount < 0) {
                positives.add(it)
            }
        }
        adapter?.replaceItems(positives)
    }

    /**
     * Requires both a positive amount and availability, so a positive unavailable entry appears
     * only under the inactive filter. A zero amount appears under neither the positive nor the
     * negative filter.
     */
    private fun showPositive() {
        val negatives = ArrayList<CustomerBalanceChanges>()
        balanceChanges.forEach {
            if (it.changeAmount > 0 && it.isAvailable) {
                negatives.add(it)
            }
        }
        adapter?.replaceItems(negatives)
    }

    private fun showAllItems() {
        // Passes the backing list itself rather than a filtered copy.
        adapter?.replaceItems(balanceChanges)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
