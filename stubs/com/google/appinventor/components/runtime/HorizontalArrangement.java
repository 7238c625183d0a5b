// Stand-in for the App Inventor host: the app that loads this extension supplies the real one.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

/** An arrangement that lays its contents out in a row. */
public class HorizontalArrangement extends AndroidViewComponent {
    private final LinearLayout view;

    public HorizontalArrangement(ComponentContainer container) {
        view = new LinearLayout(container.$context());
        view.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public View getView() {
        return view;
    }
}
