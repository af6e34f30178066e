/*
 * Holds one availability window given as text of the form hour.minute. Each setter splits on the
 * dot and parses both parts, for example 12.05 gives hour 12 and minute 5, before storing the raw
 * text.
 */
package com.valvaza.server;

public class DishTimeAvailable
{
  private int from_hour;
  private int from_minut;
  private int till_hour;
  private int till_minut;
  private String from;
  private String till;
  
  private String TAG="FBP";

  public DishTimeAvailable()
  {

  }

  public int getFrom_hour()
  {
    return from_hour;
  }

  public int getFrom_minut()
  {
    return from_minut;
  }

  public int getTill_minut()
  {
    return till_minut;
  }

  public int getTill_hour()
  {
    return till_hour;
  }

  public void setFrom(String from)
  {
    // Text with no dot, such as 9, stores hour 9 and then throws ArrayIndexOutOfBoundsException
    // before the minute and raw text are set.
    String[] from_ = from.split("\\.");
    from_hour = Integer.valueOf(from_[0]);
    from_minut = Integer.valueOf(from_[1]);
    this.from = from;
  }

  public void setTill(String till)
  {
    String[] till_ = till.split("\\.");
    till_hour = Integer.valueOf(till_[0]);
    till_minut = Integer.valueOf(till_[1]);
    this.till = till;
  }
}
