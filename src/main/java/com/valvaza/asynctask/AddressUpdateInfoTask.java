/*
 * Saves one address by reading the XML reply from a URL passed as the first execute argument, then
 * updates the cached addresses in CurrentUserData. Callers set the context and new address before
 * execute; setting an old address makes it an update instead of an add. When the success value is
 * "1", a toast is shown, the cache is changed, and LoadUserInformationTask reloads in "add" mode.
 * Otherwise an alert shows the server's error text, or a connection message when no success value
 * came back.
 */
package com.valvaza.asynctask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valvaza.client.AddressData;
import com.valvaza.client.CurrentUserData;
import com.valvaza.data.UserResponce;
import com.valvaza.util.XMLReader;

import java.util.HashMap;

public class AddressUpdateInfoTask extends AsyncTask<String, Void, UserResponce> {

	private Context context;
	private ProgressDialog progress;
	/**
	 * Stays null for an add; non-null selects the update branch.
	 */
	private AddressData oldAddress = null;
	private AddressData newAddress;
	/**
	 * Filled on the background thread from the reply's "address" node and read only for adds, to
	 * get the new id.
	 */
	private HashMap<String, String> address;

	public void setContext(Context c) {
		context = c;
	}

	@Override
	protected void onPreExecute() {

		// The context must already be set, since the dialog is built from it here.
		progress = new ProgressDialog(context);
		progress.setMessage("Saving ...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();

	}

	@Override
	protected UserResponce doInBackground(String... params) {

		String url = params[0];

		XMLReader reader = new XMLReader(url);
		UserResponce responce = new UserResponce();
		reader.setObject(responce);
		reader.createXMLReader();
		address = reader.getSpecifixNode("address");

		return responce;
	}

	@Override
	protected void onPostExecute(UserResponce responce) {

		// A missing success value is treated as no reply from the server.
		if (responce.getSucces() != null) {

			if (responce.getSucces().equals("1")) {

				Toast.makeText(context, "Success", Toast.LENGTH_LONG).show();

				if (oldAddress != null) // update
				{
					Log.d("FBP", "finish edit address " + CurrentUserData.getAddressSize());
					for (int i = 0; i < CurrentUserData.getAddressSize(); i++) {
						AddressData address = CurrentUserData.getAddressesAt(i);

						// The first cached address with a matching id is replaced and the loop
						// stops; with no match, the cache is left unchanged.
						if (address.getAddressId() == oldAddress.getAddressId()) {
							Log.d("FBP", "update address ");
							CurrentUserData.replaceElementAt(i, newAddress);
							break;
						}
					}
				} else // new address
				{

					Log.e("FBP", "finish add address " + address.get("id"));
					// The id from the reply, for example "42", is parsed and stored on the new
					// address before it is cached.
					newAddress.setAddressId(Integer.valueOf(address.get("id")));
					CurrentUserData.addAddress(newAddress);
				}

				// The dialog is closed and dropped before the reload starts.
				progress.dismiss();
				progress = null;

				// Reloads the user's addresses, with the delivery prices only the server knows, then
				// finishes this screen.
				LoadUserInformationTask reload = new LoadUserInformationTask();
				reload.setContext(context);
				reload.execute("add");

			} else {

				// Reached when the server answered with a value other than "1"; its error text is
				// shown.
				progress.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(
						responce.getError());
				builder.setNegativeButton("OK", null);

				AlertDialog alert = builder.create();
				alert.show();

			}
		} else {

			progress.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Cannot connect to the server");

			builder.setNegativeButton("OK", null);

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public void setOldAddress(AddressData ad_data) {
		oldAddress = ad_data;
	}

	public void setNewAddress(AddressData newAdd) {
		newAddress = newAdd;
	}

}
