package ru.torrodex.motherapp.ui.fragments.services

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.dialog.BugReportListener
import ru.torrodex.motherapp.ui.dialog.ServiceInfoDialog
import ru.torrodex.motherapp.ui.log.LogActivity
import ru.torrodex.motherapp.ui.log.LogFactory
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class ServicesFragment : ServicesFragmentBase(){

    lateinit var logStore: LogFactory

    /**
     * Set on each release, after the check, so the next release measures the time since this tap.
     */
    private var lastTapTime: Long = 0 // time of last tap in milliseconds
    /**
     * Goes back to 0 three seconds after the first tap of a run.
     */
    private var tapCount = 0 // number of taps since last reset

    companion object {
        private val TAG: String = ServicesFragment::class.java.simpleName
    }

    /**
     * Opens LogActivity if the time since the last tap is greater than 3 seconds.
     */
    private fun openLogActivity() {
        val currentTime = System.currentTimeMillis()
        // lastTapTime holds the previous tap's release time. For example, a tap at 13500 ms after
        // one at 10000 ms gives 3500, which opens LogActivity.
        if (currentTime - lastTapTime > 3000) {
            // If the time since the last tap is greater than 3 seconds, open LogActivity
            startActivity(Intent(activity, LogActivity::class.java))
        }
    }

    private fun sendLog() {

        launch {
            val deviceModel = Build.MODEL
            val androidVersion = Build.VERSION.RELEASE


            val entityList = logRoomRepository.getLogEntries()
            val logStringBuilder = StringBuilder()
            logStringBuilder.append(deviceModel + System.lineSeparator());
            logStringBuilder.append(androidVersion + System.lineSeparator());

            // Each entry adds three lines: date, event and body.
            entityList?.forEach {
                logStringBuilder.append(it.date + System.lineSeparator() +
                        it.event + System.lineSeparator() +
                        it.body + System.lineSeparator());
            }

            xAnalytics.sendLog(logStringBuilder.toString());

            Toast.makeText(requireContext(), "Лог отпрвален", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showDialog() {

        // Create a new ServiceInfoDialog instance
        val infoDialog = ServiceInfoDialog.newInstance()

        // Set the listener for the dialog to a new DialogCallbackListener instance
        infoDialog.setListener(DialogCallbackListener(infoDialog))

        Log.d(TAG, "Dialog_Show")

        // Get the FragmentManager associated with the hosting activity
        val fragmentManager = requireActivity().supportFragmentManager

        // Show the info dialog using the supportFragmentManager associated with the hosting activity
        fragmentManager.beginTransaction().let {
            it.add(infoDialog, ServiceInfoDialog::class.java.simpleName)
            it.commitAllowingStateLoss()
        }
    }

    /**
     * Keeps the dialog so both buttons can dismiss it.
     */
    class DialogCallbackListener(private val dialog: ServiceInfoDialog) : BugReportListener{
        override fun onDismiss() {

        }

        override fun onClose() {
            Log.d(TAG, "onNegativeButtonClick()")
            // Check if the dialog is added and visible
            if (dialog.isAdded && dialog.dialog?.isShowing == true) {
                // Dismiss the dialog
                dialog.dismiss()
            }
        }

        override fun sendReport(message: String) {
            Log.d(TAG, "onPositiveButtonClick()")
            // Check if the dialog is added and visible
            if (dialog.isAdded && dialog.dialog?.isShowing == true) {
                // Dismiss the dialog
                dialog.dismiss()
            }
        }

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_services, container, false)
    }

    override fun onResume() {
        super.onResume()

        launch {
            xAnalytics.openScreenEvent(TAG, TAG);
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupClickListeners()
    }

    /**
     * Sets up click listeners for the log icon, help icon, and scanner icon.
     */
    protected fun setupClickListeners() {
        // Log icon click handling
        requireView().findViewById<TextView>(R.id.logIcon).setOnTouchListener { view, event: MotionEvent? ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    // If this is the first tap, start a timer to reset tapCount
                    if (tapCount == 0) {
                        // Only the first tap of a run schedules the reset. Taps within 3 s of it
                        // count toward five, and later taps start a new run.
                        Handler(Looper.getMainLooper()).postDelayed({
                            tapCount = 0
                        }, 3000)
                    }

                    openLogActivity()
                    // Save the time of the tap
                    lastTapTime = System.currentTimeMillis()

                    // Increment the tapCount and check if it's equal to 5
                    view.performClick()
                    // The log is sent only when the count reaches exactly 5 inside one window. A
                    // sixth or later tap in the same window sends nothing more.
                    tapCount++
                    if (tapCount == 5) {
                        // If tapCount is 5, send the log
                        Handler(Looper.getMainLooper()).postDelayed({
                            sendLog()
                        }, 300)

                    }
                }
            }
            // Returning true consumes every touch event, so performClick is called by hand on
            // ACTION_UP to keep the click callback.
            true
        }

        // Help icon click handling
        requireView().findViewById<ImageView>(R.id.helpIcon).setOnClickListener {
            showDialog()
        }

        // Scanner icon click handling
        requireView().findViewById<ImageView>(R.id.scannerIcon).setOnClickListener {
            navController.navigateSafe(R.id.action_servicesFragment_to_scannerFragment)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
