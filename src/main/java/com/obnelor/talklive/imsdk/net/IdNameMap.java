/*
 * Two-way lookup between integer ids and names, stored in a HashMap keyed on id. Both lookups walk
 * every entry instead of hashing: findId returns -1 and findName returns null when nothing
 * matches, and with duplicate names the id returned depends on HashMap iteration order.
 */
package com.obnelor.talklive.imsdk.net;

import java.util.HashMap;
import java.util.Map;

public class IdNameMap
{
  private Map<Integer, String> entries = new HashMap();
  
  public Integer findId(String name)
  {
    for (Map.Entry<Integer, String> entry : this.entries.entrySet())
    {
      // Stored names must be non-null, since each one is dereferenced for equals.
      if (entry.getValue().equals(name)) {
        return entry.getKey();
      }
    }
    return Integer.valueOf(-1);
  }
  
  public String findName(Integer id)
  {
    for (Map.Entry<Integer, String> entry : this.entries.entrySet())
    {
      // ids are compared by value, not by reference
      if (id == null ? entry.getKey() == null : id.equals(entry.getKey())) {
        return entry.getValue();
      }
    }
    return null;
  }
  
  public void clear()
  {
    this.entries.clear();
  }
  
  public void put(Integer id, String name)
  {
    this.entries.put(id, name);
  }
  
  public Integer findIdBySimpleName(String name)
  {
    try
    {
      // Keeps only the text after the last dot, so "a.b.Chat" is looked up as "Chat"; with no dot
      // lastIndexOf gives -1 and the whole name is used, and a null name throws inside the try and
      // yields -1.
      return findId(name.substring(1 + name.lastIndexOf('.'), name.length()));
    }
    catch (Exception exception) {}
    return Integer.valueOf(-1);
  }
  
  public String dump()
  {
    String str = new String();
    for (Map.Entry<Integer, String> entry : this.entries.entrySet())
    {
      str = str + "[";
      str = str + entry.getKey().toString();
      str = str + ",";
      str = str + entry.getValue();
      str = str + "]";
    }
    // Entries come out in HashMap order as [id,name] followed by "}", so ids 3 and 7 give
    // "[3,x][7,y]}" and an empty map gives "}".
    return str + "}";
  }
}
