// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {
  }

  /** Hands the event to the screen that holds the component. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    return component.getDispatchDelegate().dispatchEvent(component, eventName, args);
  }
}
