// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }

  @Override
  public Form getDispatchDelegate() {
    return form;
  }
}
