// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
  String description();
}
