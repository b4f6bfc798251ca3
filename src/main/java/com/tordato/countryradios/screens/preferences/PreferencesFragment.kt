/*
 * Builds a settings screen from a preference XML resource passed in the fragment arguments. It
 * fills in dynamic content: equalizer presets, the country list, the alarm and sleep-timer radio
 * pickers, the app version and the battery status. It also drops items that do not apply to the
 * current unlock and billing state. onCreatePreferences does the first build and onViewCreated
 * creates mediaBrowserConnection. onStart then registers the shared-preference listener, the
 * broadcast receiver and the billing listener, and onStop undoes those registrations. Values
 * written by the custom dialogs come back through onSharedPreferenceChanged, which refreshes the
 * alarm and sleep-timer widgets and reschedules the alarm.
 */
package com.tordato.countryradios.screens.preferences

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.TwoStatePreference
import androidx.versionedparcelable.a_2
import com.garlano.android.fragment.DispatchHandler
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.utils.UserAlarmUseCase
import com.garlano.ituner.appunlock.AppUnlockRepository
import com.garlano.ituner.preference.ExpandableListPreference
import com.garlano.ituner.preference.ExpandableListPreferenceDialogFragment
import com.garlano.ituner.preference.ImageListPreference
import com.garlano.ituner.preference.ImageListPreferenceDialogFragment
import com.garlano.ituner.preference.NumberPickerPreference
import com.garlano.ituner.preference.NumberPickerPreferenceDialogFragment
import com.garlano.ituner.preference.SupportPreference
import com.garlano.ituner.preference.SupportPreferenceDialogFragment
import com.garlano.ituner.preference.TimePreference
import com.garlano.ituner.preference.TimePreferenceDialogFragment
import com.garlano.ituner.preference.WebViewPreference
import com.garlano.ituner.preference.WebViewPreferenceDialogFragment
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.ForwardingPlayablesLoader
import com.garlano.ituner.usecases.playables.PlayablesContext
import com.garlano.ituner.utils.RestoreAlarmTimeAction
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.preference.alarm.AlarmPreference
import com.tordato.countryradios.preference.sleeptimer.SleepTimerDialogPreference
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import com.tordato.countryradios.screens.permissions.AlarmPermissionDialog
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import java.lang.ref.WeakReference
import java.time.LocalTime
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PreferencesFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read from PlayerGlobals on every access, so each unlock check sees the current state rather
     * than a value cached when the fragment was built.
     */
    private val appUnlockRepository: AppUnlockRepository
        get() = PlayerGlobals.appUnlockRepository

    /**
     * Assigned in onViewCreated and used in onStart and onStop; the view lifecycle runs
     * onViewCreated before onStart, so reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaBrowserConnection: v

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // requireArguments throws when the fragment has no arguments, and a missing key yields 0,
        // which is not a valid resource id, so callers must always supply ARG_PREFERENCES_RES.
        val prefId = requireArguments().getInt("ARG_PREFERENCES_RES", 0)
        addPreferencesFromResource(prefId)

        // Running these removal passes before the misc-category check lets that check see each
        // category after items have been taken out of it.
        updatePreferenceContentBasedOnBilling()
        updatePreferenceContentBasedOnEqualizerAvailability()

        val miscCat = findPreference<PreferenceCategory>("misc_category")
        // A category with no children would show only its header, so it is detached from its
        // parent; a category without a parent is left in place.
        if (miscCat != null && miscCat.preferenceCount == 0) {
            miscCat.parent?.removePreference(miscCat)
        }

        // Add dynamic summary to sleep timer radio preference for selected Radio title
        val sleepTimerRadio = findPreference<ExpandableListPreference>(getString(R.string.pref_key_sleep_timer_radio))
        if (sleepTimerRadio != null) {
            sleepTimerRadio.summaryProvider = LastRadioSummaryProvider(sleepTimerRadio, this)
        }

        val alarmRadio = findPreference<ExpandableListPreference>(getString(R.string.pref_key_alarm_radio))
        if (alarmRadio != null) {
            alarmRadio.summaryProvider = LastRadioSummaryProvider(alarmRadio, this)
        }

        // The widget wiring below is skipped when the fragment is not attached to an activity.
        if (isAdded) {
            val alarmWidget = findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))
            if (alarmWidget != null) {
                alarmWidget.stateChangeListener = androidx.media3.exoplayer.analytics.d(21, alarmWidget, this)
                // The alarm radio can only be picked while the alarm is enabled
                val alarmEnabled = alarmWidget.alarmEnabled
                val alarmRadioPref = findPreference<ExpandableListPreference>(getString(R.string.pref_key_alarm_radio))
                // This sets the first enabled state; later changes to the alarm key keep it in
                // step through updateAlarmPreference.
                alarmRadioPref?.isEnabled = alarmEnabled
            }
        }

        if (isAdded) {
            val sleepTimerWidget = findPreference<SleepTimerPreference>(getString(R.string.pref_key_sleep_timer_custom_widget))
            if (sleepTimerWidget != null) {
                sleepTimerWidget.host = com.tordato.countryradios.preference.sleeptimer.PreferencesSleepTimerHost(this, sleepTimerWidget)
            }
        }

        // Fills both radio pickers with entries; the entries depend on each picker's stored value,
        // so this must run after the resource has been inflated.
        updatePreferenceList()

        updateDefaultCountryPreference()

        updatePreferenceContentBasedOnBilling()
        updatePreferenceContentBasedOnEqualizerAvailability()
        // The battery summary is also refreshed in onResume, because the user can change the
        // exemption in system settings and come back.
        updatePreferenceBasedOnBatterySettings()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val key = preference.key

        // Each custom preference type gets its own dialog fragment, and each dialog receives the
        // preference key under "key". Types with no match fall through to the default handling
        // below.
        val f = when (preference) {
            is ExpandableListPreference -> {
                // Only the expandable list dialog also receives a placeholder drawable id.
                ExpandableListPreferenceDialogFragment().apply {
                    arguments = bundleOf("key" to key, "placeholder_icon" to R.drawable.icon_stations_daynight)
                }
            }

            is TimePreference -> {
                TimePreferenceDialogFragment().apply {
                    arguments = bundleOf("key" to key)
                }
            }

            is NumberPickerPreference -> {
                // The sleep-timer duration picker uses its own dialog; every other
                // NumberPickerPreference uses the generic number picker dialog.
                if (key == getString(R.string.pref_key_sleep_timer_duration)) {
                    SleepTimerDialogPreference().apply {
                        arguments = bundleOf("key" to key)
                    }
                } else {
                    NumberPickerPreferenceDialogFragment().apply {
                        arguments = bundleOf("key" to key)
                    }
                }
            }

            is ImageListPreference -> {
                ImageListPreferenceDialogFragment().apply {
                    arguments = bundleOf("key" to key)
                }
            }

            is SupportPreference -> {
                SupportPreferenceDialogFragment().apply {
                    arguments = bundleOf("key" to key)
                }
            }

            is WebViewPreference -> {
                WebViewPreferenceDialogFragment().apply {
                    arguments = bundleOf("key" to key)
                }
            }

            else -> {
                null
            }
        }

        if (f == null) {
            // The AndroidX base class handles the standard dialog preferences (edit text, list,
            // multi-select) and rejects other types.
            super.onDisplayPreferenceDialog(preference)
            return
        }

        // Links the dialog to this fragment and shows it on the parent fragment manager under a
        // fixed tag.
        f.setTargetFragment(this, 0)
        f.show(parentFragmentManager, "preference.dialog")
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val contextOpt = activity
        // A preference without a key is reported as not handled, and the base class is never
        // consulted for it.
        val stringKey = preference.key ?: return false

        if (stringKey == getString(R.string.pref_key_buy_pro)) {
            // With no activity, for example while the fragment is detaching, nothing is shown and
            // control still falls through to the base class.
            if (contextOpt != null) {
                val purchaseDialog = BuyPremiumFragment()
                purchaseDialog.show(contextOpt.supportFragmentManager, null)
            }
        } else if (stringKey == getString(R.string.pref_key_consent_sdk)) {
            if (contextOpt != null) {
                // Unlocked users go straight to one consent path. Locked users register a callback
                // that holds this fragment, the activity and the ads consent object.
                if (appUnlockRepository.isAppUnlocked()) {
                    com.google.internal.firebase.inappmessaging.v1.sdkserving.q.n0(contextOpt)
                } else {
                    val adsConsent = a_2.j().adsConsent
                    adsConsent.registerCallback(PreferencesConsentCallback(this, contextOpt, adsConsent))
                }
            }
        } else if (stringKey == getString(R.string.pref_key_battery_restriction)) {
            // Ask to ignore battery optimizations, or open the battery optimization
            // settings when they are already ignored.
            val context = requireContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Builds a "package:<packageName>" URI, the form the
            // request-ignore-battery-optimizations intent expects.
            val packageUri: Uri =
                Uri.fromParts("package", context.packageName, null)

            // If the app is not yet exempt, it asks for the exemption directly; otherwise it opens
            // the exemption settings list. Any failure to start the first activity falls back to
            // the settings list, and that fallback call is not wrapped.
            runCatching {
                val intent = if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri)
                } else {
                    Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                }
                context.startActivity(intent)
            }.exceptionOrNull()?.let { ex ->
                timber.log.Timber.e(ex, "Error requesting system popup, open settings as fallback")
                context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }

            // startActivity returns before the user answers, so this check reflects the state at
            // click time. The analytics event fires whenever the app was still restricted when the
            // item was tapped.
            val powerManager2 = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.packageName
            if (!powerManager2.isIgnoringBatteryOptimizations(packageName)) {
                analyticsManager.clickedBatteryPreference()
            }

        } else if (stringKey == getString(R.string.pref_key_clock_mode)) {
            // The cast requires the clock-mode item to be a TwoStatePreference. AndroidX toggles
            // the item in its own click handling before this callback, so isChecked is the new
            // value.
            val twoStatePreference = preference as TwoStatePreference
            analyticsManager.changedClockModeSetting(twoStatePreference.isChecked)
        }

        // Every branch falls through here, so the base class still gets to launch any fragment or
        // intent attached to the preference.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Icon space is cleared across the whole tree before the base class binds the screen, so the
     * first render already has the flattened layout.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen) {
        refreshPreferenceGroup(preferenceScreen)
        super.setPreferenceScreen(preferenceScreen)
    }

    fun updatePreferenceContentBasedOnEqualizerAvailability() {
        if (!isAdded)
            return

        // The equalizer item may be absent from the inflated resource, so both branches tolerate
        // null.
        val equalizerPrefItem: Preference? = findPreference(getString(R.string.pref_key_eq))

        if (!appUnlockRepository.isAppUnlocked()) {
            val startSettingsCategory =
                findPreference<PreferenceCategory>(getString(R.string.pref_cat_key_start_settings))
            // For a locked app, the item is removed only when it sits directly in the
            // start-settings category.
            if (equalizerPrefItem != null && startSettingsCategory != null) {
                // Remove equalizer from pref screen
                startSettingsCategory.removePreference(equalizerPrefItem)
            }
        } else {
            // Fill the list with the equalizer presets
            val equalizer = Equalizer(0, 1)
            val nPresets = equalizer.numberOfPresets
            // One extra slot holds the "off" entry. With 3 presets the arrays have 4 entries:
            // names [off, p0, p1, p2] and values ["-1", "0", "1", "2"], so preset i is stored as
            // value i at index i+1.
            val names = arrayOfNulls<String>((nPresets + 1).toInt())
            val values = arrayOfNulls<String>((nPresets + 1).toInt())
            names[0] = getString(R.string.TRANS_EQUALIZER_OFF)
            values[0] = (-1).toString()
            for (i in 0 until nPresets) {
                names[i + 1] = equalizer.getPresetName(i.toShort())
                values[i + 1] = i.toString() + ""
            }
            // The entries are applied only when the item is a ListPreference; otherwise the preset
            // names are read and discarded.
            if (equalizerPrefItem is ListPreference) {
                equalizerPrefItem.setEntries(names)
                equalizerPrefItem.entryValues = values
            }
            // The Equalizer instance exists only to read preset names, so it is disabled and
            // released right away rather than kept for the fragment's lifetime.
            equalizer.setEnabled(false)
            equalizer.release()
        }
    }

    /**
     * Besides the buy-pro button, this also fills the app version summary.
     */
    fun updatePreferenceContentBasedOnBilling() {
        // Application version
        if (!isAdded)
            return

        val appVersionPref = findPreference<Preference>(
            resources.getString(R.string.pref_key_app_version)
        )

        if (appVersionPref != null) {
            val appVersionName = a_2.j().getAppVersionName()
            appVersionPref.summary = appVersionName
        }

        // Buy pro button
        val buyProPreference = findPreference<Preference>(resources.getString(R.string.pref_key_buy_pro))
        if (buyProPreference != null) {
            // Keep the Buy pro button only while the app is locked and billing is ready
            if (!appUnlockRepository.isAppUnlocked()) {
                val billingClient = billingManager.billingClient
                // The early return is the only path that keeps the button: the app is locked and
                // the billing client exists and is ready. An unlocked app, a null client or a
                // client that is not ready all lead to removal.
                if (billingClient != null && billingClient.isReady()) {
                    return
                }
            }
            // Removing through the parent works at any nesting depth. After removal findPreference
            // returns null, so the second call in onCreatePreferences does nothing here.
            buyProPreference.parent?.removePreference(buyProPreference)
        }
    }

    private fun updateDefaultCountryPreference() {
        if (!isAdded)
            return

        // Default country preference
        val defaultCountryPref = findPreference<ImageListPreference>(
            resources.getString(R.string.pref_key_default_country)
        )
        if (defaultCountryPref != null) {
            // The query returns only rows flagged show_in_list, sorted by name in ascending order.
            val countryDao = a_2.j().getDatabase().countryDao
            // Countries shown in the list, ordered by name
            val countryQuery = countryDao.queryBuilder()
            val showInListCondition = GDAOCountryDao.Properties.Show_in_list.eq(true)
            countryQuery.where(showInListCondition)
            countryQuery.orderAsc(GDAOCountryDao.Properties.Name)
            val countries = Country.fromEntities(countryQuery.list())
            val countryNames = arrayOfNulls<CharSequence>(countries.size)
            val countryCodes = arrayOfNulls<CharSequence>(countries.size)
            val countryFlagDrawables = arrayOfNulls<CharSequence>(countries.size)
            for (i in countries.indices) {
                countryNames[i] = countries[i].entity.name
                countryCodes[i] = countries[i].entity.code
                // The image entry is a resource name built from the code; for example, code "fr"
                // gives "drawable/country_fr".
                countryFlagDrawables[i] = "drawable/country_" + countries[i].entity.code
            }
            // The three arrays are parallel: index i holds the name, code and flag of the same
            // country.
            defaultCountryPref.entryTitles = countryNames
            defaultCountryPref.entryKeys = countryCodes
            defaultCountryPref.entryImages = countryFlagDrawables
        }
    }

    fun updatePreferenceList() {
        if (!isAdded)
            return

        // Alarm radio preference
        val alarmRadioPref = findPreference<ExpandableListPreference>(resources.getString(R.string.pref_key_alarm_radio))

        // Sleep timer radio preference
        val sleepTimerRadioPref = findPreference<ExpandableListPreference>(resources.getString(R.string.pref_key_sleep_timer_radio))

        // When neither picker is on this screen, the database reads below are skipped.
        if (alarmRadioPref == null && sleepTimerRadioPref == null)
            return

        val daoSession = a_2.j().getDatabase()
        // Both lists are restricted to radio entities, and both pickers share them.
        val selectableEntityTypes = listOf(SelectableEntityType.RADIO)
        val favoriteItemList =
            UserDataHelper.loadItems(daoSession, UserDataCategory.FAVORITE, selectableEntityTypes)
        val recentItemList =
            UserDataHelper.loadItems(daoSession, UserDataCategory.RECENT, selectableEntityTypes)

        // Alarm radio update
        if (alarmRadioPref != null) {
            // The stored value must be a numeric string; a null value becomes "null" and toInt
            // throws NumberFormatException. A value of 0 means "last played station".
            val selectedRadioId = alarmRadioPref.value.toString().toInt()

            // An extra top slot is reserved only when a specific radio is selected. Example: 3
            // favorites, 2 recents and selected id 42 give 3+2+1+1 = 7 slots, laid out as [radio
            // 42, last played, 3 favorites, 2 recents]; with id 0 there are 6.
            var indexSpecialRadio = 1
            if (selectedRadioId == 0)
                indexSpecialRadio--

            var totalSize = favoriteItemList.size
            totalSize += recentItemList.size
            totalSize += 1 + indexSpecialRadio

            val alarmRadioArrayNames = arrayOfNulls<CharSequence>(totalSize)
            val alarmRadioValues = arrayOfNulls<CharSequence>(totalSize)
            val alarmRadioLogos = arrayOfNulls<CharSequence?>(totalSize)
            val alarmRadioHeaders = arrayOfNulls<CharSequence?>(totalSize)

            var arrayIndex = 0
            if (selectedRadioId != 0) {
                var hasSpecialRadio = false

                val radioModule = Radio.getById(daoSession, selectedRadioId.toLong())
                // arrayIndex advances past the top slot only when the radio is found in the
                // database.
                if (radioModule != null) {
                    hasSpecialRadio = true
                    alarmRadioArrayNames[arrayIndex] = radioModule.entity.name
                    alarmRadioValues[arrayIndex] = radioModule.getRadioId().toString() + ""
                    alarmRadioLogos[arrayIndex] = radioModule.imageURL
                    alarmRadioHeaders[arrayIndex] = ""
                }
                if (hasSpecialRadio) arrayIndex++
            }

            // Add last played station name and id
            alarmRadioArrayNames[arrayIndex] = getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO)
            // The key "0" matches the selectedRadioId == 0 case above, so picking this entry hides
            // the extra top slot on the next rebuild.
            alarmRadioValues[arrayIndex] = "0"
            alarmRadioLogos[arrayIndex] = ""
            alarmRadioHeaders[arrayIndex] = ""

            val favoritesHeader = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
            // arrayIndex still points at the last-played slot, so it is incremented before each
            // write. The cast requires loadItems to return an ArrayList of RecentItem.
            for (favPlayable in favoriteItemList as ArrayList<RecentItem>) { // Add all favorites
                arrayIndex++
                alarmRadioArrayNames[arrayIndex] = favPlayable.playable.title
                // Keys are object ids as strings, the same form parsed back into selectedRadioId
                // on the next rebuild.
                alarmRadioValues[arrayIndex] = favPlayable.playable.objectId.toString() + ""
                alarmRadioLogos[arrayIndex] = favPlayable.playable.imageURL
                alarmRadioHeaders[arrayIndex] = favoritesHeader
            }

            val recentsHeader = getString(R.string.TRANS_HOME_HEADER_RECENTS)
            for (favPlayable in recentItemList as ArrayList<RecentItem>) { // Add all recents
                arrayIndex++
                alarmRadioArrayNames[arrayIndex] = favPlayable.playable.title
                alarmRadioValues[arrayIndex] = favPlayable.playable.objectId.toString() + ""
                alarmRadioLogos[arrayIndex] = favPlayable.playable.imageURL
                alarmRadioHeaders[arrayIndex] = recentsHeader
            }

            // Set data on widget
            alarmRadioPref.entryTitles = alarmRadioArrayNames
            alarmRadioPref.entryKeys = alarmRadioValues
            alarmRadioPref.entryImageUrls = alarmRadioLogos
            alarmRadioPref.entryHeaders = alarmRadioHeaders
        }

        // Sleep timer radio update
        run {
            if (sleepTimerRadioPref != null) {
                // This branch repeats the alarm logic but uses its own stored id, so the two
                // pickers can carry different top rows while sharing the favorite and recent
                // lists.
                val selectedRadioId = sleepTimerRadioPref.value.toString().toInt()

                var indexSpecialRadio = 1
                if (selectedRadioId == 0)
                    indexSpecialRadio--

                var totalSize = favoriteItemList.size
                totalSize += recentItemList.size
                totalSize += 1 + indexSpecialRadio

                val sleepTimerRadioArrayNames = arrayOfNulls<CharSequence>(totalSize)
                val sleepTimerRadioValues = arrayOfNulls<CharSequence>(totalSize)
                val sleepTimerRadioLogos = arrayOfNulls<CharSequence?>(totalSize)
                val sleepTimerRadioHeaders = arrayOfNulls<CharSequence?>(totalSize)

                var arrayIndex = 0
                if (selectedRadioId != 0) {
                    var hasSpecialRadio = false

                    val radioModule = Radio.getById(daoSession, selectedRadioId.toLong())
                    if (radioModule != null) {
                        hasSpecialRadio = true
                        sleepTimerRadioArrayNames[arrayIndex] = radioModule.entity.name
                        sleepTimerRadioValues[arrayIndex] = radioModule.getRadioId().toString() + ""
                        sleepTimerRadioLogos[arrayIndex] = radioModule.imageURL
                        sleepTimerRadioHeaders[arrayIndex] = ""
                    }
                    if (hasSpecialRadio) arrayIndex++
                }

                // Add last played station name and id
                sleepTimerRadioArrayNames[arrayIndex] = getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO)
                sleepTimerRadioValues[arrayIndex] = "0"
                sleepTimerRadioLogos[arrayIndex] = ""
                sleepTimerRadioHeaders[arrayIndex] = ""

                val favoritesHeader = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
                for (favPlayable in favoriteItemList as ArrayList<RecentItem>) { // Add all favorites
                    arrayIndex++
                    sleepTimerRadioArrayNames[arrayIndex] = favPlayable.playable.title
                    sleepTimerRadioValues[arrayIndex] = favPlayable.playable.objectId.toString() + ""
                    sleepTimerRadioLogos[arrayIndex] = favPlayable.playable.imageURL
                    sleepTimerRadioHeaders[arrayIndex] = favoritesHeader
                }

                val recentsHeader = getString(R.string.TRANS_HOME_HEADER_RECENTS)
                for (favPlayable in recentItemList as ArrayList<RecentItem>) { // Add all recents
                    arrayIndex++
                    sleepTimerRadioArrayNames[arrayIndex] = favPlayable.playable.title
                    sleepTimerRadioValues[arrayIndex] = favPlayable.playable.objectId.toString() + ""
                    sleepTimerRadioLogos[arrayIndex] = favPlayable.playable.imageURL
                    sleepTimerRadioHeaders[arrayIndex] = recentsHeader
                }

                // Set data on widget
                sleepTimerRadioPref.entryTitles = sleepTimerRadioArrayNames
                sleepTimerRadioPref.entryKeys = sleepTimerRadioValues
                sleepTimerRadioPref.entryImageUrls = sleepTimerRadioLogos
                sleepTimerRadioPref.entryHeaders = sleepTimerRadioHeaders
            }
        }
    }

    private fun updatePreferenceBasedOnBatterySettings() {
        // The summary tells the user whether the app is currently exempt from battery
        // optimizations.
        val preference = findPreference<Preference>(getString(R.string.pref_key_battery_restriction))
            ?: return // Preference not found

        val context = requireContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = context.packageName

        val stringRes: Int = if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            R.string.TRANS_PREF_BATTERY_SETTINGS_RESTRICTED
        } else {
            R.string.TRANS_PREF_BATTERY_SETTINGS_NOT_RESTRICTED
        }
        // The string is resolved through the preference's own context.
        preference.summary = preference.context.getString(stringRes)
    }

    /**
     * Keeps the alarm radio picker's enabled state in step with the alarm widget. It is called
     * when the alarm key changes and after the widget state is reverted in onResume.
     */
    private fun updateAlarmPreference() {
        val keyAlarmCustomWidget = getString(R.string.pref_key_alarm_custom_widget)
        val keyAlarmRadioDropdown = getString(R.string.pref_key_alarm_radio)

        val alarmWidgetPref = findPreference<AlarmPreference>(keyAlarmCustomWidget) ?: return
        val alarmRadioPref = findPreference<Preference>(keyAlarmRadioDropdown) ?: return

        val alarmState = alarmWidgetPref.alarmEnabled
        alarmRadioPref.isEnabled = alarmState
    }

    override fun onResume() {
        super.onResume()

        // Check if alarm preference is in sync with the stored alarm setting
        val timeChanged = io.cyvonex.geolocation.data.db.a_2
            .n(requireActivity().application, R.string.pref_key_alarm, false)

        // When the widget shows the alarm as enabled but timeChanged is false, the widget state is
        // reverted and the picker is re-synced to it.
        val alarmPref = findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))
        if (alarmPref != null) {
            if (alarmPref.alarmEnabled && !timeChanged) {
                alarmPref.revertAlarmState()
                updateAlarmPreference()
            }
        }

        // Update sleep timer preference summary text
        updateSleepTimerPreference(this, preserveStartTimestamp = true)

        // Catches a battery exemption granted or revoked in system settings while this screen was
        // in the background.
        updatePreferenceBasedOnBatterySettings()
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Changes are ignored while the fragment is not attached. A null key arrives when the
        // whole preferences file is cleared (Android 11 and later), and nothing is refreshed in
        // that case.
        if (!isAdded)
            return

        if (sharedPreferences == null)
            return

        if (key == null)
            return

        val keyAlarm = getString(R.string.pref_key_alarm)
        val keyAlarmDays = getString(R.string.pref_key_alarm_days)
        val keyAlarmTime = getString(R.string.pref_key_alarm_time)
        val keyAlarmRadioDropdown = getString(R.string.pref_key_alarm_radio)
        val keySleepTimerDuration = getString(R.string.pref_key_sleep_timer_duration)
        val keySleepTimerStartedTimestamp = getString(R.string.pref_key_sleep_timer_started_timestamp)

        // Nothing to refresh when the default country changes
        if (key == getString(R.string.pref_key_default_country)) {
            return
        }

        // The branches below are exclusive: a duration change, a start-timestamp change, an
        // alarm-related change, the equalizer, or night mode.
        val sleepTimerUpdate = key == keySleepTimerDuration
        val alarmUpdate =
            key == keyAlarm || key == keyAlarmDays || key == keyAlarmTime || key == keyAlarmRadioDropdown

        // =========================================
        // Sleep Timer custom preference item change
        // =========================================
        if (sleepTimerUpdate) {
            // A duration change reloads only the duration text, and a start-timestamp change
            // reloads the running state and stop time, through the same companion helper.
            updateSleepTimerPreference(this, preserveDuration = true)
        } else if (key == keySleepTimerStartedTimestamp) {
            updateSleepTimerPreference(this, preserveStartTimestamp = true)
        } else if (alarmUpdate) {
            // =========================================
            // Alarm custom preference item change
            // =========================================
            if (key == keyAlarm) {
                // For the alarm flag, the picker's enabled state follows the widget. For the alarm
                // time, the widget re-reads the stored time. Both cases then fall through to the
                // permission check and scheduling below.
                updateAlarmPreference()
            } else if (key == keyAlarmTime) {
                // Reload the alarm time shown by the widget
                val alarmTimeWidget = findPreference<AlarmPreference>(
                    getString(R.string.pref_key_alarm_custom_widget)
                )
                // Without a bound view there is nothing on screen to refresh, so the stored time
                // is not re-read.
                if (alarmTimeWidget != null && alarmTimeWidget.boundView != null) {
                    val widgetPreferences = alarmTimeWidget.sharedPreferences
                    if (widgetPreferences != null) {
                        // A missing value defaults to "08:00", so for example "07:30" yields
                        // LocalTime 07:30. Only a null result falls back to midnight.
                        val timeValue = widgetPreferences.getString(
                            alarmTimeWidget.getPrefKey(R.string.pref_key_alarm_time),
                            "08:00"
                        )
                        val time = if (timeValue == null) {
                            LocalTime.of(0, 0)
                        } else {
                            LocalTime.of(TimePreference.parseHour(timeValue), TimePreference.parseMinute(timeValue))
                        }
                        alarmTimeWidget.alarmTime = time
                        alarmTimeWidget.refreshTime()
                    }
                }
            }

            // Check for exact alarm permissions before scheduling the alarm
            val context = requireContext()
            // The double-bang requires the alarm widget to exist on every screen whose alarm keys
            // can change here; otherwise this throws NullPointerException.
            val alarmCustomWidget = findPreference<Preference>(getString(R.string.pref_key_alarm_custom_widget))!! as AlarmPreference
            // An enabled alarm without the alarm and notification permissions is reverted and the
            // permission dialog is shown. Otherwise, whether the alarm is on or off, the alarm
            // time is restored in the background and scheduleAlarm is called.
            if (alarmCustomWidget.alarmEnabled && !UserAlarmUseCase.hasAlarmAndNotificationPermissions(context)) {
                // Revert alarm widget state.
                alarmCustomWidget.revertAlarmState()

                // Showing a dialog after the state is saved would throw IllegalStateException, so
                // the dialog is skipped in that case.
                if (!childFragmentManager.isStateSaved) {
                    AlarmPermissionDialog().show(childFragmentManager, "ALARM_PERMISSIONS")
                }
            } else {
                // The coroutine runs on a background dispatcher and is not tied to the fragment's
                // lifecycle. scheduleAlarm runs immediately on the calling thread without waiting
                // for it.
                GlobalScope.launch(Dispatchers.Default) { RestoreAlarmTimeAction(context, analyticsManager)() }
                UserAlarmUseCase.scheduleAlarm(context)
            }

            // Analytics event when the alarm gets enabled
            if (key == keyAlarm &&
                sharedPreferences.getBoolean(keyAlarm, false)
            ) {
                // The event is recorded only when the alarm flag itself changed and its new value
                // is true, not on day, time or radio changes.
                analyticsManager.usedAlarm()
            }
        } else if (key == getString(R.string.pref_key_eq)) {
            // Other components learn of the new preset through this app broadcast; the preset
            // value itself stays in shared preferences.
            BroadcastHelper.sendBroadcast(
                requireContext(),
                "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"
            )
        } else if (key == getString(R.string.pref_key_night_mode)) {
            com.facebook.appevents.codeless.j.d(requireContext())
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop undoes these registrations, in reverse order for the shared-preference listener
        // and billing listener.
        mediaBrowserConnection.i()
        // The receiver listens for two actions: the user-selection update and the alarm-permission
        // success event.
        BroadcastHelper.registerReceiver(
            requireContext(),
            broadcastReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS"
            )
        )

        billingManager.addListener(billingListener)

        // The double-bang requires the manager to be backed by SharedPreferences; with a custom
        // data store this would be null.
        val prefs = preferenceManager.sharedPreferences!!
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        val prefs = preferenceManager.sharedPreferences!!
        // The listener is removed first, so no change callbacks arrive while the other
        // registrations are being torn down.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        mediaBrowserConnection.l()
        BroadcastHelper.unregisterReceiver(
            requireContext(),
            broadcastReceiver
        )

        billingManager.removeListener(billingListener)
        super.onStop()
    }

    /**
     * Created once with the fragment and added or removed in onStart and onStop, so the same
     * instance is used for both calls.
     */
    val billingListener = ScreenActionDispatcher(this, 8)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.color.v_best_color_background)

        val context: Context = requireContext()
        // A new connection is built each time the view is created and replaces the previous one in
        // mediaBrowserConnection.
        val connection = v(context)
        // The callback holds the fragment through a WeakReference, so the callback alone does not
        // keep the fragment reachable.
        val connectionCallback = MediaCallbackAdapter(WeakReference(this), 8)
        connection.h_2 = connectionCallback
        connection.g(connectionCallback)
        mediaBrowserConnection = connection
    }

    /**
     * Registered in onStart for two actions and unregistered in onStop; it is constructed with a
     * reference to this fragment.
     */
    val broadcastReceiver = com.facebook.internal.PreferencesReceiver(this, 17)

    /**
     * Both managers are property delegates built from the supplier passed to
     * JsonFieldReader.lazyValue.
     */
    val analyticsManager: AnalyticsTracker
        by JsonFieldReader.lazyValue(RepositoryProvider.PRIMARY as () -> AnalyticsTracker)

    val billingManager: BillingUnlockManager
        by JsonFieldReader.lazyValue(RepositoryProvider.SECONDARY as () -> BillingUnlockManager)

    companion object {

        @JvmStatic
        suspend fun loadDefaultRadio(fragment: PreferencesFragment): Radio {
            val homeTabsRepository = a_2.j().homeTabsRepository
            val playablesLoader = ForwardingPlayablesLoader(
                PlayablesContext(homeTabsRepository, DispatchHandler(LocationUseCase)),
                1
            )
            // coroutineScope suspends until the loader and any children it starts have finished.
            val playables = coroutineScope { playablesLoader() }
            return (playables as List<*>).first() as Radio
        }

        @JvmStatic
        fun updateSleepTimerPreference(
            fragment: PreferencesFragment,
            preserveDuration: Boolean = false,
            preserveStartTimestamp: Boolean = false,
        ) {
            // Returns silently when the current screen has no sleep-timer widget.
            val prefWidget = fragment.findPreference<SleepTimerPreference>(
                fragment.getString(R.string.pref_key_sleep_timer_custom_widget)
            ) ?: return

            // Both reloads are skipped until the widget's binding is initialized. A missing
            // duration defaults to 15 minutes.
            if (preserveDuration && prefWidget.isBindingInitialized) {
                val prefs = prefWidget.sharedPreferences
                if (prefs != null) {
                    prefWidget.durationMinutes = prefs.getInt(prefWidget.localizedString(R.string.pref_key_sleep_timer_duration), 15)
                    prefWidget.updateDurationText()
                }
            }
            if (preserveStartTimestamp && prefWidget.isBindingInitialized) {
                val prefs = prefWidget.sharedPreferences
                if (prefs != null) {
                    prefWidget.startedAt = prefs.getLong(prefWidget.localizedString(R.string.pref_key_sleep_timer_started_timestamp), 0)
                    // A stored start time above 0 means a timer is running; the default 0 leaves
                    // isRunning false.
                    prefWidget.isRunning = (prefWidget.startedAt > 0)
                    prefWidget.updatePlayPauseState()
                    prefWidget.updateStoppingAt()
                }
            }
        }

        // Clears the reserved icon space of every preference in the group, recursively
        @JvmStatic
        fun refreshPreferenceGroup(group: PreferenceGroup) {
            // Recurses into nested groups, so every preference at any depth loses its reserved
            // icon space.
            for (i in 0 until group.preferenceCount) {
                val preference = group.getPreference(i)
                preference.isIconSpaceReserved = false
                if (preference is PreferenceGroup) {
                    refreshPreferenceGroup(preference)
                }
            }
        }
    }

}
