/*
 * A string map that prints as tab-separated rows in insertion order: toString gives the values and
 * getHeaders the keys, each followed by a tab.
 */
package cydevan.gui.util;

import java.util.LinkedHashMap;

public class PropertiesLinkedHashMap
  extends LinkedHashMap<String, String>
{

  @Override
  public String toString()
  {
    StringBuilder re = new StringBuilder("");
    for (String key : keySet())
    {
      re.append(get(key) + "\t");
    }
    return re.toString();
  }

  public String getHeaders()
  {
    StringBuilder re = new StringBuilder("");
    for (String key : keySet())
    {
      re.append(key + "\t");
    }
    return re.toString();

  }
}
