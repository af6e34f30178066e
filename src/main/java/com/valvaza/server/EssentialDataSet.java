/*
 * Reloads three shared static lists on Client: delivery zones, building names and postal codes.
 * The data comes from three web service requests made one after another in the constructor,
 * blocking the calling thread. Each list is cleared first, then each request is parsed in its own
 * try block, so a failed request leaves only its own list short or empty. Within an entry, each
 * field has a fallback value (0, empty text or "-") when its tag is missing or not numeric. If no
 * zone was loaded, two fixed zones with ids 1 and 2 are used.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.client.AddressZone;
import com.valvaza.client.BuildingListData;
import com.valvaza.client.Client;
import com.valvaza.client.PostalCodeData;
import com.valvaza.util.ConnectionInternet;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class EssentialDataSet {
  
  String zones_url = "http://service.example/webservice/get_zones?api_signature=YOUR_API_SIGNATURE&api_username=test";
  String buildinglist_url = "http://service.example/webservice/get_all_building_addresses?api_signature=YOUR_API_SIGNATURE&api_username=test";
  String postal_code_url = "http://service.example/webservice/get_all_postal_codes?api_signature=YOUR_API_SIGNATURE&api_username=test";
  
  public EssentialDataSet()
  {
   
    
    // The lists are cleared before loading so that building this object again does not add
    // duplicate entries.
    if(Client.zones.size() >0)Client.zones.clear();
    if(Client.buildingList.size() >0)Client.buildingList.clear();
    if(Client.postalcodeList.size() >0)Client.postalcodeList.clear();
    
    try {
      // Only checks that the text forms a URL. A MalformedURLException would skip the whole zone
      // block, and the URL object is not kept.
      new URL(zones_url);
      Log.d("FBP", "zone url"+zones_url);
      Log.d("FBP", "building list"+buildinglist_url);
      Log.d("FBP", "postal code"+postal_code_url);
      
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      // external entities resolve to nothing
      db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      ConnectionInternet client = new ConnectionInternet(zones_url);
      client.Execute(ConnectionInternet.RequestMethod.GET);
      Document doc = db.parse(client.getInputStream());
      doc.getDocumentElement().normalize();
      NodeList ns = doc.getElementsByTagName("delivery_zones");
      // If there is no delivery_zones element, em is null, the block's catch swallows the
      // NullPointerException, and the zone list stays empty.
      Element em = (Element) ns.item(0);
      ns = em.getElementsByTagName("delivery_zone");
      Log.e("XML zone lenght", "= " +ns.getLength());
      for(int i=0;i<ns.getLength();i++)
      {
        Element zem = (Element) ns.item(i);
        AddressZone zone = new AddressZone();
        try {
          // The first id descendant in document order is used. Non-numeric or missing text falls
          // back to 0.
          NodeList zns = zem.getElementsByTagName("id");
          zns = zns.item(0).getChildNodes();
          zone.setZoneId(Integer.valueOf(zns.item(0).getNodeValue()));
        }
        catch(Exception e) {zone.setZoneId(0);}
        try {
          NodeList zns = zem.getElementsByTagName("name");
          zns = zns.item(0).getChildNodes();
          zone.setZoneName(zns.item(0).getNodeValue());
        }
        catch(Exception e) { zone.setZoneName("");  }
        // The zone is added even when both fields fell back, giving an entry with id 0 and empty
        // name.
        Client.zones.add(zone);
      }
      
    } 
    catch (Exception e){ }
    
    //hard code
    if(Client.zones.size() == 0)
    {
      // Reached only when no zone was added at all, whether the request failed or returned no
      // delivery_zone elements. Any zone parsed before a failure prevents these two entries.
      AddressZone zone = new AddressZone();
      zone.setZoneId(1);
      zone.setZoneName("Sukumvit");
      Client.zones.add(zone);
      AddressZone zone1 = new AddressZone();
      zone1.setZoneId(2);
      zone1.setZoneName("Silom");
      Client.zones.add(zone1);
    }

    try {
      new URL(buildinglist_url);
      
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      ConnectionInternet client = new ConnectionInternet(buildinglist_url.toString());
      client.Execute(ConnectionInternet.RequestMethod.GET);
      Document doc = db.parse(client.getInputStream());
      doc.getDocumentElement().normalize();
      NodeList ns = doc.getElementsByTagName("condos");
      Element em = (Element) ns.item(0);
      // Each condo becomes one BuildingListData, in reply order.
      ns = em.getElementsByTagName("condo");
      for(int i=0;i<ns.getLength();i++)
      {
        Element bem = (Element) ns.item(i);
        BuildingListData building = new BuildingListData();
        
        try {
          NodeList bns = bem.getElementsByTagName("id");
          bns = bns.item(0).getChildNodes();
          building.setBuildingId(Integer.valueOf(bns.item(0).getNodeValue()));
        }
        catch(Exception e){ building.setBuildingId(0); }
        
        try {
          NodeList bns = bem.getElementsByTagName("name");
          bns = bns.item(0).getChildNodes();
          building.setBuildingName(bns.item(0).getNodeValue());
        }
        catch(Exception e){ building.setBuildingName("-"); }
        // Buildings are appended even with fallback values, such as id 0 and name "-".
        Client.buildingList.add(building);
      }
      
      
    }catch (Exception e){   }
    // Runs regardless of the outcome of the building request, since each block catches its own
    // exceptions.
    try {
      new URL(postal_code_url);
      
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      ConnectionInternet client = new ConnectionInternet(postal_code_url);
      client.Execute(ConnectionInternet.RequestMethod.GET);
      Document doc = db.parse(client.getInputStream());
      doc.getDocumentElement().normalize();
      NodeList ns = doc.getElementsByTagName("postal_codes");
      Element em = (Element) ns.item(0);
      ns = em.getElementsByTagName("postal_code");
      Log.e("XML post code lenght", "= " +ns.getLength());
      for(int i=0;i<ns.getLength();i++)
      {
        Element pem = (Element) ns.item(i);
        PostalCodeData postal = new PostalCodeData();
      
        try {
          NodeList pns = pem.getElementsByTagName("postal_code_id");
          pns = pns.item(0).getChildNodes();
          // Non-numeric or missing text gives id 0.
          postal.setPostalCodeId(Integer.valueOf(pns.item(0).getNodeValue()));
        }
        catch(Exception e){postal.setPostalCodeId(0); }
        
        try {
          NodeList pns = pem.getElementsByTagName("postal_code_name");
          pns = pns.item(0).getChildNodes();
          postal.setPostalCodeName(pns.item(0).getNodeValue());
        }
        catch(Exception e){ postal.setPostalCodeName(""); }
        
        // Postal codes are appended in reply order. A failure before the loop leaves the list
        // empty, with no fallback entries.
        Client.postalcodeList.add(postal);
      }
      
      
    }catch (Exception e){   }
    
  }
  
}
