// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.FrameLayout;

/** An arrangement: a FrameLayout in its form's LinearLayout. */
public class HVArrangement {
  private final FrameLayout view;

  public HVArrangement(ComponentContainer container) {
    view = new FrameLayout(container.$context());
    container.$form().content.addView(view);
  }

  public View getView() {
    return view;
  }
}
