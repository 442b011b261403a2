/*
 * Contract for the shared app model: the stored models, device properties looked up by name, the
 * auth host property, and an in-memory table of module states.
 */
package fr.velbemex.compagnonpro.data.model.other;

import com.peltezo.tgvpro.android.backws.generated.legacy.models.Property;

import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty;

import java.util.Hashtable;
import java.util.List;

public interface ICompagnonProModel {
	List<Property> getDeviceProperties();

	ListGaresModel getListGaresModel();

	Hashtable getModulesStates();

	ProfileModel getProfileModel();

	String getPropertyByName(DeviceProperty deviceProperty);

	String getSncfConnectQueryHost();

	WebViewModel getWebViewModel();

	/**
	 * loadDeviceProperties reads from persistent storage; saveDeviceProperties updates memory and
	 * storage together.
	 */
	void loadDeviceProperties();

	void saveDeviceProperties(List<Property> properties);

	void setModulesStates(final Hashtable modulesStates);
}
