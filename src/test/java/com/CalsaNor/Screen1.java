/*
 * Builds an arrangement and a CalsaNor that shows kitty.gif when the activity is created, and
 * counts that component's ImageTouched events in the title.
 */
package com.CalsaNor;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

/** The example app's screen: an arrangement showing kitty.gif; each touch counts in the title. */
public class Screen1 extends Form {
  HVArrangement arrangement;
  CalsaNor calsaNor;
  int touches;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come first, because Form's onCreate creates the content layout that HVArrangement adds
    // its frame to.
    super.onCreate(savedInstanceState);
    arrangement = new HVArrangement(this);
    calsaNor = new CalsaNor(this);
    calsaNor.AnimatedGif(arrangement, "kitty.gif");
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    if (component == calsaNor && eventName.equals("ImageTouched")) {
      // Pre-increment makes the first touch read Touched 1.
      setTitle("Touched " + ++touches);
      return true;
    }
    // Any other component or event is left unhandled.
    return false;
  }
}
