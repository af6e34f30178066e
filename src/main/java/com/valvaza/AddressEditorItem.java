package com.valvaza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvaza.client.AddressData;
import com.valvaza.client.Client;
import com.valvaza.messenger.UserAddressMessenger;
import com.valvaza.server.BuildingInformation;
import com.valvaza.util.CustomArrayAdapter;

/**
 * Edits the address passed as the "MyClass" extra, or adds a new one when there is none;
 * AddressUpdateInfoTask closes the screen once the server has saved it.
 */
public class AddressEditorItem extends BaseActivity {

	private AddressData old_address;

	private Spinner sp_condo, sp_zone, sp_postal_code;
	private EditText et_tower, et_street_number, et_floor, et_room, et_road, et_soi, et_extra_info;
	private Button btn_save;

	private BuildingInformation building;
	/**
	 * Condo entry last chosen, so the entry preset from the edited address loads nothing.
	 */
	private int condo_position = 0;

	/**
	 * BuildingInformation sends message 1 once the chosen condo's address is loaded.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				fillAddress(building.getAddress());
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_editor_item);

		old_address = (AddressData) getIntent().getSerializableExtra("MyClass");

		et_tower = (EditText) findViewById(R.id.et_tower);
		et_street_number = (EditText) findViewById(R.id.et_street_number);
		et_floor = (EditText) findViewById(R.id.et_floor);
		et_room = (EditText) findViewById(R.id.et_room);
		et_road = (EditText) findViewById(R.id.et_road);
		et_soi = (EditText) findViewById(R.id.et_soi);
		et_extra_info = (EditText) findViewById(R.id.et_extra_info);

		// Entry 0 of the condo and postal code spinners means none; entry i is list item i-1.
		String[] condos = new String[Client.buildingList.size() + 1];
		condos[0] = getString(R.string.address_no_condo);
		for (int i = 0; i < Client.buildingList.size(); i++) {
			condos[i + 1] = Client.buildingList.get(i).getBuildingName();
		}
		sp_condo = (Spinner) findViewById(R.id.sp_condo);
		sp_condo.setAdapter(new CustomArrayAdapter<CharSequence>(this, condos));

		String[] zones = new String[Client.zones.size()];
		for (int i = 0; i < Client.zones.size(); i++) {
			zones[i] = Client.zones.get(i).getZoneName();
		}
		sp_zone = (Spinner) findViewById(R.id.sp_zone);
		sp_zone.setAdapter(new CustomArrayAdapter<CharSequence>(this, zones));

		String[] postal_codes = new String[Client.postalcodeList.size() + 1];
		postal_codes[0] = "-";
		for (int i = 0; i < Client.postalcodeList.size(); i++) {
			postal_codes[i + 1] = Client.postalcodeList.get(i).getPostalCodeName();
		}
		sp_postal_code = (Spinner) findViewById(R.id.sp_postal_code);
		sp_postal_code.setAdapter(new CustomArrayAdapter<CharSequence>(this, postal_codes));

		if (old_address != null) {
			loadAddress(old_address);
		}

		sp_condo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserAddressMessenger messenger = new UserAddressMessenger(AddressEditorItem.this);

				int condo = sp_condo.getSelectedItemPosition();
				int postal = sp_postal_code.getSelectedItemPosition();
				// Type 1 is a condo, as BuildingInformation marks it; 2 any other address.
				messenger.setAddressType(condo > 0 ? 1 : 2);
				messenger.setCondoId(condo > 0 ? Client.buildingList.get(condo - 1).getBuildingId() : 0);
				messenger.setHouseBuilding(et_tower.getText().toString());
				messenger.setTower(et_tower.getText().toString());
				messenger.setStreetNumber(et_street_number.getText().toString());
				messenger.setFloor(et_floor.getText().toString());
				messenger.setRoom(et_room.getText().toString());
				messenger.setZoneId(Client.zones.get(sp_zone.getSelectedItemPosition()).getZoneId());
				messenger.setRoadName(et_road.getText().toString());
				messenger.setSoi(et_soi.getText().toString());
				messenger.setPostelCode(postal > 0 ? Client.postalcodeList.get(postal - 1).getPostalCodeId() : 0);
				messenger.setPostelName(postal > 0 ? Client.postalcodeList.get(postal - 1).getPostalCodeName() : "");
				messenger.setExtraInfo(et_extra_info.getText().toString());

				if (old_address != null) {
					messenger.setOldAddress(old_address);
					messenger.setAddressId(old_address.getAddressId());
					messenger.setMainAddress(old_address.isMainAddress());
					messenger.sendUpdateRequest();
				} else {
					messenger.sendAddRequest();
				}
			}
		});
	}

	/**
	 * Shows the edited address, its condo chosen in the spinner.
	 */
	private void loadAddress(AddressData address) {
		for (int i = 0; i < Client.buildingList.size(); i++) {
			if (Client.buildingList.get(i).getBuildingId() == address.getCondoId()) {
				condo_position = i + 1;
				sp_condo.setSelection(condo_position);
			}
		}
		fillAddress(address);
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
				sp_zone.setSelection(i);
			}
		}
		for (int i = 0; i < Client.postalcodeList.size(); i++) {
			if (Client.postalcodeList.get(i).getPostalCodeId() == address.getPostelCode()) {
				sp_postal_code.setSelection(i + 1);
			}
		}
	}
}
