/*
 * Holds the app-wide model: a single shared instance that owns the injected profile, web-view and
 * station-list stores, the device properties and a table of module states. createInstance builds
 * the object and loads the device properties before loading each store, migrating any store that
 * does not exist yet; only then is the instance published. Device properties are kept in memory
 * and mirrored as JSON in the app's private shared preferences. Module states live only in memory.
 */
package fr.velbemex.compagnonpro.data.model.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Property;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication;
import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty;
import fr.velbemex.compagnonpro.common.io.storage.ListGaresStore;
import fr.velbemex.compagnonpro.common.io.storage.ProfileStore;
import fr.velbemex.compagnonpro.common.io.storage.WebViewStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

/**
 * Accessors for the three stores delegate to them, so callers see whatever each store currently
 * holds.
 */
public class CompagnonProModel implements ICompagnonProModel {

	@Inject
	public	ProfileStore		profileStore;
	@Inject
	public	WebViewStore		webViewStore;
	@Inject
	public	ListGaresStore		listGaresStore;


	/**
	 * Volatile so that the unlocked null check in getInstance sees a fully assigned reference set
	 * by another thread.
	 */
	private static volatile CompagnonProModel instance = null;

	/**
	 * Null until setModulesStates is called; never persisted.
	 */
	private Hashtable				modulesStates	= null;
	/**
	 * Null until loadDeviceProperties finds stored JSON or saveDeviceProperties is called.
	 */
	private List<Property>			deviceProperties;


	/**
	 * Injection runs here, so the three store fields are filled before createInstance uses them.
	 */
	private CompagnonProModel() {
		CompagnonProApplication.Companion.getInstance().getAppComponent().inject(this);
	}

	/**
	 * Always builds a new model and replaces any existing instance.
	 */
	public static CompagnonProModel createInstance() {

		CompagnonProModel model;

		synchronized (CompagnonProModel.class) {

			model = new CompagnonProModel();

			// Device properties load first, ahead of the stores; the instance is published only
			// after all three stores are loaded.
			model.loadDeviceProperties();

			model.profileStore.load();
			if (!model.profileStore.exists())
				model.profileStore.migrate();
			Log.d("PROFILE_STORE", "ProfileStore loaded !");

			model.webViewStore.load();
			if (!model.webViewStore.exists())
				model.webViewStore.migrate();
			Log.d("WEBVIEW_STORE", "WebViewStore loaded !");

			model.listGaresStore.load();
			if (!model.listGaresStore.exists())
				model.listGaresStore.migrate();
			Log.d("LIST_GARES_STORE", "ListGaresStore loaded !");

			instance = model;
		}

		return model;
	}

	/**
	 * Double-checked locking: createInstance takes the same class lock again, which Java allows
	 * because monitors are re-entrant.
	 */
	public static ICompagnonProModel getInstance() {
		if (instance == null)
			synchronized (CompagnonProModel.class) {
				if (instance == null)
					instance = createInstance();
			}
		return instance;
	}

	@Override
	public List<Property> getDeviceProperties() {
		return deviceProperties;
	}

	@Override
	public ListGaresModel getListGaresModel() {
		return listGaresStore.getListGaresModel();
	}

	@Override
	public Hashtable getModulesStates() {
		return modulesStates;
	}

	@Override
	public ProfileModel getProfileModel() {
		return profileStore.getUserProfile();
	}

	/**
	 * Linear scan that returns the value of the first property whose name matches; null when
	 * nothing is loaded or nothing matches.
	 */
	@Override
	public String getPropertyByName(DeviceProperty deviceProperty) {
		if (deviceProperties == null) {
			return null;
		}
		for (Property property : deviceProperties) {
			if (deviceProperty.getPropertyName().equals(property.getName())) {
				return property.getValue();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getPropertyByName, fixed to the AUTH_URL property.
	 */
	@Override
	public String getSncfConnectQueryHost() {
		if (deviceProperties == null) {
			return null;
		}
		for (Property property : deviceProperties) {
			if (DeviceProperty.AUTH_URL.getPropertyName().equals(property.getName())) {
				return property.getValue();
			}
		}
		return null;
	}

	@Override
	public WebViewModel getWebViewModel() {
		return webViewStore.getWebViewModel();
	}

	/**
	 * A missing or empty "device_properties" entry leaves the current list untouched, so it stays
	 * null on first launch.
	 */
	@Override
	public void loadDeviceProperties() {
		String jsonProperties = null;
		Context applicationContext;
		SharedPreferences preferences;
		applicationContext = CompagnonProApplication.Companion.getInstance().getApplicationContext();
		if (applicationContext != null) {
			preferences = applicationContext.getSharedPreferences("tgvpro-prefs", android.content.Context.MODE_PRIVATE);
			if (preferences != null) {
				jsonProperties = preferences.getString("device_properties", null);
			}
		}
		if (!TextUtils.isEmpty(jsonProperties)) {
			Gson gson = new Gson();
			// The TypeToken keeps the generic element type, which erasure would otherwise lose, so
			// Gson builds Property objects instead of maps.
			java.lang.reflect.Type lt = new TypeToken<ArrayList<Property>>() {
			}.getType();
			deviceProperties = gson.fromJson(jsonProperties, lt);
		}
	}

	@Override
	public void saveDeviceProperties(List<Property> properties) {
		// The in-memory list is replaced first, so it changes even when no context is available to
		// persist it.
		deviceProperties = properties;
		SharedPreferences preferences;
		Context applicationContext;
		applicationContext = CompagnonProApplication.Companion.getInstance().getApplicationContext();
		Gson gson = new Gson();
		final String jsonProperties = gson.toJson(properties);
		if (applicationContext != null) {
			preferences = applicationContext.getSharedPreferences("tgvpro-prefs", android.content.Context.MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					SharedPreferences.Editor updatedEditor = editor.putString("device_properties", jsonProperties);
					if (updatedEditor != null) {
						// apply() writes to disk asynchronously and reports no failure.
						updatedEditor.apply();
					}
				}
			}
		}
	}

	@Override
	public void setModulesStates(final Hashtable modulesStates) {
		this.modulesStates = modulesStates;
	}
}
