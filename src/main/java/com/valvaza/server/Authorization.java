/*
 * Logs a user in by building the login query URL from the URL-encoded username and password,
 * handing that URL and an empty UserResponce to XMLReader, and running createXMLReader. It then
 * copies the response's login token into the static Client.token_key before returning the
 * response.
 */
package com.valvaza.server;

import com.valvaza.client.Client;
import com.valvaza.data.UserResponce;
import com.valvaza.util.XMLReader;

import java.io.IOException;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Authorization
{
 
  public UserResponce login(String username, String password) throws ParserConfigurationException, SAXException, IOException
  {
    String logInUrl = "http://service.example/webservice/login?username="+encode(username)+"&pass="+encode(password)+"&api_signature=YOUR_API_SIGNATURE&api_username=test";
    XMLReader reader = new XMLReader(logInUrl);
    UserResponce responce = new UserResponce();
    reader.setObject(responce);
    reader.createXMLReader();
    // The token is read only after createXMLReader has run, because the response object is handed
    // to the reader just before.
    Client.token_key = responce.getKey_logintoken();
    return responce;
  }

  // query parameters must not be able to break out of their value
  private static String encode(String value) throws IOException
  {
    // A null value becomes the literal text null instead of reaching URLEncoder.
    return value == null ? "null" : URLEncoder.encode(value, "UTF-8");
  }
}
