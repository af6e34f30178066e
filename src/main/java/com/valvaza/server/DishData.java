/*
 * Loads one dish in its constructor, fetching the dish XML and parsing it while blocking the
 * calling thread. It fills the scalar fields from the first dish element, then the available-time
 * windows and the option groups with their side dishes. Each scalar field has its own try block
 * with a fallback value, so a missing tag only affects that field. Any failure in the fetch, the
 * time windows or the option groups is printed and ends parsing, keeping whatever was filled so
 * far. getRestaurant later builds a RestaurantData from restaurant_id on an AsyncTask and hands it
 * to a listener.
 */
package com.valvaza.server;

import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.util.ConnectionInternet;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DishData
{
  private int dish_id;
  private String dish_name;
  private String description;
  private float dish_price;
  private String restaurant_name;
  private int restaurant_id;
  private String cuisine_name;
  private int cuisine_id;
  private String dishStock;

  /**
   * Option groups in the order their option_type elements appear in the reply.
   */
  private ArrayList<SideDishGroup> options_groups;
  
  private ArrayList<DishTimeAvailable> timeAvailable;
  /**
   * Tag names of the two children of each available_time element: index 0 is the start, index 1
   * the end.
   */
  String[] time_avialable_key = {"from","till"};
  
  
  public DishData(int id)
  {
    setDishId(id);
    options_groups = new ArrayList<SideDishGroup>();
    timeAvailable = new ArrayList<DishTimeAvailable>();
    // The URL uses dish_id, so setDishId above must run first.
    String url_string = "http://service.example/webservice/get_dish?id=" + dish_id + "&api_signature=YOUR_API_SIGNATURE&api_username=test";
    Log.d("FBP", "dish url = "+url_string);
    try
    {

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      // external entities resolve to nothing
      db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      ConnectionInternet client = new ConnectionInternet(url_string);
      client.Execute(ConnectionInternet.RequestMethod.GET);
      
      Document doc = db.parse(client.getInputStream());
      doc.getDocumentElement().normalize();
      NodeList ns = doc.getElementsByTagName("dish");
      // Only the first dish element is used. If it is absent, em is null and the next line throws
      // into the outer catch, so every field keeps its default (null or 0) and both lists stay
      // empty.
      Element em = (Element) ns.item(0);
      // Only direct children of dish are searched for available_time, unlike the tag lookups
      // below, which reach all descendants.
      extractAvialableTime(em.getChildNodes());
      try// set dish name
      {
        // getElementsByTagName searches every descendant in document order. The dish's own name
        // tag must therefore precede dish_options, or the first option group's name would be
        // taken.
        NodeList ens = em.getElementsByTagName("name");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        // An empty name element has no child, so item(0) is null and the NullPointerException
        // selects the fallback.
        setDishName(ens.item(0).getNodeValue());
      } catch (Exception e)
      {
        setDishName("noname");
      }
      
      try// set description
      {
        NodeList ens = em.getElementsByTagName("description");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        setDescription(ens.item(0).getNodeValue());
      } catch (Exception e)
      {
        setDescription("");
      }
      
      try//set dish price
      {
        NodeList ens = em.getElementsByTagName("price");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        // For example, the text 12.50 gives 12.5f, while non-numeric text throws
        // NumberFormatException and falls back to 0.0f. Option price tags are also descendants, so
        // the dish price must come first in document order.
        setDishPrice(Float.valueOf(ens.item(0).getNodeValue()));
      } catch (Exception e) 
      {
        setDishPrice(0.0f);
      }
      
      try//set restaurant id
      {
        NodeList ens = em.getElementsByTagName("restaurant_id");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        // Non-numeric text or a missing tag gives 0, which getRestaurant would then send as the
        // id.
        setRestaurantId(Integer.valueOf(ens.item(0).getNodeValue()));
      } catch (Exception e)
      {
        setRestaurantId(0);
      }
      
      try//set restaurant name
      {
        NodeList ens = em.getElementsByTagName("restaurant_name");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        setRestaurantName(ens.item(0).getNodeValue());
      } catch (Exception e)
      {
        setRestaurantName("noname");
      }
      
      try//set cuisine id
      {
        NodeList ens = em.getElementsByTagName("cuisine_id");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        setCuisineId(Integer.valueOf(ens.item(0).getNodeValue()));
      } catch (Exception e)
      {
        setCuisineId(0);
      }
      
      try//set cuisine name
      {
        NodeList ens = em.getElementsByTagName("cuisine_name");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
        setCuisineName(ens.item(0).getNodeValue());
      } catch (Exception e)
      {
        setCuisineName("noname");
      }
      
      try//set dish stock
      {
        NodeList ens = em.getElementsByTagName("stock");
        Element nem = (Element) ens.item(0);
        ens = nem.getChildNodes();
       
        setDishStock(ens.item(0).getNodeValue());
      } catch (Exception e)
      {
        // With the null fallback, getDishStockInt throws until a stock value is set.
        setDishStock(null);
      }
      
     
        // The option groups have no per-field fallback. A missing dish_options, name,
        // amount_available, options, id or price throws to the outer catch. Groups finished before
        // the failing one stay in options_groups; the failing group and later ones are dropped.
        NodeList ens = em.getElementsByTagName("dish_options");// <dish_options>
        Element nem = (Element) ens.item(0);

        ens = nem.getElementsByTagName("option_type");// <option_type>

        for (int i = 0; i < ens.getLength(); i++)
        {
          SideDishGroup options_group = new SideDishGroup();

          Element e_ens = (Element) ens.item(i);

          // The first name descendant is the group's own only if it precedes the options element
          // in document order; otherwise an option's name is taken.
          NodeList n_ens = e_ens.getElementsByTagName("name");
          Element e_nens = (Element) n_ens.item(0);
          n_ens = e_nens.getChildNodes();
          options_group.setName(n_ens.item(0).getNodeValue());
          
          NodeList a_ens = e_ens.getElementsByTagName("amount_available");
          Element a_nens = (Element) a_ens.item(0);
          a_ens = a_nens.getChildNodes();
          // parseInt throws NumberFormatException on non-numeric text, which ends all option
          // parsing.
          options_group.setAmountAvailable(Integer.parseInt(a_ens.item(0).getNodeValue()));
          
          
          NodeList sls = e_ens.getElementsByTagName("options"); // <options>
          Element esls = (Element) sls.item(0);

          sls = esls.getElementsByTagName("option");
          for (int j = 0; j < sls.getLength(); j++)
          {
            Element el_side = (Element) sls.item(j);
            
            SideDish sidedish = new SideDish();
            
            NodeList id_ns = el_side.getElementsByTagName("id");
            Element id_e = (Element) id_ns.item(0);
            id_ns = id_e.getChildNodes();
            // The option id is stored as an integer, while its price below is handed over as raw
            // text.
            sidedish.setIdSelected(Integer.valueOf(id_ns.item(0).getNodeValue()));
            
            NodeList name_ns = el_side.getElementsByTagName("name");
            Element name_e = (Element) name_ns.item(0);
            name_ns = name_e.getChildNodes();
            sidedish.setName(name_ns.item(0).getNodeValue());
            
            NodeList price_ns = el_side.getElementsByTagName("price");
            Element price_e = (Element) price_ns.item(0);
            price_ns = price_e.getChildNodes();
            sidedish.setPrice(price_ns.item(0).getNodeValue());
            
            // Options are added to the group in document order before the group itself is added
            // below.
            options_group.addOption(sidedish);
          }

          options_groups.add(options_group);
        }
    } catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  public int getDishId()
  {
    return dish_id;
  }

  public void setDishId(int dish_id)
  {
    this.dish_id = dish_id;
  }

  public String getDishName()
  {
    return dish_name;
  }

  public void setDishName(String dish_name)
  {
    this.dish_name = dish_name;
  }

  public float getDishPrice()
  {
    return dish_price;
  }

  public void setDishPrice(float dish_price)
  {
    this.dish_price = dish_price;
  }

  public String getRestaurantName()
  {
    return restaurant_name;
  }

  public void setRestaurantName(String restaurant_name)
  {
    this.restaurant_name = restaurant_name;
  }

  public String getCuisineName()
  {
    return cuisine_name;
  }

  public void setCuisineName(String cuisine_name)
  {
    this.cuisine_name = cuisine_name;
  }

  public int getRestaurantId()
  {
    return restaurant_id;
  }

  public void setRestaurantId(int resutarant_id)
  {
    this.restaurant_id = resutarant_id;
  }

  /**
   * The RestaurantData is built on the AsyncTask's background thread from restaurant_id as text,
   * which is 0 when that tag was missing. The listener is called on the UI thread, and a null
   * listener simply drops the result.
   */
  public void getRestaurant(final IDishDataGetRestaurant listener)
  {
    class LoadRestaurantTask extends AsyncTask<Void, Void, RestaurantData> {
      protected RestaurantData doInBackground(Void... params) {
        return new RestaurantData(String.valueOf(restaurant_id));
      }

      protected void onPostExecute(RestaurantData data) {
        if(listener != null){
          listener.onSuccess(data);
        }
      }
    }
    new LoadRestaurantTask().execute();
  }

  public int getCuisineId()
  {
    return cuisine_id;
  }

  public void setCuisineId(int cuisine_id)
  {
    this.cuisine_id = cuisine_id;
  }

  public ArrayList<SideDishGroup> getOptionsGroups()
  {
    return options_groups;
  }
  
  public void setOptionsGroups(ArrayList<SideDishGroup> options_group)
  {
    this.options_groups = options_group;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setDishStock(String dishStock)
  {
    this.dishStock = dishStock;
  }
  
  public String getDishStock()
  {
    return dishStock;
  }
  
  

  /**
   * Stores the number as decimal text, for example 5 becomes "5", so both setters leave the same
   * kind of value.
   */
  public void setDishStock(int dishStock)
  {
    this.dishStock = String.valueOf(dishStock);
  }
  
  public int getDishStockInt()
  {
    // Parses the stored text and throws NumberFormatException when stock is null or not a whole
    // number.
    return Integer.valueOf(dishStock);
  }
  
  






  /**
   * Adds one DishTimeAvailable per available_time element among the given nodes, in order. Each
   * text child of from or till is handed to setFrom or setTill, which parse it as hour.minute. A
   * malformed value throws out of this method and ends the constructor's parsing in its outer
   * catch. A window lacking a tag keeps hour and minute 0 for that side.
   */
  private void extractAvialableTime(NodeList list)// extract time avialable
  {

    for (int i = 0; i < list.getLength(); i++)
    {
      Node node = list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("available_time"))
      {
        DishTimeAvailable dish_time = new DishTimeAvailable();
        NodeList childNodes = node.getChildNodes();

        for (int j = 0; j < childNodes.getLength(); j++)
        {
          Node node1 = childNodes.item(j);
          // Tag names are compared case-insensitively, and non-element children such as whitespace
          // text are skipped.
          if (node1.getNodeType() == Node.ELEMENT_NODE && node1.getNodeName().equalsIgnoreCase(time_avialable_key[0]))
          {
            NodeList l = node1.getChildNodes();//from tag 
            for (int k = 0; k < l.getLength(); k++)
            {
              Node data = l.item(k);
              if (data.getNodeType() == Node.TEXT_NODE)
              {
                dish_time.setFrom(data.getNodeValue());
              }
            }
          }

          if (node1.getNodeType() == Node.ELEMENT_NODE && node1.getNodeName().equalsIgnoreCase(time_avialable_key[1]))
          {
            NodeList l = node1.getChildNodes();//till tag 
            for (int k = 0; k < l.getLength(); k++)
            {
              Node data = l.item(k);
              if (data.getNodeType() == Node.TEXT_NODE)
              {
                dish_time.setTill(data.getNodeValue());
              }
            }
          }
        }
        // The window is added even when neither from nor till was found.
        timeAvailable.add(dish_time);
      }
    }
  }

  public ArrayList<DishTimeAvailable> getTimeAvailable()
  {
    return timeAvailable;
  }

  public void setTimeAvailable(ArrayList<DishTimeAvailable> timeAvailable)
  {
    this.timeAvailable = timeAvailable;
  }
  
  
  
  
  /**
   * Callback for getRestaurant, invoked once with the loaded restaurant.
   */
  public interface IDishDataGetRestaurant{
    public abstract void onSuccess(RestaurantData data);
   }

  
}
