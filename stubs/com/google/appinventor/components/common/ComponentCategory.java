// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
