/*
 * Fetches one condo's details as soon as the object is constructed, using an AsyncTask, and fills
 * an AddressData whose address type is set to 1. When the task finishes it sends an empty message
 * to the given Handler, with what set to 1 on success or 0 on any failure. Parsing walks the
 * children of the first condo element. Element names are matched against the key array in its
 * fixed order, and the shared keyIndex cursor tracks the next field to find. Callers read the
 * filled address through getAddress once the handler has received 1.
 */
package com.valvaza.server;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.valvaza.client.AddressData;
import com.valvaza.util.ConnectionInternet;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BuildingInformation {
  private int buiding_id;
  private AddressData address;
  
  private Handler myHandler;
  /**
   * extractNode only looks for key[keyIndex], so fields must arrive in this order. For example, if
   * remarks came before name in the reply, it would be passed over while name is sought and never
   * set.
   */
  private String[] key = { "name","remarks","delivery_price","subsoi",
      "soi", "zone_id", "postal_code_id", "postal_code_name",
      "id", "area", "street_number"  };
  /**
   * Cursor into key for the next field to find. It only grows, so one instance parses a single
   * reply.
   */
  private int keyIndex=0;
  
  private String TAG="Building Info";

  public BuildingInformation(int id,Handler myHandler)
  {
    setBuidingId(id);
    buiding_id=id;
    this.myHandler = myHandler;
    address = new AddressData();
    // The load starts here, so myHandler and address must already be assigned. Values appear in
    // address only later, on another thread.
    new LoadTask().execute();
  }
  
  
  
  
  class  LoadTask extends AsyncTask<Void, Void, Void>
  {
    /**
     * Becomes the message's what value: 1 after a full parse, 0 when anything threw.
     */
    int result = 0;
    
    @Override
    protected Void doInBackground(Void... params)
    {
      final String url = "http://service.example/webservice/get_condo?id=" + buiding_id + "&api_signature=YOUR_API_SIGNATURE&api_username=test";
      Log.d("FBP", "condo info "+url);
      // The type is set before the request, so even a failed load leaves address type 1.
      address.setAddressType(1); //condo
      try
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        // external entities resolve to nothing
        db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        ConnectionInternet client = new ConnectionInternet(url);
        client.Execute(ConnectionInternet.RequestMethod.GET);
  
        Document doc = db.parse(client.getInputStream());
        doc.getDocumentElement().normalize();
        // Only the first condo element is used. If there is none, e is null and the
        // NullPointerException lands in the catch, giving result 0.
        Element e = (Element) doc.getElementsByTagName("condo").item(0);
        NodeList ns = e.getChildNodes();
        extractNode(ns);
        result = 1;
      } catch (Exception e)
      {
        e.printStackTrace();
        result = 0;
      }
      return null;
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
      // Runs on the UI thread. LoadTask.this.result names the int field, because the Void
      // parameter named result shadows it and is always null.
      myHandler.sendEmptyMessage(LoadTask.this.result);
    }
    
  }
  
  /**
   * Walks the node tree depth first. When a node's name matches the current key, each text child
   * is passed to that key's setter (the last one wins if there are several), and keyIndex
   * advances. Any other node is searched recursively. Non-numeric text for id, zone_id,
   * postal_code_id or delivery_price throws NumberFormatException up to doInBackground.
   */
  private void extractNode(NodeList list)
  {
    if (keyIndex < key.length)
    {
      for (int x = 0; x < list.getLength(); x++)
      {
        Node node = list.item(x);

        // Text nodes are named #text, so they never match a key, and recursing into them finds no
        // children.
        if (node.getNodeName().equalsIgnoreCase(key[keyIndex]))
        {
          NodeList l = node.getChildNodes();
          for(int y=0;y<l.getLength();y++)
          {
            Node data = l.item(y);
            if (data.getNodeType() == Node.TEXT_NODE)
            {
              if(key[keyIndex].equals("id")) address.setAddressId(Integer.valueOf(data.getNodeValue()));
              else if(key[keyIndex].equals("name")) address.setCondoName(data.getNodeValue());
              else if(key[keyIndex].equals("zone_id")) address.setZoneId(Integer.valueOf(data.getNodeValue()));
              else if(key[keyIndex].equals("street_number"))address.setStreetNumber(data.getNodeValue());
              else if(key[keyIndex].equals("soi")) address.setSoi(data.getNodeValue());
              else if(key[keyIndex].equals("subsoi"))address.setSubSoi(data.getNodeValue());
              else if(key[keyIndex].equals("area")) address.setRoadName(data.getNodeValue());
              else if(key[keyIndex].equals("postal_code_id")) address.setPostelCode(Integer.valueOf(data.getNodeValue()));
              else if(key[keyIndex].equals("postal_code_name"))address.setPostelCodeName(data.getNodeValue());
              else if(key[keyIndex].equals("remarks"))address.setExtraInfo(data.getNodeValue());
              else if(key[keyIndex].equals("delivery_price"))address.setDeliveryPrice(Integer.valueOf(data.getNodeValue()));
            }
          }
          keyIndex++;
        } else
        {
          extractNode(node.getChildNodes());
        }
      }
    }
  }
  
  public int getBuidingId()
  {
    return buiding_id;
  }

  public void setBuidingId(int buiding_id)
  {
    this.buiding_id = buiding_id;
  }
  
  public AddressData getAddress()
  {
    return address;
  }
  
  public void setAddress(AddressData address)
  {
    this.address = address;
  }
}
