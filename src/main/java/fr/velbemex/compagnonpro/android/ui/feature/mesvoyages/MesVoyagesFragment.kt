/*
 * Hosts the trips screen with two tabs, current and past trips, and swaps one child fragment in a
 * single container when the tab changes. The selected tab lives in currentTag, which is saved and
 * restored with the instance state; it picks the child shown when the view is built and decides
 * whether back closes the activity. While resumed, a timer asks for crisis info every minute, and
 * an EventBus event makes the screen reread the stored crisis and show or hide a banner. Each
 * resume also checks stored counters and dates to decide whether to show a rating dialog, and the
 * fragment is the listener for an app-auth login flow.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CrisisServiceResponse
import com.google.android.material.tabs.TabLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentMesVoyagesBinding
import fr.velbemex.compagnonpro.android.ui.feature.appauth.AppauthService
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.addtrip.AddVoyageFragment
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripscurrent.TrajetFragment
import fr.velbemex.compagnonpro.android.ui.feature.trajet.justificatif.JustificatifsFragment
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.connect.ExternalConfiguration
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity
import fr.velbemex.compagnonpro.repository.OtherRepository
import auth.AppAuthManager
import auth.AuthListener
import lib.tools.rating.DialogButtonListener
import rating.RateClickListener
import rating.RatingChangeListener
import rating.RatingManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Shows two tabs with child fragments:
 * - TrajetFragment for the current trips
 * - JustificatifsFragment for the past trips
 */
class MesVoyagesFragment : BaseFragment(), AuthListener {

    /**
     * Created anew on every resume and cancelled on pause, because a cancelled java.util.Timer
     * cannot schedule more tasks.
     */
    private var infoCriseFixedRateTimer: Timer? = null
    /**
     * Trip reference read once from the arguments. Only the child built with the view receives it,
     * not children created by later tab switches.
     */
    private var pnrReference: String = ""
    /**
     * Tag of the selected tab: 0 for current trips, 1 for past trips. It is saved in
     * onSaveInstanceState and read back in onCreate.
     */
    private var currentTag: Int = 0
    /**
     * When true, back finishes the activity whichever tab is selected. It is saved and restored
     * together with currentTag.
     */
    private var closeFromAnyTab = false

    /**
     * Built in onViewCreated with the activity and disposed in onDestroyView, so there is one per
     * view lifetime.
     */
    private var authorizationHelper: AppAuthManager? = null
    /**
     * Last child committed into the container, set by the first commit and by every tab switch.
     */
    private var currentChildFragment: BaseFragment? = null

    private var _binding: FragmentMesVoyagesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. displayInfoCrise checks _binding
     * before touching it.
     */
    private val binding get() = _binding!!

    companion object {

        private val TAG = MesVoyagesFragment::class.java.name

        // Tab index for the second level page.
        private const val INDEX_TAB_LEFT = 0
        private const val INDEX_TAB_RIGHT = 1

        // Tab index for the second level page.
        const val INDEX_MES_VOYAGES_FRAGMENT_CURRENT = INDEX_TAB_LEFT

        // Incoming reference trip
        const val PARAM_OPEN_DETAILS = "param_open_details"

        // Keys of saved instances
        private const val CURRENT_TAG = "currentTag"
        private const val CLOSE_FROM_ANY_TAB_KEY = "fromAnyTabBool"

        /**
         * Creates a fragment from reference trip
         */
        fun newInstance(openDetails: String = ""): MesVoyagesFragment = MesVoyagesFragment().apply {
            val bundle = Bundle()
            // Read back in onCreate as a string under the same key.
            bundle.putSerializable(PARAM_OPEN_DETAILS, openDetails)
            this.arguments = bundle
        }
    }

    override fun isFirstLevelFragment(): Boolean {
        return true
    }

    override fun getPageTitle() = getString(R.string.home_mes_voyages)

    override fun showDrawer() = true

