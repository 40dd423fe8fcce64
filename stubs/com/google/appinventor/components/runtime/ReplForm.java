// Stand-in for the App Inventor component runtime, which no registry here serves.
package com.google.appinventor.components.runtime;

/** The companion's screen. */
public class ReplForm extends Form {
}
