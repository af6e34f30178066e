/*
 * Fills a UserRegistrationMessenger from the title, name, login, phone and AddressFields inputs
 * and sends it on tap. The activity is kept in a static context so the static
 * showRegistrationResult can build its dialog, which therefore always uses the most recently
 * created form.
 */
package com.valvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvaza.messenger.UserRegistrationMessenger;
import com.valvaza.util.CustomArrayAdapter;

/**
 * Sign-up form for a new customer with one address; RegistrationTask hands the server's answer to
 * the static showRegistrationResult.
 */
public class Registration extends BaseActivity {

	/**
	 * Set in onCreate; until then it is null, and showRegistrationResult would fail.
	 */
	private static Context context;
	/**
	 * The order sets the title ids: position plus one gives Khun 1, Mr 2, Mrs 3 and Ms 4.
	 */
	private static String[] name_titles = { "Khun", "Mr", "Mrs", "Ms" };

	private Spinner sp_title;
	private EditText et_firstname, et_lastname, et_email, et_pass, et_confirmPass;
	private EditText et_mobile1, et_mobile2, et_mobile3;
	private AddressFields address;
	private Button btn_register;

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

		// Must follow setContentView, because AddressFields finds its views in this activity.
		address = new AddressFields(this);

		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserRegistrationMessenger messenger = new UserRegistrationMessenger();
				messenger.setContext(Registration.this);

				// Spinner positions start at 0 and title ids at 1.
				int tid = sp_title.getSelectedItemPosition() + 1;
				messenger.setTitleId(tid);
				// The sex value follows the title: id 1 gives 0, id 2 gives 1, and ids 3 and 4
				// give 2.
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

				// The only address given at sign-up is sent as the main one.
				messenger.setMainAddress(1);
				// Type 1 is a condo, as BuildingInformation marks it; 2 any other address.
				messenger.setAddressType(address.getCondoId() > 0 ? 1 : 2);
				messenger.setCondoId(address.getCondoId());
				messenger.setTower(address.et_tower.getText().toString());
				messenger.setStreetNumber(address.et_street_number.getText().toString());
				messenger.setFloor(address.et_floor.getText().toString());
				messenger.setRoom(address.et_room.getText().toString());
				messenger.setZoneId(address.getZoneId());
				messenger.setRoadName(address.et_road.getText().toString());
				messenger.setSoi(address.et_soi.getText().toString());
				// The "-" entry sends id 0; unlike the address editor, no postal code name is
				// sent.
				messenger.setPostalCodeId(address.getPostalCodeId());
				messenger.setExtraInfo(address.et_extra_info.getText().toString());

				messenger.sendProcessRequest();
			}
		});
	}

	/**
	 * Response 1 is a success, whose OK closes the form and returns to the login screen; any other
	 * response shows the server's message.
	 */
	public static void showRegistrationResult(int response, String message) {
		// The dialog is built on the stored context, which must be a live activity window for show
		// to work.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (response == 1) {
			builder.setMessage(context.getString(R.string.reg_success));
			// On success, OK finishes the stored form by casting context to Activity; onCreate
			// always sets it to a Registration instance.
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					((Activity) context).finish();
				}
			});
		} else {
			// The error dialog shows the server's message, and its OK button only dismisses it.
			builder.setTitle("Error!");
			builder.setMessage(message);
			builder.setNegativeButton("OK", null);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
}
