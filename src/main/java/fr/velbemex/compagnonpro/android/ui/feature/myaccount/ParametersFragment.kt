/*
 * Settings screen with two spinners: one picks the device calendar, the other a reminder delay.
 * Both start from values stored in the "tgvpro-prefs" shared preferences. If calendar permissions
 * are missing it requests them and refills the calendar list once they are granted. Every spinner
 * selection updates the agendaId or delay field and then calls save(), which copies both fields
 * into a ParametersForm. saveProfile then runs on a background executor: it stores the delay and,
 * when the calendar id changed, stores the new id, rebuilds the calendar event of every stored
 * trajet and updates an analytics user property.
 */
package fr.velbemex.compagnonpro.android.ui.feature.myaccount

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.calendar.data.model.CalendarBean
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.ParamsBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.extension.eventGA
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.resolver.CalendarContentResolver
import fr.velbemex.compagnonpro.utils.PermissionsUtils.hasCalendarAccessPermissions
import java.util.Locale
import java.util.concurrent.Executors

/**
 * A top-level single-thread executor, shared by every instance of this fragment, so saves run one
 * at a time in the order they were submitted.
 */
private val saveExecutor = Executors.newSingleThreadExecutor()

class ParametersFragment : BaseFragment() {

    private var _binding: ParamsBinding? = null
    // Zero stands for the "none" entry at spinner position 0.
    private var agendaId: Long = 0
    // Holds the value of the selected Delay entry.
    private var delay: Int = 0

    private val binding get() = _binding!!

    private var calendarsAdapter: ArrayAdapter<CalendarBean>? = null

