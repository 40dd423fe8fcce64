/*
 * Embeds an animated GIF in an App Inventor arrangement by adding a WebView to the arrangement's
 * FrameLayout and loading the image into it, then raises the ImageTouched block event when that
 * WebView is pressed. The constructor records whether the form is the companion's ReplForm, and
 * both public functions use that flag to choose the image source: the AppInventor/assets folder on
 * external storage, or the packaged android_asset folder. Each function reads only the GIF's
 * bounds with BitmapFactory. AnimatedGif resizes the arrangement to the density-scaled GIF size,
 * while AnimatedGifPos places the image with absolute CSS offsets and leaves the size alone. Every
 * call adds a new WebView, and none are removed.
 */
package com.CalsaNor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.IOException;
import java.io.InputStream;

@DesignerComponent(version = 2,
description = "Set an animated gif into a layout. Touch over an image and trigger an event. It works with images with transparent background. "
+ " Jane Doe - author.example ",
category = ComponentCategory.EXTENSION,
nonVisible = true,
iconName = "http://icons.example/gif.png")
@SimpleObject(external = true)

public class CalsaNor extends AndroidNonvisibleComponent implements Component  {
	public static final int VERSION = 1;
	private ComponentContainer container;
	/**
	 * Set once in the constructor and never changed, so every later call reads images from the
	 * same source.
	 */
	private boolean isRepl = false;
	/**
	 * Display density scale factor, used to turn the GIF's pixel size into a layout size.
	 */
	private float density;
	public Context context;
	
	public CalsaNor (ComponentContainer container) {
		super(container.$form());
		this.container = container;
		context = container.$context();
	    density = container.$form().getResources().getDisplayMetrics().density;
    	
    	if(form instanceof ReplForm ) {
    		isRepl = true;
    	}
		
	}
	
