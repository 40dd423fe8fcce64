// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/** An app's screen: its content is the LinearLayout that arrangements go into. */
public class Form extends Activity implements ComponentContainer {
  LinearLayout content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    content = new LinearLayout(this);
    setContentView(content);
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  /** Receives the events of this screen's components; an app's screen handles them. */
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    return false;
  }
}