    /**
     * Returns true only after finishing the activity. In add mode it only leaves add mode and
     * returns false. Otherwise back finishes the activity from the current-trips tab, or from any
     * tab once closeFromAnyTab is set.
     */
    override fun needCustomBack(): Boolean {
        if (getHomeActivity()?.isInAddMode() == true) {
            getHomeActivity()?.setInAddMode(false)
        } else if (closeFromAnyTab || currentTag == INDEX_MES_VOYAGES_FRAGMENT_CURRENT) {
            getAppCompatActivity().finish()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { i ->
            pnrReference = i.getString(PARAM_OPEN_DETAILS, "")
            // The key is removed after reading, so the reference is used once; a later onCreate on
            // the same arguments gets the empty default.
            i.remove(PARAM_OPEN_DETAILS)
        }

        // Null on first creation, so the defaults stay: the current-trips tab, with
        // closeFromAnyTab false.
        savedInstanceState?.let { state ->
            // Update current tag.
            currentTag = state.getInt(CURRENT_TAG)
            this.closeFromAnyTab = state.getBoolean(CLOSE_FROM_ANY_TAB_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMesVoyagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The auth manager holds the activity, so it goes with the view and is rebuilt in the next
        // onViewCreated.
        authorizationHelper?.dispose()
        authorizationHelper = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the per-minute crisis polling while the fragment is not in the foreground;
        // onResume starts a fresh timer.
        infoCriseFixedRateTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        requestInfoCrises()

        // Show the rating dialog once its conditions are reached.
        RatingManager.mContext = getAppCompatActivity()
        // The initial-version flag defaults to true, so until storage says otherwise the first
        // prompt waits firstPromptDaysInitialVersion days.
        val firstPromptDays =
            if (RatingManager.storage.context.getSharedPreferences("Rating", 0).getBoolean("isInitialVersion", true)) {
                RatingManager.configuration.firstPromptDaysInitialVersion
            } else {
                RatingManager.configuration.firstPromptDays
            }
        val firstUseStorage = RatingManager.storage
        // A zero timestamp means it was never recorded, so the first resume stamps it with now.
        // lastRemind below works the same way, so the remind interval counts from the first resume
        // and not from the epoch.
        if (firstUseStorage.context.getSharedPreferences("Rating", 0).getLong("firstUse", 0L) == 0L) {
            firstUseStorage.setFirstUse(System.currentTimeMillis())
        }
        val firstUse = Date(firstUseStorage.context.getSharedPreferences("Rating", 0).getLong("firstUse", 0L))
        val remindStorage = RatingManager.storage
        if (remindStorage.context.getSharedPreferences("Rating", 0).getLong("lastRemind", 0L) == 0L) {
            remindStorage.setLastRemind(System.currentTimeMillis())
        }
        val lastRemind = Date(remindStorage.context.getSharedPreferences("Rating", 0).getLong("lastRemind", 0L))
        val now = Date(System.currentTimeMillis())
        // Branches are checked in order and the first match wins. Example: firstPromptDays 7,
        // first use 10 days ago, already asked, not stopped, launch counter 2 under a threshold of
        // 5, last remind 3 days ago with remindIntervalDays 7. The remind branch matches and no
        // dialog shows; at 8 days since the last remind it would show.
        val showRating = if (RatingManager.daysBetween(firstUse, now) >= firstPromptDays) {
            if (!RatingManager.storage.context.getSharedPreferences("Rating", 0).getBoolean("alreadyAsked", false)) {
                RatingManager.logger.info("[Rating] First time.")
                // Set at once, so this branch fires only for the very first prompt.
                RatingManager.storage.setAlreadyAsked(true)
                true
            } else if (RatingManager.storage.context.getSharedPreferences("Rating", 0).getBoolean("stopRating", false)) {
                RatingManager.logger.info("[Rating] User never wants to rate this app.")
                false
            } else if (RatingManager.storage.context.getSharedPreferences("Rating", 0)
                    .getInt("launchTimesCounter", 0) >= RatingManager.configuration.launchTimesThreshold
            ) {
                RatingManager.logger.info("[Rating] User started the application quite often")
                // Resetting the counter makes the launch threshold start over after this prompt.
                RatingManager.storage.setLaunchTimesCounter(0)
                true
            } else if (RatingManager.daysBetween(lastRemind, now) < RatingManager.configuration.remindIntervalDays) {
                RatingManager.logger.info("[Rating] Launch times and remind not reached.")
                false
            } else {
                RatingManager.logger.info("[Rating] Remind reached.")
                true
            }
        } else {
            RatingManager.logger.info("[Rating] First prompt not reached.")
            false
        }
        // RatingManager.mContext is the activity set above, so the dialog, its views and the rate
        // listener all use it.
        if (showRating) {
            val ratingContext = RatingManager.mContext
            val rateOption = RatingManager.configuration.rateOption
            val builder = AlertDialog.Builder(ratingContext)
            val layout = LinearLayout(ratingContext)
            val bar = RatingBar(ratingContext)
            bar.tag = "ratingbar"
            bar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            bar.numStars = 5
            bar.stepSize = 1.0f
            layout.addView(bar)
            layout.gravity = Gravity.CENTER
            // With setCancelable(false), the dialog can only be left through one of its three
            // buttons.
            builder.setTitle(RatingManager.mContext.resources.getString(R.string.titleLabelText))
                .setMessage(RatingManager.mContext.resources.getString(R.string.descriptionLabelText))
                .setView(layout)
                .setPositiveButton(
                    RatingManager.mContext.resources.getString(R.string.rateButtonTitleText),
                    RateClickListener(rateOption, ratingContext)
                )
                .setNeutralButton(
                    RatingManager.mContext.resources.getString(R.string.laterButtonTitleText),
                    DialogButtonListener.LATER
                )
                .setNegativeButton(
                    RatingManager.mContext.resources.getString(R.string.noButtonTitleText),
                    DialogButtonListener.NO
                )
                .setCancelable(false)
            val dialog = builder.show()
            // The rate button stays disabled until the user picks a rating.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
            bar.onRatingBarChangeListener = RatingChangeListener(dialog)
            // Stamping the remind time here restarts the remind interval each time the dialog
            // shows, whatever the user then picks.
            RatingManager.storage.setLastRemind(System.currentTimeMillis())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CLOSE_FROM_ANY_TAB_KEY, closeFromAnyTab)
        outState.putInt(CURRENT_TAG, currentTag)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so crisis events that arrive while stopped
        // are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. The event payload is not read; the crisis row in the database is
     * shown instead, and nothing happens when the DAO returns null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrajetReceive(crisisServiceResponse: CrisisServiceResponse) {
        AppDatabase.getDatabase().infoCriseDao().item?.let { displayInfoCrise(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps this instance across configuration changes, so fields such as currentTag and
        // pnrReference survive with it.
        retainInstance = true
        // A new view always starts outside add mode, which undoes a flag left set by clickOnFAB.
        getHomeActivity()?.setInAddMode(false)

        // Display crisis.
        AppDatabase.getDatabase().infoCriseDao().item?.let { displayInfoCrise(it) }

        // Add tabs.
        val currentTab = binding.tabsLayout.newTab().apply {
            text = getString(R.string.list_trips_label_name_current)
            // Tags 0 and 1 are the values onTabSelected compares with currentTag.
            tag = INDEX_MES_VOYAGES_FRAGMENT_CURRENT
        }.also { tab ->
            binding.tabsLayout.addTab(tab, binding.tabsLayout.tabCount == 0)
        }
        // The second tab is auto-selected only if the layout was empty, and after the first addTab
        // it is not.
        val passedTab = binding.tabsLayout.newTab().apply {
            text = getString(R.string.list_trips_label_name_passed)
            tag = INDEX_MES_VOYAGES_FRAGMENT_CURRENT + 1
        }.also { tab ->
            binding.tabsLayout.addTab(tab, binding.tabsLayout.tabCount == 0)
        }

        // Initial target fragment to display.
        val targetFragment: BaseFragment
        // Set the active tab.
        if (currentTag == INDEX_MES_VOYAGES_FRAGMENT_CURRENT) {
            // Selected before the listener is registered below, so this first selection does not
            // start a second child transaction.
            currentTab.select()
            targetFragment = TrajetFragment()
            // Add parameters if necessary.
            targetFragment.arguments = Bundle(1).apply {
                putString(PARAM_OPEN_DETAILS, pnrReference)
            }
        } else {
            passedTab.select()
            targetFragment = JustificatifsFragment()
        }

        // Initial display of fragment
        childFragmentManager
            .beginTransaction()
            .replace(R.id.trips_fragment_container, targetFragment, null)
            .commit()
        // The first child is committed without a back stack entry, unlike the switches made by the
        // tab listener.
        currentChildFragment = targetFragment

        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without an Int tag counts as tag 0, the current-trips tab.
                val tabTargetIndex = (tab.tag as Int?) ?: 0
                // Selections made while stopped are ignored, and currentTag and the child stay as
                // they are.
                if (isStopped) return
                // Reselecting the shown tab does nothing. Example: with currentTag 0, picking the
                // past tab (tag 1) sets currentTag to 1 and replaces the child with a
                // JustificatifsFragment on the back stack.
                if (this@MesVoyagesFragment.currentTag != tabTargetIndex) {
                    if (tabTargetIndex == INDEX_MES_VOYAGES_FRAGMENT_CURRENT) {
                        // Switch tab and set the good tag.
                        this@MesVoyagesFragment.currentTag = tabTargetIndex
                        // Show child fragment.
                        val target = TrajetFragment()
                        // This TrajetFragment gets no arguments, so pnrReference is not passed
                        // again.
                        startChildFragmentWithBackStack(target)
                    } else {
                        // Switch tab and set the good tag.
                        this@MesVoyagesFragment.currentTag = tabTargetIndex
                        // Show child fragment.
                        val target = JustificatifsFragment()
                        startChildFragmentWithBackStack(target)
                    }
                }
            }
        })

        // Prepare auth service.
        authorizationHelper = AppAuthManager(
            getAppCompatActivity(),
            this,
            ExternalConfiguration.buildConfiguration(),
            R.raw.auth_config,
            AppauthService.browserMatcherConfiguration
        )
    }

    /**
     * Runs the base handling first and returns its result, then enters add mode and opens the
     * add-trip screen. needCustomBack clears add mode on the next back.
     */
    override fun clickOnFAB() = super.clickOnFAB().also {
        getHomeActivity()?.setInAddMode(true)
        startFragment(AddVoyageFragment())
    }

    private fun displayInfoCrise(infoCrise: InfoCriseEntity) {
        // Posted to the UI thread because callers may not be on it. _binding is checked because
        // the view may be gone by the time this runs.
        getAppCompatActivity().runOnUiThread {
            if (_binding != null) {
                binding.titreCrise.text = infoCrise.titre
                binding.blocCrise.visibility =
                    if (infoCrise.titre?.isBlank() != false) View.GONE else View.VISIBLE
                // Tapping the banner opens the detail screen for this same entity.
                binding.blocCrise.setOnClickListener {
                    startFragment(CrisisDetailFragment.newInstance(infoCrise))
                }
            }
        }
    }

    private fun requestInfoCrises() {
        Log.d(TAG, "Launching interval timer to get info crisis")

        // Non-daemon timer. The first task runs at once and then every 60000 ms, one minute, on
        // the timer's own thread and not the UI thread.
        infoCriseFixedRateTimer = Timer(false)
        infoCriseFixedRateTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Launch info crisis fetching.
                OtherRepository.getCrises()
            }
        }, 0, 60000)
    }

