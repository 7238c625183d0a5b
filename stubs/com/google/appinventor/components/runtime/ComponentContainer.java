// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What components are created in: a screen, or an arrangement on it. */
public interface ComponentContainer {
    Form $form();

    Activity $context();
}
