/*
 * Callback contract that hands a response body stream to its implementer.
 */
package com.valvaza.util;

import java.io.InputStream;

public interface ConnectionListener{

	public void onConnect(InputStream response);

}
