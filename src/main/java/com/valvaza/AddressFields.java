package com.valvaza;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvaza.client.AddressData;
import com.valvaza.client.Client;
import com.valvaza.server.BuildingInformation;
import com.valvaza.util.CustomArrayAdapter;

/**
 * The address part (layout address_fields) of the sign-up and address screens: condo, zone and
 * postal code spinners from Client's lists, and the fields a chosen condo fills through
 * BuildingInformation.
 */
class AddressFields {

	/**
	 * These are package-private because the sign-up and address screens read the EditTexts
	 * directly when saving.
	 */
	Spinner sp_condo, sp_zone, sp_postal_code;
	EditText et_tower, et_street_number, et_floor, et_room, et_road, et_soi, et_extra_info;

	private BuildingInformation building;
	/**
	 * Condo entry last chosen, so the entry preset from an edited address loads nothing.
	 */
	private int condo_position = 0;

	/**
	 * BuildingInformation sends message 1 once the chosen condo's address is loaded.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The Handler was created on the thread that built this object, which is the UI
				// thread in onCreate, so fillAddress may touch the views. It reads the latest
				// building.
				fillAddress(building.getAddress());
			}
		}
	};

	AddressFields(Activity activity) {
		et_tower = (EditText) activity.findViewById(R.id.et_tower);
		et_street_number = (EditText) activity.findViewById(R.id.et_street_number);
		et_floor = (EditText) activity.findViewById(R.id.et_floor);
		et_room = (EditText) activity.findViewById(R.id.et_room);
		et_road = (EditText) activity.findViewById(R.id.et_road);
		et_soi = (EditText) activity.findViewById(R.id.et_soi);
		et_extra_info = (EditText) activity.findViewById(R.id.et_extra_info);

		// Entry 0 of the condo and postal code spinners means none; entry i is list item i-1.
		String[] condos = new String[Client.buildingList.size() + 1];
		condos[0] = activity.getString(R.string.address_no_condo);
		for (int i = 0; i < Client.buildingList.size(); i++) {
			condos[i + 1] = Client.buildingList.get(i).getBuildingName();
		}
		sp_condo = (Spinner) activity.findViewById(R.id.sp_condo);
		sp_condo.setAdapter(new CustomArrayAdapter<CharSequence>(activity, condos));
		sp_condo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only a change of entry loads a building. Choosing entry 0 loads nothing, and the
				// fields keep whatever they held.
				if (position != condo_position) {
					condo_position = position;
					if (position > 0) {
						building = new BuildingInformation(Client.buildingList.get(position - 1).getBuildingId(), handler);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Zones have no "none" entry, so position i is list item i. getZoneId needs a selected
		// entry, so this list must not be empty.
		String[] zones = new String[Client.zones.size()];
		for (int i = 0; i < Client.zones.size(); i++) {
			zones[i] = Client.zones.get(i).getZoneName();
		}
		sp_zone = (Spinner) activity.findViewById(R.id.sp_zone);
		sp_zone.setAdapter(new CustomArrayAdapter<CharSequence>(activity, zones));

		// Names are copied here, but the getters look ids up by position at save time. The Client
		// lists must therefore keep their order while the form is open.
		String[] postal_codes = new String[Client.postalcodeList.size() + 1];
		postal_codes[0] = "-";
		for (int i = 0; i < Client.postalcodeList.size(); i++) {
			postal_codes[i + 1] = Client.postalcodeList.get(i).getPostalCodeName();
		}
		sp_postal_code = (Spinner) activity.findViewById(R.id.sp_postal_code);
		sp_postal_code.setAdapter(new CustomArrayAdapter<CharSequence>(activity, postal_codes));
	}

	int getCondoId() {
		int condo = sp_condo.getSelectedItemPosition();
		// For example, position 3 gives buildingList item 2, and position 0 gives 0, meaning no
		// condo.
		return condo > 0 ? Client.buildingList.get(condo - 1).getBuildingId() : 0;
	}

	int getZoneId() {
		return Client.zones.get(sp_zone.getSelectedItemPosition()).getZoneId();
	}

	int getPostalCodeId() {
		int postal = sp_postal_code.getSelectedItemPosition();
		return postal > 0 ? Client.postalcodeList.get(postal - 1).getPostalCodeId() : 0;
	}

	String getPostalCodeName() {
		int postal = sp_postal_code.getSelectedItemPosition();
		return postal > 0 ? Client.postalcodeList.get(postal - 1).getPostalCodeName() : "";
	}

	/**
	 * Shows an address being edited, its condo chosen in the spinner.
	 */
	void loadAddress(AddressData address) {
		for (int i = 0; i < Client.buildingList.size(); i++) {
			if (Client.buildingList.get(i).getBuildingId() == address.getCondoId()) {
				// condo_position is set before setSelection, so the listener sees no change and
				// does not load the condo's stored address over this one. There is no break, so
				// the last matching id wins.
				condo_position = i + 1;
				sp_condo.setSelection(condo_position);
			}
		}
		fillAddress(address);
		// This runs after fillAddress on purpose, because fillAddress writes the condo name into
		// et_tower. The saved tower replaces it here.
		et_tower.setText(address.getTower());
		et_floor.setText(address.getFloor());
		et_room.setText(address.getRoom());
	}

	/**
	 * Copies a condo's address into the fields; floor and room stay as they are.
	 */
	private void fillAddress(AddressData address) {
		et_tower.setText(address.getCondoName());
		et_street_number.setText(address.getStreetNumber());
		et_road.setText(address.getRoadName());
		et_soi.setText(address.getSoi());
		et_extra_info.setText(address.getExtraInfo());
		for (int i = 0; i < Client.zones.size(); i++) {
			if (Client.zones.get(i).getZoneId() == address.getZoneId()) {
				// When no zone matches, the spinner stays where it was. The same applies to the
				// postal code below.
				sp_zone.setSelection(i);
			}
		}
		for (int i = 0; i < Client.postalcodeList.size(); i++) {
			if (Client.postalcodeList.get(i).getPostalCodeId() == address.getPostelCode()) {
				// The +1 skips the "-" entry at position 0.
				sp_postal_code.setSelection(i + 1);
			}
		}
	}
}