    /**
     * Each switch adds a back stack entry in the child manager, so repeated tab changes pile up
     * entries.
     */
    private fun startChildFragmentWithBackStack(fragment: BaseFragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.trips_fragment_container, fragment, null)
            .addToBackStack(null)
            .commit()
        currentChildFragment = fragment
    }

    /**
     * Implements {@link AuthListener} functions.
     */
    override fun authenticationSuccess(authorizationCode: String, browserPackage: String?) {
        // Saves the browser package that finished the login under connect_browser, then shows
        // loading and hands the authorization code to AppauthService with an empty callback.
        Log.i(TAG, "authentSuccess")
        getAppCompatActivity()?.apply {
            getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)?.apply {
                edit()?.apply {
                    putString("connect_browser", browserPackage)
                }?.apply()
            }
        }
        startLoadingMessage()
        AppauthService.authentAuthorizeCode(this, authorizationCode, {}, null)
    }

    override fun authenticationError(message: String) {
        Log.e(TAG, "authentError $message")

        // Shows the user the error message from the auth flow in a long toast.
        Toast.makeText(getAppCompatActivity(), "Erreur : $message", Toast.LENGTH_LONG).show()
    }

    override fun authenticationCancelled() {
        Log.w(TAG, "authentCancelled")
        Toast.makeText(getAppCompatActivity(), "Authentification annulée", Toast.LENGTH_LONG).show()
    }
}
