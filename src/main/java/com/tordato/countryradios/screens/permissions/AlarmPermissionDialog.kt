/*
 * Walks the user through two permissions in order, notifications first and then exact alarms, and
 * broadcasts a success action and closes once both are in place. A click on alarmCta calls
 * requestAlarmPermission, which either asks for the notification permission, opens the exact-alarm
 * settings screen, or reports success. The permission result re-enters requestAlarmPermission on a
 * grant. onResume checks again after the user comes back from a settings screen. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.tordato.countryradios.screens.permissions

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.databinding.DialogRequestAlarmPermissionsBinding
import com.tordato.radios.no.R
import com.garlano.ituner.utils.UserAlarmUseCase

class AlarmPermissionDialog : DialogFragment() {
    private var binding: DialogRequestAlarmPermissionsBinding? = null

    fun requestAlarmPermission() {
        val context: Context = requireActivity()

        // Notifications are checked first, so the exact-alarm step is reached only once
        // notifications are enabled or the device is below Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(context).areNotificationsEnabled())
            // onRequestPermissionsResult ignores this request code and finds the result by
            // permission name instead.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 291)
        else {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // canScheduleExactAlarms exists only from Android 12, so older devices go straight to
            // the success branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                val activity = requireActivity()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity.startActivity(Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:com.tordato.radios.no")
                    ))
                }
            } else {
                // Reached when no further permission is needed; the dialog announces success and
                // closes.
                BroadcastHelper.sendBroadcast(requireContext(), "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS")
                dismiss()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the default frame and applies the app's settings dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SettingsDayNightDialog)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is cleared in onDestroyView, so the !! here and in onViewCreated rely on
        // being called while the view exists.
        binding = DialogRequestAlarmPermissionsBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationsPermissionIndex = permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)
            // A result that does not include the notification permission is ignored.
            if (notificationsPermissionIndex != -1) {
                if (grantResults[notificationsPermissionIndex] == PERMISSION_GRANTED)
                    requestAlarmPermission()
                else {
                    // On denial the user is sent to this app's details page in system settings,
                    // where the permission can be enabled by hand.
                    startActivity(
                        Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    ))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Checked on every resume, which covers returning from either settings screen. When
        // UserAlarmUseCase.hasAlarmAndNotificationPermissions(context) holds, the dialog reports success and closes.
        if (UserAlarmUseCase.hasAlarmAndNotificationPermissions(context)) {
            BroadcastHelper.sendBroadcast(requireContext(), "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS")
            dismiss()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Every tap restarts the whole check, so a user who returns without granting can simply
        // tap again.
        binding!!.alarmCta.setOnClickListener { requestAlarmPermission() }
    }

}