	@SimpleFunction(description = "Set an animated gif file in assets.")
	public void AnimatedGif(HVArrangement layout, String image) {
		// The arrangement's view is cast to FrameLayout so the WebView can be stacked inside it as
		// a child.
		FrameLayout disposicion = (FrameLayout)layout.getView();
		
    	String imagen = "";
    	// Width and height stay 0 when image is empty, because neither branch runs; the
    	// arrangement then gets a size of 0 by 0 and the WebView loads nothing.
    	int ancho = 0;
    	int alto = 0;
	
    	WebView addWeb = new WebView(context);
    	
    	// In the companion, assets are read from external storage
    	if (!"".equals(image) && isRepl == true){
    		imagen = "file://"+Environment.getExternalStorageDirectory().getPath()+"/AppInventor/assets/"+image;
    		addWeb.loadUrl(imagen);
    		addWeb.setBackgroundColor(Color.TRANSPARENT);
    		
    		BitmapFactory.Options options = new BitmapFactory.Options();
    	    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
    	    // allocates no bitmap.
    	    options.inJustDecodeBounds = true;
    	    BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/AppInventor/assets/"+image, options);
    	    
    	    ancho = options.outWidth;
    	    alto = options.outHeight;
    		
    	}
    	
    	if (!"".equals(image) && isRepl == false){
    		// The android_asset URL points the WebView at files packaged in the app's assets.
    		imagen = "file:///android_asset/"+image;
    		addWeb.loadUrl(imagen);
    		addWeb.setBackgroundColor(Color.TRANSPARENT);

    		AssetManager asset = context.getAssets();
    		InputStream is = null;

    		try {
				is = asset.open(image);
			} catch (IOException e) {
				// A missing asset is rethrown as IllegalArgumentException carrying the asset name;
				// the WebView has already been given the URL by this point.
				throw new IllegalArgumentException("Cannot open asset " + image, e);
			}

    		BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inJustDecodeBounds = true;
    	    BitmapFactory.decodeStream(is, null, options);
    	    // The stream is needed only for the header, so it is closed right after reading the
    	    // bounds, and a failure to close is ignored.
    	    try {
    	    	is.close();
    	    } catch (IOException e) {
    	    	// ignore
    	    }

    	    ancho = options.outWidth;
    	    alto = options.outHeight;
    	}

			// Assumes the arrangement's parent uses LinearLayout params, since it is cast to them;
			// both margins are reset to 0 before the size is applied.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)disposicion.getLayoutParams();
  			param.leftMargin = 0;
  			param.topMargin = 0;
    	  		// The GIF's size is multiplied by the density, then rounded. With a density of 1.5,
    	  		// a GIF 100 px high gets a height of 150.
    	  		param.height =  Math.round(density*alto);
         	  	param.width = Math.round(density*ancho) ;
         	disposicion.setLayoutParams(param);
         	// The WebView is added only after the new size is set on the arrangement.
         	disposicion.addView(addWeb);
     
			View.OnTouchListener handleTouch = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					    case MotionEvent.ACTION_DOWN:
					    	ImageTouched();
					        break;
						}
				    // Returning true consumes every touch event, so the WebView does not act on
				    // them itself; only ACTION_DOWN fires ImageTouched, once per press.
				    return true;
			    }
			};
		        
			addWeb.setOnTouchListener(handleTouch);
	}
	/**
	 * The GIF is wrapped in an HTML page whose base URL is the assets folder, so the bare file
	 * name in src resolves against it. For example, leftMargin 20 and topMargin 10 give the style
	 * "top: 10px; left: 20px;".
	 */
	@SimpleFunction(description = "Set an animated gif file in assets. Position: set integers leftMargin and topMargin.")
	public void AnimatedGifPos(HVArrangement layout, String image, int leftMargin, int topMargin) {
		FrameLayout disposicion = (FrameLayout)layout.getView();

	    	int ancho = 0;
	    	int alto = 0;
		
	    	WebView addWeb = new WebView(context);
	    		    	
	    	// In the companion, assets are read from external storage
	    	if (!"".equals(image) && isRepl == true){
	    		addWeb.loadDataWithBaseURL("file:///"+Environment.getExternalStorageDirectory().getPath()+"/AppInventor/assets/", "<html><img style='position: absolute; top: "+topMargin+"px; left: "+leftMargin+"px;'  src='"+image+"'></html>", "text/html", "utf-8", "");
	    		addWeb.setBackgroundColor(Color.TRANSPARENT);
	    		
	    		BitmapFactory.Options options = new BitmapFactory.Options();
	    	    options.inJustDecodeBounds = true;
	    	    BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/AppInventor/assets/"+image, options);
	    	    
	    	    ancho = options.outWidth;
	    	    alto = options.outHeight;
	    		
	    	}
	    	
	    	if (!"".equals(image) && isRepl == false){
	    		addWeb.loadDataWithBaseURL("file:///android_asset/", "<html><img style='position: absolute; top: "+topMargin+"px; left: "+leftMargin+"px;'  src='"+image+"'></html>", "text/html", "utf-8", "");
	    		addWeb.setBackgroundColor(Color.TRANSPARENT);

	    		AssetManager asset = context.getAssets();
	    		InputStream is = null;

	    		try {
					is = asset.open(image);
				} catch (IOException e) {
					throw new IllegalArgumentException("Cannot open asset " + image, e);
				}

	    		BitmapFactory.Options options = new BitmapFactory.Options();
	    	    options.inJustDecodeBounds = true;
	    	    BitmapFactory.decodeStream(is, null, options);
	    	    try {
	    	    	is.close();
	    	    } catch (IOException e) {
	    	    	// ignore
	    	    }

	    	    ancho = options.outWidth;
	    	    alto = options.outHeight;
	    	}
	    	
  			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)disposicion.getLayoutParams();
  			param.leftMargin = 0;
  		    param.topMargin = 0;
			// Only the margins are reset here, so the arrangement keeps its own width and height.
			disposicion.setLayoutParams(param);
			disposicion.addView(addWeb);
		    
			View.OnTouchListener handleTouch = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					    case MotionEvent.ACTION_DOWN:
					    	ImageTouched();
					        break;
						}
				    return true;
			    }
			};
	        
			addWeb.setOnTouchListener(handleTouch);
	}

	 @SimpleEvent(description = "When touch image, trigger this event.")
	 public void ImageTouched() {
	    // The name passed matches this method's name, which is the event that block handlers
	    // receive.
	    EventDispatcher.dispatchEvent(this, "ImageTouched");
	 }
}
