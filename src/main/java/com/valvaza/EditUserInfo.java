/*
 * Shows the user's profile form filled in from the static CurrentUserData and lists their saved
 * addresses as tappable rows that open AddressEditorItem. onCreate builds the title spinner and
 * text fields, then loadCurrentUserInfo fills them and builds the address rows. onResume rebuilds
 * the rows so they show the current address list each time the screen comes back into view. The
 * save button runs checkUserData first and builds and sends a UserProfileMessenger only when every
 * check passes.
 */
package com.valvaza;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvaza.client.AddressData;
import com.valvaza.client.CurrentUserData;
import com.valvaza.messenger.UserProfileMessenger;
import com.valvaza.util.CustomArrayAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class EditUserInfo extends BaseActivity{
	private Spinner sp_title;
	private EditText et_firstname,et_lastname,et_email,et_mobile,et_pass,et_confirmPass;
	private LinearLayout address_items;
	/**
	 * Spinner position p stands for title id p+1, so the order here must match the ids: "Khun" is
	 * 1, "Mr" 2, "Mrs" 3 and "Ms" 4.
	 */
	private static String[] name_titles={"Khun","Mr","Mrs","Ms"};
	private Button btn_save;
	AlertDialog.Builder builder ;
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
		setContentView(R.layout.edit_user_info);
		
		CustomArrayAdapter<CharSequence> title_adapter = new CustomArrayAdapter<CharSequence>(this, name_titles);
		title_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_title = (Spinner)findViewById(R.id.sp_name_title);
		sp_title.setAdapter(title_adapter);
		sp_title.setBackgroundResource(R.drawable.bg_spinner);
		
		et_firstname = (EditText)findViewById(R.id.et_firstname);
		et_lastname = (EditText)findViewById(R.id.et_lastname);
		et_email = (EditText)findViewById(R.id.et_email);
		et_mobile = (EditText)findViewById(R.id.et_mobile_number);
		et_pass = (EditText)findViewById(R.id.et_password);
		et_confirmPass = (EditText)findViewById(R.id.et_confirm);
		
		et_firstname.setTextColor(Color.BLACK);
		et_lastname.setTextColor(Color.BLACK);
		et_email.setTextColor(Color.BLACK);
		et_mobile.setTextColor(Color.BLACK);
		et_pass.setTextColor(Color.BLACK);
		et_confirmPass.setTextColor(Color.BLACK);
		
		// Must be looked up before loadCurrentUserInfo, because loadAddressUser adds the address
		// rows to this layout.
		address_items = (LinearLayout)findViewById(R.id.address_items);
		loadCurrentUserInfo();
		
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(checkUserData()){
					UserProfileMessenger userMessenger = new UserProfileMessenger(EditUserInfo.this);
					int tid = sp_title.getSelectedItemPosition()+1;
					userMessenger.setTitleId(String.valueOf(tid));
					
					// Title id picks the sex code: 1 gives "0", 2 gives "1", and every other id
					// gives "2". For example, "Mrs" at position 2 gives tid 3 and sex "2".
					if(tid==1){
						userMessenger.setSex("0");	
					}
					else if(tid==2){
						userMessenger.setSex("1");
					}
					else{
						userMessenger.setSex("2");
					}
					userMessenger.setFirstname(et_firstname.getText().toString());
					userMessenger.setLastname(et_lastname.getText().toString());
					userMessenger.setNewEmail(et_email.getText().toString());
					userMessenger.setNewpass(et_pass.getText().toString());
					String mobile = et_mobile.getText().toString();
					userMessenger.setMobile1(mobile);
					// The mobile field may hold comma-separated numbers, and only the first three
					// parts are sent. For example, "0811,0822" sets mobile1 to "0811" and mobile2
					// to "0822", with spaces kept as typed. Text with no comma stays whole in
					// mobile1.
					String[] mobiles = mobile.split(",");
					for (int i = 0; i < mobiles.length ; i++) {
						if(i==0){
							userMessenger.setMobile1(mobiles[0]);
						}
						if(i==1){
							userMessenger.setMobile2(mobiles[1]);
						}
						if(i==2){
							userMessenger.setMobile3(mobiles[2]);
						}
					}
					
					userMessenger.sendProcessRequest();
				}
			}
		});
	}
	
	private void selectTitleAtId(int id){
		// An id of zero or below falls back to the first entry.
		if(id >0){
			sp_title.setSelection(id-1);
		}
		else {
			sp_title.setSelection(0);
		}
	}
	private void loadCurrentUserInfo(){
		// The stored title is a string, so text that is not a number makes Integer.valueOf throw
		// NumberFormatException here.
		int title_id = Integer.valueOf(CurrentUserData.getTitle());
		selectTitleAtId(title_id);
		et_firstname.setText(CurrentUserData.getFirstname());
		et_lastname.setText(CurrentUserData.getLastname());
		et_email.setText(CurrentUserData.getEmail());
		et_mobile.setText(CurrentUserData.getMobileNumber());
		loadAddressUser();
	}
	private void loadAddressUser(){
		// Clearing first keeps repeated calls from onCreate and onResume from stacking duplicate
		// rows.
		address_items.removeAllViews();
		
		Log.d("FBP", "address size "+CurrentUserData.getAddresses().size());
		for(int i=0;i<CurrentUserData.getAddresses().size();i++){
			
			AddressData ad_data = CurrentUserData.getAddresses().get(i);
			String buildName = null;
			// The row label is the tower name when it is present, otherwise "streetNumber
			// roadName".
			if(ad_data.getTower()!=null && !ad_data.getTower().equals("")){
				buildName = ad_data.getTower(); 
			}
			else{
				buildName = ad_data.getStreetNumber()+" "+ad_data.getRoadName();
			}
			
			RelativeLayout item = addressItem(buildName);
			// Rows alternate colours: even indexes are light gray and odd indexes are white.
			if(i%2==0){
				item.setBackgroundColor(Color.LTGRAY);
			}
			else{
				item.setBackgroundColor(Color.WHITE);
			}
			// The click handler reads the address back from the clicked view's tag, so each row
			// opens its own AddressData.
			item.setTag(ad_data);
			item.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(EditUserInfo.this, AddressEditorItem.class);
					
					AddressData ad_data = (AddressData) v.getTag();
					
					// AddressEditorItem has to read the address under the same "MyClass" key.
					intent.putExtra("MyClass", ad_data);
					startActivity(intent);
					
				}
			});
			
			address_items.addView(item);			
		}
	}
	private RelativeLayout addressItem(String addName){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    // Inflated with no parent, so the row gets its parent only when loadAddressUser adds it.
	    RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.address_item, null);
	    TextView text = (TextView) item.findViewById(R.id.address);
	    text.setText(addName);
		return item;
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, showing one alert: first name,
	 * last name, email present, email format, password equals confirm, password length 6 to 40,
	 * then mobile present. An empty password fails the length check, so a password is always
	 * required to save.
	 */
	private boolean checkUserData(){
		String pass = et_pass.getText().toString();
		String confirm = et_confirmPass.getText().toString();
		Log.d("FBP", "check pass");
		if(!et_firstname.getText().toString().equals("") && et_firstname.getText().toString()!=null){
			if(!et_lastname.getText().toString().equals("") && et_lastname.getText().toString()!=null){
				if(!et_email.getText().toString().equals("") && et_email.getText().toString()!=null){
					if(!isEmailValid(et_email.getText().toString())){
						createAleart("Error!", "Email is invalid.");
						return false;
					}
					else if(!pass.equals(confirm)){
						createAleart("Password error", "Password and confirm password does not match!");
						return false;
					}
					else if(pass.length() < 6 || pass.length() > 40){
						createAleart("Password error", "Password should be at least 6 characters and maximum of 40 characters!");
						return false;
					}
					
					else if(!et_mobile.getText().toString().equals("") && et_mobile.getText().toString()!=null){
						
						return true;
					}
					else{
						createAleart("Mobile error", "Mobile cannot be blank!");
						return false;
					}
					
				}
				else{
					createAleart("Error!", "Email can't be blank");
					return false;
				}
				
			}
			else{
				createAleart("Error!", "Last name can't be blank");
				return false;
			}
		}
		else {
			createAleart("Error!", "First name can't be blank");
			return false;
		}		
	}
	
	  public boolean isEmailValid(String email) {
       boolean isValid = false;
       String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
       CharSequence inputStr = email;
       Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
       Matcher matcher = pattern.matcher(inputStr);
       if (matcher.matches()) {
           isValid = true;
       }
       return isValid;
	  }
	
	private void createAleart(String title, String message){
		// A new builder is made for each alert, and its single OK button only dismisses the
		// dialog.
		builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the rows are built twice on first launch;
		// the null check guards any call before the layout is found.
		if(address_items!=null){
			loadAddressUser();
		}
	}
}
