/*
 * Picks drawable resource IDs, text color and camera color-effect strings for a scope overlay and
 * a background filter, then decodes those drawables into 800x600 bitmaps. The settings live in
 * static fields. setScopeFilter and setBgFilter, or initBinocularParams, must set m_scope and
 * m_filter before the matching get method decodes them. Each get method recycles the bitmap it
 * decoded on its previous call, keeps the new decode in a static field, and returns a scaled
 * version of it.
 */
package com.syleno.apps.photography.spynocular;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * In-charge of Binocular Default Params like color scheme if in NV or IR mode, 
 * maximum digital zoom, picture width and height...
 *
 */


public class Binocular {
	
	/*
	 * Resource Variables
	 */
	public static int m_scope;
	public static int m_filter;
	public static Bitmap m_BmpScopeFilter;
	public static Bitmap m_BmpBackGroundFilter;
	
	public final boolean SUPPORTED = true;
	public final boolean UNSUPPORTED = false;
	
	static final int NO_SCOPE = 0;
	static final int SCOPE1 = 1;
	static final int SCOPE2 = 2;
	
	static final int NORMAL = 0;
	static final int NV = 1;
	static final int IR = 2;
	
	public static int m_binocularType;
	
	/*
	 * Picture Variables
	 */
	private static BitmapFactory.Options m_options;
	static final int PIC_WIDTH = 800;
	static final int PIC_HEIGHT = 600;
	public static String m_StrImageLoc;
	
	/*
	 * Spynocular Camera params.
	 * Filter and Color Effects of Binoculars
	 */
	public static String m_camFilter, m_colorEffect;
	public static int m_textColor;
	public static int zoomValue; //current zoom value of camera
	
	/*
	 * Zoom variables
	 */
	public static int m_maxZoom, 
					  m_minZoom = 0;
	
	
	/**
	 * The filter type matters only for SCOPE1; SCOPE2 always gets sc_normalscope2, and NO_SCOPE or
	 * any unknown value leaves m_scope as it was.
	 */
	public static void setScopeFilter(int p_scopeType, int p_filterType){
		switch(p_scopeType){
			case SCOPE1:
				switch(p_filterType){
					case NORMAL:
						m_scope = R.drawable.sc_normalscope;
						break;
					case NV:
						m_scope = R.drawable.sc_nightvisionscope;
						break;	
					case IR:
						m_scope = R.drawable.sc_infraredscope;
						break;
					default:
						break;
				}
				break;
			case SCOPE2:
				m_scope = R.drawable.sc_normalscope2;
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * The decoded source stays in m_BmpScopeFilter so the next call can recycle it, while the
	 * caller receives the scaled bitmap.
	 */
	public static Bitmap getBmpScopeFilter(Resources p_resource){
		//cleanup here
		recycleBitmap(m_BmpScopeFilter);
		
		//create here
		m_BmpScopeFilter = BitmapFactory.decodeResource(p_resource, m_scope, 
				getBitmapOption());
		return Bitmap.createScaledBitmap(m_BmpScopeFilter, PIC_WIDTH, PIC_HEIGHT, false); //800x600
	}
	
	/**
	 * NV and IR share the "mono" effect and differ only in drawable and text color; an unknown
	 * type changes none of the three fields.
	 */
	public static void setBgFilter(int p_filterType){
		switch(p_filterType){
			case NORMAL:
				m_filter = R.drawable.sc_normalfilter;
				m_textColor = Color.WHITE;
				m_colorEffect = "none";
				break;
			case NV:
				m_filter = R.drawable.sc_nightvisionfilter;
				m_textColor = Color.GREEN;
				m_colorEffect = "mono";
				break;	
			case IR:
				m_filter = R.drawable.sc_infraredfilter;
				m_textColor = Color.RED;
				m_colorEffect = "mono";
				break;
			default:
				break;
		}
	}
	
	
	public static Bitmap getBmpBackGroundFilter(Resources p_resource){
		//cleanup here
		recycleBitmap(m_BmpBackGroundFilter);
		//create here
		m_BmpBackGroundFilter = BitmapFactory.decodeResource(p_resource, m_filter, 
						getBitmapOption());
		return Bitmap.createScaledBitmap(m_BmpBackGroundFilter, 
				PIC_WIDTH, PIC_HEIGHT, false); //get filter bitmap - 800x600
	}
	
	/**
	 * A fresh Options object is built on each call; inSampleSize 2 halves both sides, so a
	 * 1600x1200 drawable decodes at 800x600, and RGB_565 stores 2 bytes per pixel.
	 */
	public static BitmapFactory.Options getBitmapOption(){
		m_options = new BitmapFactory.Options();
		m_options.inSampleSize = 2;
		m_options.inDither = true;
		m_options.inPreferredConfig = Bitmap.Config.RGB_565;
		return m_options;
	}
	
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	
	/**
	 * The bitmap fields are set to null rather than recycled, so the next get call finds nothing
	 * to recycle; m_textColor and m_colorEffect keep their values.
	 */
	public static void initBinocularParams(){
		//initialize values here
		m_BmpBackGroundFilter = null;
		m_BmpScopeFilter = null;
		m_scope = R.drawable.sc_normalscope;
		m_filter = R.drawable.sc_normalfilter;
		m_camFilter = "none";
	}
}
