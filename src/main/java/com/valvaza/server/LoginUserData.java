/*
 * Fetches the user for the token in Client.token_key and copies the result into the static
 * CurrentUserData. It copies the customer fields first, then the address, voucher and promotion
 * lists, clearing each list before refilling it. Unlike the other readers here, this class catches
 * no network or parse error: it throws them from the constructor, together with the failed success
 * check.
 */
package com.valvaza.server;

import com.valvaza.client.AddressData;
import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.util.XMLReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the logged-in user (get_user) into CurrentUserData. No answer, or an answer whose success
 * is not 1 (e.g. an invalid token), throws.
 */
public class LoginUserData {

	public LoginUserData() throws Exception {
		String url = "http://service.example/webservice/get_user?api_signature=YOUR_API_SIGNATURE&api_username=test&webservice_login_token=" + Client.token_key;
		Document doc = XMLReader.getDocument(url);
		NodeList ss = doc.getElementsByTagName("success");
		// A missing success element also counts as failure. The message thrown is the first error
		// element's text, or "no user" when the answer has none.
		if (ss.getLength() == 0 || !ss.item(0).getTextContent().equals("1")) {
			NodeList es = doc.getElementsByTagName("error");
			throw new Exception(es.getLength() > 0 ? es.item(0).getTextContent() : "no user");
		}

		// Only the first customer element is read. getChildText returns "" for any missing field,
		// so absent fields are stored as empty strings.
		Element customer = (Element) doc.getElementsByTagName("customer").item(0);
		CurrentUserData.setTitle(XMLReader.getChildText(customer, "title_id"));
		CurrentUserData.setFirstname(XMLReader.getChildText(customer, "first_name"));
		CurrentUserData.setLastname(XMLReader.getChildText(customer, "last_name"));
		CurrentUserData.setEmail(XMLReader.getChildText(customer, "email"));
		CurrentUserData.setMobileNumber(XMLReader.getChildText(customer, "mobile1"));
		CurrentUserData.setMobileNumber2(XMLReader.getChildText(customer, "mobile2"));
		CurrentUserData.setMobileNumber3(XMLReader.getChildText(customer, "mobile3"));
		CurrentUserData.setVipNumber(XMLReader.getChildText(customer, "vip_number"));

		// Index 0 is the default, kept when no address is flagged main or there are no addresses.
		CurrentUserData.clearAddress();
		CurrentUserData.setMainAddressIndex(0);
		NodeList ns = doc.getElementsByTagName("address");
		for (int i = 0; i < ns.getLength(); i++) {
			Element em = (Element) ns.item(i);
			AddressData address = new AddressData();
			address.setAddressId(XMLReader.getChildInt(em, "id"));
			address.setCondoId(XMLReader.getChildInt(em, "condo_id"));
			address.setCondoName(XMLReader.getChildText(em, "condo_name"));
			address.setTower(XMLReader.getChildText(em, "tower"));
			address.setStreetNumber(XMLReader.getChildText(em, "street_number"));
			address.setFloor(XMLReader.getChildText(em, "floor"));
			address.setRoom(XMLReader.getChildText(em, "apartement"));
			address.setRoadName(XMLReader.getChildText(em, "area"));
			address.setSoi(XMLReader.getChildText(em, "soi"));
			address.setPostelCode(XMLReader.getChildInt(em, "postal_code_id"));
			address.setPostelCodeName(XMLReader.getChildText(em, "postal_code_name"));
			address.setZoneId(XMLReader.getChildInt(em, "zone_id"));
			address.setDeliveryPrice(XMLReader.getChildInt(em, "delivery_price"));
			address.setExtraInfo(XMLReader.getChildText(em, "extra_info"));
			// getChildInt gives 0 for a missing or non-numeric flag, so only an exact 1 marks the
			// main address.
			address.setMainAddress(XMLReader.getChildInt(em, "main") == 1);
			// i is the address's position among the address elements. If several are flagged main,
			// the last one's index is kept.
			if (address.isMainAddress()) CurrentUserData.setMainAddressIndex(i);
			CurrentUserData.addAddress(address);
		}

		CurrentUserData.clearVoucher();
		ns = doc.getElementsByTagName("voucher");
		for (int i = 0; i < ns.getLength(); i++) {
			Element em = (Element) ns.item(i);
			Voucher voucher = new Voucher();
			voucher.setId(XMLReader.getChildText(em, "id"));
			voucher.setName(XMLReader.getChildText(em, "name"));
			voucher.setQuantity(XMLReader.getChildInt(em, "quantity"));
			CurrentUserData.addVouchers(voucher);
		}

		CurrentUserData.clearPromotion();
		ns = doc.getElementsByTagName("promotion");
		for (int i = 0; i < ns.getLength(); i++) {
			Element em = (Element) ns.item(i);
			UserPromotion promotion = new UserPromotion();
			promotion.setId(XMLReader.getChildText(em, "id"));
			promotion.setName(XMLReader.getChildText(em, "name"));
			promotion.setDescription(XMLReader.getChildText(em, "description"));
			CurrentUserData.addPromotion(promotion);
		}

		// Written last, so this line runs only when every step above succeeded. Fields written
		// before an exception stay overwritten even though the token is not set.
		CurrentUserData.setToken(Client.token_key);
	}
}
