// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** A screen of the app. A screen that handles events overrides dispatchEvent. */
public class Form extends Activity implements ComponentContainer {
    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }

    /** Receives an event raised by a component made on this screen; answers whether it was handled. */
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
