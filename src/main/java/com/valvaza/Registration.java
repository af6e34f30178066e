package com.valvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.valvaza.messenger.UserRegistrationMessenger;
import com.valvaza.server.BuildingInformation;
import com.valvaza.util.CustomArrayAdapter;

/**
 * Sign-up form for a new customer with one address; RegistrationTask hands the server's answer to
 * the static showRegistrationResult.
 */
public class Registration extends BaseActivity {

	private static Context context;
	private static String[] name_titles = { "Khun", "Mr", "Mrs", "Ms" };

	private Spinner sp_title, sp_condo, sp_zone, sp_postal_code;
	private EditText et_firstname, et_lastname, et_email, et_pass, et_confirmPass;
	private EditText et_mobile1, et_mobile2, et_mobile3;
	private EditText et_tower, et_street_number, et_floor, et_room, et_road, et_soi, et_extra_info;
	private Button btn_register;

	private BuildingInformation building;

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
		setContentView(R.layout.registration);
		context = this;

		sp_title = (Spinner) findViewById(R.id.sp_name_title);
		sp_title.setAdapter(new CustomArrayAdapter<CharSequence>(this, name_titles));

		et_firstname = (EditText) findViewById(R.id.et_firstname);
		et_lastname = (EditText) findViewById(R.id.et_lastname);
		et_email = (EditText) findViewById(R.id.et_email);
		et_pass = (EditText) findViewById(R.id.et_password);
		et_confirmPass = (EditText) findViewById(R.id.et_confirm);
		et_mobile1 = (EditText) findViewById(R.id.et_mobile1);
		et_mobile2 = (EditText) findViewById(R.id.et_mobile2);
		et_mobile3 = (EditText) findViewById(R.id.et_mobile3);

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
		sp_condo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					building = new BuildingInformation(Client.buildingList.get(position - 1).getBuildingId(), handler);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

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

		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserRegistrationMessenger messenger = new UserRegistrationMessenger();
				messenger.setContext(Registration.this);

				int tid = sp_title.getSelectedItemPosition() + 1;
				messenger.setTitleId(tid);
				if (tid == 1) {
					messenger.setSex(0);
				} else if (tid == 2) {
					messenger.setSex(1);
				} else {
					messenger.setSex(2);
				}
				messenger.setFirstname(et_firstname.getText().toString());
				messenger.setLastname(et_lastname.getText().toString());
				messenger.setEmail(et_email.getText().toString());
				messenger.setPassword(et_pass.getText().toString());
				messenger.setConfirmPass(et_confirmPass.getText().toString());
				messenger.setMobile1(et_mobile1.getText().toString());
				messenger.setMobile2(et_mobile2.getText().toString());
				messenger.setMobile3(et_mobile3.getText().toString());

				int condo = sp_condo.getSelectedItemPosition();
				int postal = sp_postal_code.getSelectedItemPosition();
				messenger.setMainAddress(1);
				// Type 1 is a condo, as BuildingInformation marks it; 2 any other address.
				messenger.setAddressType(condo > 0 ? 1 : 2);
				messenger.setCondoId(condo > 0 ? Client.buildingList.get(condo - 1).getBuildingId() : 0);
				messenger.setTower(et_tower.getText().toString());
				messenger.setStreetNumber(et_street_number.getText().toString());
				messenger.setFloor(et_floor.getText().toString());
				messenger.setRoom(et_room.getText().toString());
				messenger.setZoneId(Client.zones.get(sp_zone.getSelectedItemPosition()).getZoneId());
				messenger.setRoadName(et_road.getText().toString());
				messenger.setSoi(et_soi.getText().toString());
				messenger.setPostalCodeId(postal > 0 ? Client.postalcodeList.get(postal - 1).getPostalCodeId() : 0);
				messenger.setExtraInfo(et_extra_info.getText().toString());

				messenger.sendProcessRequest();
			}
		});
	}

	/**
	 * Copies the condo's address into the form; floor and room stay as typed.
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

	/**
	 * Response 1 is a success, whose OK closes the form and returns to the login screen; any other
	 * response shows the server's message.
	 */
	public static void showRegistrationResult(int response, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (response == 1) {
			builder.setMessage(context.getString(R.string.reg_success));
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					((Activity) context).finish();
				}
			});
		} else {
			builder.setTitle("Error!");
			builder.setMessage(message);
			builder.setNegativeButton("OK", null);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
}
