/*
 * Shows a bug report dialog where the user types a message, can choose to attach the stored log,
 * and can reach the team through external links. Sending a non-blank message first starts a log
 * upload when the checkbox is set, then hands the trimmed text to the listener. The listener is
 * also told when the dialog is dismissed.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.BugReportBinding
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.analytics.XAnalytics
import ru.torrodex.motherapp.util.ExternalLinkLauncher

class BugReportDialogFragment : HiltSheetFragment() {

    /**
     * Must be assigned before send is tapped with logs included, because the upload coroutine
     * reads both this and xAnalytics.
     */
    lateinit var logRoomRepository: LogRoomRepository

    lateinit var xAnalytics: XAnalytics

    /**
     * Optional; with no listener set, sends and dismissals reach nobody.
     */
    private var listener: BugReportListener? = null

    /**
     * Starts false to match an unchecked box, then follows the checkbox state. When set, send also
     * sends the stored log.
     */
    private var includeLogs = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_bug_report, null)
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        dialogBuilder.setView(view)

        val binding = BugReportBinding.bind(view)

        binding.uiToolbar.apply {
            title = "Написать разработчикам"
            setNavigationIcon(R.drawable.ic_back_button)
            setNavigationOnClickListener {
                dismiss()
            }
        }

        binding.sendBtn.setOnClickListener {
            // Characters up to space, including newlines and tabs, are trimmed, so a message such
            // as "  \n" sends nothing.
            if (binding.bugMessageEt.text.toString().trim { it <= ' ' }.isNotBlank()) {
                // The activity's scope, since the listener dismisses this dialog at once.
                if (includeLogs) requireActivity().lifecycleScope.launch { xAnalytics.sendLog(logRoomRepository.getLogAsString()) }
                listener?.sendReport(binding.bugMessageEt.text.toString().trim { it <= ' ' })
            }
        }
        // Mirrors the checkbox so the send handler reads its current state.
        binding.sendLogsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            includeLogs = if (isChecked) {
                true
            } else {
                false
            }
        }
        binding.openFacebookIv.setOnClickListener {
            ExternalLinkLauncher.openFacebook(requireContext())
        }
        binding.openVkIv.setOnClickListener {
            ExternalLinkLauncher.openVk(requireContext())
        }
        binding.teamEmailTv.setOnClickListener {
            ExternalLinkLauncher.sendFeedback(requireContext())
        }

        return dialogBuilder.create()
    }

    fun setListener(listener: BugReportListener?) {
        this.listener = listener
    }

    /**
     * Fires on every dismissal, whether from the back arrow or any other path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        fun create(): BugReportDialogFragment {
            return BugReportDialogFragment()
        }
    }
}