    // Registered while the fragment is constructed, because activity-result launchers must be
    // registered before the fragment is created.
    private val requestPermissionCalendarLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGrantedMap ->
            // Handle Permission granted/rejected
            if (isGrantedMap.all { it.value }) {
                // Entry 0 is always the "none" calendar with id 0, so spinner position 0 keeps
                // meaning "no calendar" after the refill.
                val calendrierList: MutableList<CalendarBean> = mutableListOf()
                calendrierList.add(CalendarBean(0, resources.getString(R.string.moncompte_calendrier_aucun)))
                calendrierList.addAll(CalendarContentResolver.listeCalendrier())
                // The adapter notifies the spinner on these changes because
                // setNotifyOnChange(true) is set in onViewCreated.
                calendarsAdapter?.clear()
                calendarsAdapter?.addAll(calendrierList)
            }
        }

    override fun getEventBundle(): Bundle = bundleOf(
            "ecranRubrique" to "plus",
            "ecran" to "plus / mes_parametres"
        )

    override fun getPageTitle(): String = getString(R.string.params_title).uppercase(Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ParamsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 0 ("none") when the key is absent or the fragment has no context.
        agendaId = context?.getSharedPreferences(
            "tgvpro-prefs", Context.MODE_PRIVATE
        )?.getLong("userAgendaId", 0) ?: 0

        // Uses CalendarContentResolver.delaiAlarmeParDefaut when the key is absent; 0 only when
        // there is no context.
        delay = context?.getSharedPreferences(
            "tgvpro-prefs", Context.MODE_PRIVATE
        )?.getInt(
            "userAgendaAlarmDelay",
            CalendarContentResolver.delaiAlarmeParDefaut
        ) ?: 0

        // The delay row only makes sense with a chosen calendar that the app is allowed to access.
        if (agendaId == 0L || !hasCalendarAccessPermissions()) {
            binding.delaiRappelLayout.visibility = View.GONE
        }

        val calendrierList: MutableList<CalendarBean> = mutableListOf()
        calendrierList.add(CalendarBean(0, resources.getString(R.string.moncompte_calendrier_aucun)))

        // Without permission the list holds only "none" until the launcher callback adds the
        // device calendars.
        if (hasCalendarAccessPermissions()) {
            calendrierList.addAll(CalendarContentResolver.listeCalendrier())
        } else {
            requestPermissionCalendarLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        }

        calendarsAdapter = ArrayAdapter(
            CompagnonProApplication.instance.applicationContext,
            android.R.layout.simple_spinner_item,
            calendrierList
        )
        calendarsAdapter?.let {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            it.setNotifyOnChange(true)
            binding.agendaSpinner.adapter = it
            // Finds the stored calendar's entry by equality with a CalendarBean built from
            // agendaId alone.
            binding.agendaSpinner.setSelection(calendrierList.indexOf(CalendarBean(agendaId)))

        }

        // Spinner reports the initial selection through onItemSelected. This flag swallows that
        // first call when it matches the stored id, so opening the screen saves nothing. If it
        // differs, the call falls through and saves. Example: stored id 5 is no longer listed, so
        // "none" (id 0) is reported, 0 != 5, and 0 gets saved.
        var selectionInitiale = true
        binding.agendaSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Sent on every callback, including the initial one that is swallowed below.
                CompagnonProApplication.instance.firebaseAnalytics.eventGA(
                    "plus",
                    "parametre",
                    "mon_calendrier"
                )
                val selected = binding.agendaSpinner.getItemAtPosition(position) as CalendarBean
                if (selectionInitiale) {
                    selectionInitiale = false
                    if (selected.id != agendaId) return
                }
                // Position 0 is the "none" entry, so the delay row is hidden.
                binding.delaiRappelLayout.visibility = if (position == 0) View.GONE else View.VISIBLE
                agendaId = selected.id
                save()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                agendaId = 0
                binding.delaiRappelLayout.visibility = View.GONE
                save()
            }
        }

        // Delay equality uses only value, because label is declared outside the primary
        // constructor. With delay 60, indexOf(Delay(60)) gives position 1.
        val delaiList: MutableList<Delay> = mutableListOf()
        delaiList.add(Delay(30, resources.getString(R.string.profil_delai_30m)))
        delaiList.add(Delay(60, resources.getString(R.string.profil_delai_60m)))
        delaiList.add(Delay(120, resources.getString(R.string.profil_delai_120m)))

        val adapter = ArrayAdapter(
            CompagnonProApplication.instance.applicationContext,
            android.R.layout.simple_spinner_item, delaiList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapter.setNotifyOnChange(true)
        binding.delaiRappelSpinner.adapter = adapter
        binding.delaiRappelSpinner.setSelection(delaiList.indexOf(Delay(delay)))

        // There is no initial-selection guard here, so the first callback already calls save().
        // That call rewrites the delay; the calendar id is only rewritten if it differs from the
        // stored one.
        binding.delaiRappelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selected = binding.delaiRappelSpinner.getItemAtPosition(position) as Delay
                delay = selected.value
                save()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                delay = 0
                save()
            }
        }

    }

    // Copies both fields into a form so the background task works on the values as they were at
    // call time.
    fun save() {
        val userProfil = ParametersForm().apply {
            this.agendaId = this@ParametersFragment.agendaId
            this.delaiCalendrier = this@ParametersFragment.delay
        }
        saveProfile(userProfil)
    }

    private fun saveProfile(form: ParametersForm) {
        // Reads the previously stored id on the executor thread and compares it before overwriting
        // anything.
        saveExecutor.execute {
            val agendaIdAvant = context?.getSharedPreferences(
                "tgvpro-prefs", Context.MODE_PRIVATE
            )?.getLong("userAgendaId", 0) ?: 0

            val hasBeenChanged = agendaIdAvant != form.agendaId

            // Màj du délai
            context?.getSharedPreferences(
                "tgvpro-prefs", Context.MODE_PRIVATE
            )?.edit()?.putInt(
                "userAgendaAlarmDelay",
                form.delaiCalendrier
            )?.apply()

            // The new id is written before the trajet loop runs.
            if (hasBeenChanged) {
                // Enregistre le nouvel agenda
                context?.getSharedPreferences(
                    "tgvpro-prefs", Context.MODE_PRIVATE
                )?.edit()?.putLong(
                    "userAgendaId",
                    form.agendaId
                )?.apply()
                // Ré-enregistrement des trains
                val trajetEntityWithAllInfoList = AppDatabase.getDatabase().trajetDao().trajets
                if (trajetEntityWithAllInfoList != null) {
                    for (trajetEntityWithAllInfo in trajetEntityWithAllInfoList) {
                        trajetEntityWithAllInfo.trajetEntity.calendrierEvenementId?.let { id ->
                            CalendarContentResolver.supprimeEvenement(
                                id.toLong()
                            )
                        }
                        trajetEntityWithAllInfo.trajetEntity.calendrierEvenementId =
                            CalendarContentResolver.ajouteOuMetAAjourEvenement(
                                trajetEntityWithAllInfo
                            )

                        AppDatabase.getDatabase().trajetDao().updateIdEvenement(
                            trajetEntityWithAllInfo.trajetEntity.ref,
                            trajetEntityWithAllInfo.trajetEntity.calendrierEvenementId
                        )
                    }
                }

                // Set to "true" only when calendar permission is held and a calendar other than
                // "none" is chosen.
                CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                    "Calendrier",
                    (hasCalendarAccessPermissions() && form.agendaId != 0L).toString()
                )
            }

            // Notifications
            val notifications: MutableList<String?> = ArrayList()
            CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                "Notifications",
                TextUtils.join(",", notifications)
            )

        }
    }

    // Plain holder passed from save() to saveProfile().
    class ParametersForm {
        var agendaId: Long = 0
        var delaiCalendrier: Int = 0
    }

    // toString returns label, so ArrayAdapter shows the label text in the spinner.
    data class Delay(var value: Int) {
        var label: String = ""

        constructor(value: Int, label: String) : this(value) {
            this.label = label
        }

        override fun toString() = label
    }
}
