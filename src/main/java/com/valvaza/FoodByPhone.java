/*
 * Start-up and login screen. When a network is present, onCreate restores the saved user name,
 * password and token from shared preferences into the static ServiceParams and Client fields, then
 * starts the splash and app-closed tasks. Each button click first checks the network again, then
 * opens a screen or runs the Login task. A successful login stores the credentials, saves the user
 * and token, starts LoadUserInformationTask, opens MainWindows and closes this screen.
 * Notifications are registered in onCreate and unregistered in onDestroy.
 */
package com.valvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvaza.asynctask.AppClosedTask;
import com.valvaza.asynctask.LoadUserInformationTask;
import com.valvaza.asynctask.SplashScreenTask;
import com.valvaza.client.Client;
import com.valvaza.data.UserResponce;
import com.valvaza.notification.NotificationController;
import com.valvaza.server.Authorization;
import com.valvaza.server.ServiceParams;
import com.cyveria.widgets.AppRedirectDialogFragment;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FoodByPhone extends BaseActivity implements View.OnClickListener{

	private EditText et_username;
	private EditText et_password;
	private TextView forgotPass;
	
	AlertDialog.Builder builder;
	AlertDialog alert ;
	private NotificationController notificationController = new NotificationController();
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
		 setContentView(R.layout.main);
		 
		 // A single builder reused by createAlert; it has to exist before the offline alert just
		 // below.
		 builder = new AlertDialog.Builder(this);
		 
		// When offline, preferences are not read and no tasks start, but the fields below are
		// still filled from whatever ServiceParams already holds.
		if(!isOnline()){
			this.createAlert("No internet connection, please try again.");
		}
		else{
			this.loadUser();
			SplashScreenTask splashTask = new SplashScreenTask();
			splashTask.setContext(this);
			splashTask.execute();
			AppClosedTask appClosedTask = new AppClosedTask();
			appClosedTask.setContext(this);
			appClosedTask.setFbp(this);
			appClosedTask.execute();
		}
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		forgotPass = (TextView) findViewById(R.id.forgot);
	
		et_username.setText(ServiceParams.USER);
		et_password.setText(ServiceParams.PASS);
		initBrowsMenuButton();
		initLoginButton();
		initRegisterButton();		
		forgotPass.setOnClickListener(this);
		notificationController.registerNotification(this);
	}
	@Override
	protected void onDestroy() {
		notificationController.unRegisterNotification(this);
		super.onDestroy();
	}
	
	private void initBrowsMenuButton(){
		Button btn_brows_menu = (Button) findViewById(R.id.btn_brows_menu);
		btn_brows_menu.setOnClickListener(this);
	}
	private void initLoginButton(){
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
	}
	private void initRegisterButton(){
		Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
	}
	private void createAlert(String message){
		// Dismissing the previous alert keeps only one on screen at a time.
		if(alert!=null){
			if(alert.isShowing()){
				alert.dismiss();
			}
		}
		builder.setMessage(message);
		builder.setNegativeButton("OK", null);
		alert = builder.create();
		alert.show();
	}
	public void onClick(View v) {
		if(!isOnline()){
			this.createAlert("No internet connection, please try again.");
		}
		else{
			switch (v.getId()) {
			case R.id.btn_brows_menu:
				Intent menuIntent = null;
				// These static navigation fields are set before the intent, so they are already in
				// place when MainWindows starts.
				Client.main_windows_tab=2;
				Client.previous_tap_for_order=2;
				Menu.CURRENTPAGE=0;
				menuIntent = new Intent(this, MainWindows.class);
				this.startActivity(menuIntent);
				break;
			case R.id.btn_login:
				// A new task is created for each click, because an AsyncTask instance can be
				// executed only once.
				new  Login().execute();
				break;
			case R.id.btn_register:
				Intent intent = new Intent(this, Registration.class);
				this.startActivity(intent);
				break;
			case R.id.forgot:
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://ordering.example/customers/customer/forgot_password"));
				startActivity(i);
				break;
			default:
				break;
			}
		}
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    
	    // A connection that is still being set up also counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	private void saveUser(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FoodByPhone.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("user",ServiceParams.USER);
		// An empty string is saved as the password, so the next loadUser fills the password field
		// with empty text.
		editor.putString("pass","");
		editor.putString("token",Client.token_key);
		editor.commit();
	}
	
	private void loadUser(){
		// Missing keys fall back to "", so a first launch leaves the user name, password and token
		// empty.
		Client.token_key = "";
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FoodByPhone.this);
		ServiceParams.USER = sharedPreferences.getString("user","");
		ServiceParams.PASS = sharedPreferences.getString("pass","");
		Client.token_key = sharedPreferences.getString("token","");
	}
	class Login extends AsyncTask<Void,Void,UserResponce>{
		@Override
		protected UserResponce doInBackground(Void... params) {
			UserResponce result =null;
			Authorization autho;

			// Any of these exceptions leaves result null, which onPostExecute reports as a
			// connection failure.
			try {
				autho = new Authorization();
				
				result = autho.login(et_username.getText().toString(),et_password.getText().toString());
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(UserResponce result) {
			try{
				if(result!=null){
					// Only the string "1" means success; any other value shows the server's error
					// text. Any exception here, such as a null success value, lands in the catch
					// below.
					if(result.getSucces().equals("1")){
						LoadUserInformationTask utask = new LoadUserInformationTask();
						utask.setContext(FoodByPhone.this);
						utask.execute("open");
						Intent intent;
						// The fields are copied into ServiceParams before they are cleared, and
						// before saveUser, which reads ServiceParams.USER.
						ServiceParams.USER= et_username.getText().toString();
						ServiceParams.PASS= et_password.getText().toString();
						et_username.setText("");
						et_password.setText("");
						saveUser();
						intent = new Intent(FoodByPhone.this, MainWindows.class);
						startActivity(intent);
						// Finishing takes the login screen off the back stack, so Back from
						// MainWindows does not return here.
						finish();
					}
					else{
						createAlert(result.getError());
					}
				}
				else{
					createAlert("Cannot connect to server!!");
				}
			}
			catch (Exception e){
				createAlert("Cannot connect to server!!");
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void showAppRedirectDialog() {
		SharedPreferences sp = getSharedPreferences("com.foodbyphone", Activity.MODE_PRIVATE);
		// Times are in seconds, and the interval defaults to 3600. For example, last shown at 1000
		// means the dialog shows again from 4600 onward. A stored time of 0 means it has not been
		// shown yet.
		long timeShow = sp.getLong("timeShow", 3600);
		
		if(MainWindows.lastAppCloseDisplay==0 || ((System.currentTimeMillis()/1000)-MainWindows.lastAppCloseDisplay)>=timeShow){
			// The timestamp is updated before showing, so calls that come in quickly after this
			// one are held back by the interval.
			MainWindows.lastAppCloseDisplay = System.currentTimeMillis()/1000;
		    FragmentManager fm = this.getFragmentManager();
		    AppRedirectDialogFragment dialog = new AppRedirectDialogFragment();
		    dialog.show(fm, "fragment_app_redirect");
		}
	}
}
