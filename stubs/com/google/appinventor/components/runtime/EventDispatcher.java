// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

/** Hands a component's events to the screen that the component was made on. */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // A view component throws ClassCastException here; App Inventor's dispatcher accepts any
        // component.
        return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}
