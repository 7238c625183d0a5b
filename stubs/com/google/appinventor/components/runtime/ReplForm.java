// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

/** The screen of the live-testing companion. */
public class ReplForm extends Form {
}
