/*
 * An app screen that stacks a text box above a full-size arrangement and fills that arrangement
 * with a CustomTable grid of four image addresses. It sets the columns, padding and placeholder,
 * then links the text box as the grid's filter. Its dispatchEvent writes each OnClick's arguments
 * into the title, where the tests read them.
 */
package example;

import android.os.Bundle;
import android.widget.LinearLayout;

import co.com.ixdetro.CustomTable.CustomTable;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.TextBox;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.Arrays;

/** An app screen that uses the component: a text box above an arrangement that shows the grid. */
public class Screen1 extends Form {
    /**
     * The address prefix Android uses for files in the app's assets folder.
     */
    public static final String ASSETS = "file:///android_asset/";
    public static final String MISSING = ASSETS + "missing.png";

    public TextBox textBox;
    public HorizontalArrangement arrangement;
    public CustomTable customTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textBox = new TextBox(this);
        arrangement = new HorizontalArrangement(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(textBox.getView());
        // MATCH_PARENT gives the arrangement the full width, so the cell width works out to the
        // screen width divided by the number of columns.
        screen.addView(arrangement.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(screen);

        customTable = new CustomTable(this);
        customTable.NumberColumns(2);
        customTable.PandingImage(4);
        customTable.Drawable("placeholder.png");
        // MISSING has no asset behind it, so its load fails and its cell shows the placeholder.
        customTable.Create(arrangement, new YailList(ASSETS + "red.png", ASSETS + "green.png", ASSETS + "blue.png", MISSING));
        customTable.SetFilter(textBox);
    }

    /** The OnClick handler: shows what was tapped in the title. */
    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        if (!eventName.equals("OnClick")) {
            return false;
        }
        // Arrays.toString gives the "[a, b, ...]" form that the tests compare against.
        setTitle("OnClick " + Arrays.toString(args));
        return true;
    }
}
