// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

/** A component with no view of its own, made on a screen. */
public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
