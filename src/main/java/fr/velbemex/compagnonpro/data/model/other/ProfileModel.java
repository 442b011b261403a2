/*
 * User profile model that reads its fields from JSON kept in the serializable-model store under
 * the JSON_PROFILEMODEL key. firstLoad parses the stored JSON once and fills the fields; if
 * nothing is stored, the defaults stay. load and save do no storage work themselves: they call an
 * IModelActions object supplied through setModelActions. save runs only once the model is marked
 * loaded.
 */
package fr.velbemex.compagnonpro.data.model.other;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.velbemex.compagnonpro.data.SerializableModel;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ProfileModel extends SerializableModel {

	private static final String		JSON_AGENDA							= "agenda";
	private static final String		JSON_ALARM_DELAY_BEFORE_EVENT		= "alarmDelayBeforeEvent";
	/**
	 * The JSON key differs from the field it fills, authenticationToken.
	 */
	private static final String		JSON_AUTHENTICATION_TOKEN			= "fidelityPassword";
	private static final String		JSON_CONNECTED_SNCF_CONNECT			= "connectedSncfConnect";
	private static final String		JSON_EXCHANGE_TUTORIAL_NBR_OPENED	= "exchangeTutorialNbrOpened";
	private static final String		JSON_USER_ID						= "userID";
	public static final String		JSON_PROFILEMODEL					= "compagnonPro_profilemodel";

	/**
	 * Jackson skips this field, so the callbacks are never written out with the profile.
	 */
	@JsonIgnore
	private IModelActions	modelActions;

	@Deprecated
	private boolean			connectedSncfConnect				= false;
	@Deprecated
	private long			agendaId;
	/**
	 * Default of 30 remains when no stored JSON exists.
	 */
	@Deprecated
	private int				alarmDelayBeforeEvent				= 30;
	@Deprecated
	private String			userId;
	private String			authenticationToken;
	@Deprecated
	private int				exchangeTutorialNbrOpened;

	/**
	 * Any parse or read error, including one thrown by a single field loader, is logged and
	 * swallowed; fields set before the error keep their new values.
	 */
	public synchronized void firstLoad() {

		try {

			final String aJson = SerializableModel.getFromStore(JSON_PROFILEMODEL);

			Log.d("ProfilModel", "Load Profile Model from JSON");

			if (!TextUtils.isEmpty(aJson)) {
				final JSONTokener reader = new JSONTokener(aJson);
				final JSONObject object = new JSONObject(reader);
				userId = loadString(object, JSON_USER_ID, false);
				connectedSncfConnect = loadBoolean(object, JSON_CONNECTED_SNCF_CONNECT, false);
				authenticationToken = loadString(object, JSON_AUTHENTICATION_TOKEN, false);
				// agendaId is a long but is read through loadInt.
				agendaId = loadInt(object, JSON_AGENDA, false);
				alarmDelayBeforeEvent = loadInt(object, JSON_ALARM_DELAY_BEFORE_EVENT, false);
				exchangeTutorialNbrOpened = loadInt(object, JSON_EXCHANGE_TUTORIAL_NBR_OPENED, false);
			}

		}catch (final Throwable e) {
			Log.e("ProfilModel", "Erreur", e);
		}
	}

	public long getAgendaId() {
		return agendaId;
	}

	public int getAlarmDelayBeforeEvent() {
		return alarmDelayBeforeEvent;
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public int getExchangeTutorialNbrOpened() {
		return exchangeTutorialNbrOpened;
	}

	@Deprecated
	public String getUserId() {
		return userId;
	}

	public boolean isConnectedSncfConnect() {
		return connectedSncfConnect;
	}

	@Override
	public synchronized void load() {
		if (modelActions != null) {
			modelActions.load();
		}
	}

	public synchronized void save() {
		// Both conditions must hold; isLoaded comes from SerializableModel.
		if (modelActions != null && isLoaded()) {
			modelActions.save();
		}
	}

	public void setAuthenticationToken(final String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setModelActions(final IModelActions modelActions) {
		this.modelActions = modelActions;
	}

	@Deprecated
	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public interface IModelActions {
		void load();

		void save();
	}
}
