/*
 * Maps cuisine ids to drawable icons through three parallel arrays, cids, names and ids, which
 * share the same index. The constructor combines them into a list of IconResource entries.
 * getImageResourceIdById searches that list and returns the first match's drawable, or cuisine_int
 * when nothing matches. The loop runs over ids.length, so a shorter cids or names array throws
 * ArrayIndexOutOfBoundsException. Inserting an entry means adding it at the same position in all
 * three arrays.
 */
package com.valvaza.client;

import com.valvaza.R;

import java.util.ArrayList;
import java.util.List;

public class IconImageList {

	// Cuisine ids, matched by index with names and ids
	private final int cids[] = {2, 36, 27, 1, 43, 15, 28, 22, 24,
			30, 49, 37, 41, 6,
			38, 5, 10, 31, 50,
			12, 3, 9, 4, 7, 16,
			47, 13, 29, 23, 11,
			32, 33, 20, 44, 40,
			25, 35, 46, 21, 18,
			42, 39, 26, 17, 45,
			8, 14, 19};
	
	/**
	 * Names are copied into each IconResource but never used in the id lookup. All three arrays
	 * hold 48 entries.
	 */
	private final String names[] = {
			"American", "Australian", "Brazilian",
			"British", "British - Chinese",
			"Chinese", "Chocolates", "Danish", "Drinks",
			"DVD'S", "Egyptian", "European", "Finish",
			"French", "Fusion", "German",
			"Greek", "Groceries", "Hong Kong",
			"Indian",  "International", "Irish", 
			"Italian", "Italian Vegetarian",
			"Japanese", "Korea",
			"Lebanese", "Magazines",
			"Mediterranean", "Mexican",
			"Mini Mart", "Party Platters",
			"Pizzeria", "Russian",
			"Scandinavian", "Seafood", "Singaporean",
			"Spain", "Swiss", "Thai",
			 "Thai - Chinese", "Thai - E-Saan", "Thai - Indian",
			"Thai - Issan", "Thai - Southern", "Vegetarian",
			"Vietnamese", "Wines" };
	
	//Reference to R file for create real data
	private final int ids[] = {
				  R.drawable.cuisine_usa, R.drawable.cuisine_aus, R.drawable.cuisine_int, 
				  R.drawable.cuisine_bri, R.drawable.cuisine_bri_chi, R.drawable.cuisine_chi, R.drawable.cuisine_minimart, R.drawable.cuisine_dan, R.drawable.cuisine_minimart,
				  R.drawable.cuisine_minimart, R.drawable.cuisine_egy, R.drawable.cuisine_euro, R.drawable.cuisine_int,
			      R.drawable.cuisine_fre, R.drawable.cuisine_int, R.drawable.cuisine_ger, 
				  R.drawable.cuisine_gre, R.drawable.cuisine_minimart, R.drawable.cuisine_hkg, 
				  R.drawable.cuisine_ind, R.drawable.cuisine_int, R.drawable.cuisine_iri, R.drawable.cuisine_ita, 
				  R.drawable.cuisine_veg, R.drawable.cuisine_jap, R.drawable.cuisine_cor,
				  R.drawable.cuisine_leb, R.drawable.cuisine_minimart, R.drawable.cuisine_med,
				  R.drawable.cuisine_mex, R.drawable.cuisine_minimart, R.drawable.cuisine_party,
				  R.drawable.cuisine_pizzeria, R.drawable.cuisine_rus, R.drawable.cuisine_scan,
				  R.drawable.cuisine_sea, R.drawable.cuisine_sin, R.drawable.cuisine_spa, 
				  R.drawable.cuisine_swi, R.drawable.cuisine_thai, R.drawable.cuisine_thai_chi,
				  R.drawable.cuisine_thai_esaan, R.drawable.cuisine_int, R.drawable.cuisine_thai_esaan, 
				  R.drawable.cuisine_thai_south, R.drawable.cuisine_veg, R.drawable.cuisine_viet, R.drawable.cuisine_minimart
		
	};
	
	
	/**
	 * setResources replaces this list, and later lookups search the new list instead of the
	 * built-in table.
	 */
	private List<IconResource> resources;
	public IconImageList() {
		resources = new ArrayList<IconImageList.IconResource>();
		for (int i = 0; i < ids.length; i++) {
			IconResource res = new IconResource();
			res.setId(cids[i]);
			res.setName(names[i]);
			res.setResId(ids[i]);
			resources.add(res);
		}
	}
	
	public int getImageResourceIdById(int id){
		// Fallback for ids not in the table. For example, 34 matches no entry, so it returns
		// cuisine_int.
		int res_id = R.drawable.cuisine_int;
		
		for(int i=0;i<resources.size();i++){
			// The first match wins. The cids in the built-in table are distinct, so at most one
			// entry matches, e.g. 15 gives cuisine_chi.
			if(id == resources.get(i).getId()){
				res_id = resources.get(i).getResId();
				break;
			}
		}
		return res_id;
	}
	
	
	public List<IconResource> getResources() {
		return resources;
	}

	public void setResources(List<IconResource> resources) {
		this.resources = resources;
	}


	/**
	 * This is an inner class, not a static one, so each instance holds a reference to its
	 * IconImageList. Creating one from outside needs an outer instance.
	 */
	public class IconResource {
		private int id;
		private String name;
		private int resId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getResId() {
			return resId;
		}

		public void setResId(int resId) {
			this.resId = resId;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
