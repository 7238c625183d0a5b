// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

/** What every block-language component is. */
public interface Component {
}
