/*
 * Collects the fields of AddressFields into a UserAddressMessenger, then sends an update of the
 * address it was given or an add of a new one. The "MyClass" extra is read before the fields are
 * built, so a known address can prefill them.
 */
package com.valvaza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvaza.client.AddressData;
import com.valvaza.messenger.UserAddressMessenger;

/**
 * Edits the address passed as the "MyClass" extra, or adds a new one when there is none;
 * AddressUpdateInfoTask closes the screen once the server has saved it.
 */
public class AddressEditorItem extends BaseActivity {

	/**
	 * Null when the screen opens without an address; on save this decides between an update and an
	 * add.
	 */
	private AddressData old_address;

	private AddressFields address;
	private Button btn_save;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_editor_item);

		old_address = (AddressData) getIntent().getSerializableExtra("MyClass");

		// AddressFields finds its views in this activity, so it must come after setContentView or
		// each lookup returns null.
		address = new AddressFields(this);
		if (old_address != null) {
			address.loadAddress(old_address);
		}

		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserAddressMessenger messenger = new UserAddressMessenger(AddressEditorItem.this);

				// Type 1 is a condo, as BuildingInformation marks it; 2 any other address.
				messenger.setAddressType(address.getCondoId() > 0 ? 1 : 2);
				messenger.setCondoId(address.getCondoId());
				messenger.setHouseBuilding(address.et_tower.getText().toString());
				messenger.setTower(address.et_tower.getText().toString());
				messenger.setStreetNumber(address.et_street_number.getText().toString());
				messenger.setFloor(address.et_floor.getText().toString());
				messenger.setRoom(address.et_room.getText().toString());
				messenger.setZoneId(address.getZoneId());
				messenger.setRoadName(address.et_road.getText().toString());
				messenger.setSoi(address.et_soi.getText().toString());
				// Both postal values come from the same spinner entry; the "-" entry sends id 0
				// and an empty name.
				messenger.setPostelCode(address.getPostalCodeId());
				messenger.setPostelName(address.getPostalCodeName());
				messenger.setExtraInfo(address.et_extra_info.getText().toString());

				// An update carries the old address, its id and its main-address flag; an add
				// sends none of these.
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
}
