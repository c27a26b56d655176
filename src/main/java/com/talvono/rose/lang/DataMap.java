/*
 * A HashMap whose getters return an empty string instead of null for absent or null-valued keys.
 */
package com.talvono.rose.lang;

import java.util.HashMap;

public class DataMap extends HashMap{

	 public Object getAt(String aKey)
	 {
		 if(super.get(aKey)==null)return "";
	   return super.get(aKey);
	 }
	 public Object getUp(String aKey)
	 {
		 // Looks up the upper-cased key, so "name" reads the entry "NAME".
		 if(super.get(aKey.toUpperCase())==null)return "";
		 return super.get(aKey.toUpperCase());
	 }
}
