// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

import android.view.View;

/** A component shown on the screen through its Android view. */
public abstract class AndroidViewComponent implements Component {
    public abstract View getView();
}
