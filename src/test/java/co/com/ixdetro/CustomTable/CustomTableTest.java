/*
 * Robolectric tests that drive the CustomTable component through Screen1, either on the grid
 * Screen1 builds in onCreate or on a second table created on the same screen. Each test first
 * resets Glide and starts a new Screen1. Helpers from RunScreen1 run the main looper until images
 * load or filter results arrive, then read cell colours from drawn bitmaps. Tap results are read
 * back from the screen title, where Screen1 writes each OnClick.
 */
package co.com.ixdetro.CustomTable;

import static example.RunScreen1.PLACEHOLDER;
import static example.RunScreen1.grid;
import static example.RunScreen1.settle;
import static example.RunScreen1.shownColour;
import static example.RunScreen1.waitUntil;
import static example.Screen1.ASSETS;
import static example.Screen1.MISSING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.google.appinventor.components.runtime.util.YailList;

import example.Screen1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CustomTableTest {
    private static final String RED = ASSETS + "red.png";
    private static final String GREEN = ASSETS + "green.png";
    private static final String BLUE = ASSETS + "blue.png";

    private Screen1 screen;
    /**
     * A second component on the same screen, separate from screen.customTable, so it starts with
     * no items and no grid placed.
     */
    private CustomTable table;

    @Before
    public void startScreen1() throws Exception {
        // Glide lives through the whole run: a load that an earlier test left unfinished would hold
        // back this test's loads of the same address, so each test starts with a new Glide.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // The method is static, so it is invoked with a null target.
        tearDown.invoke(null);
        // setup runs onCreate, so Screen1's four-item grid is already in the arrangement when each
        // test begins.
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        table = new CustomTable(screen);
    }

    /** The padded square panel of the first cell. */
    private static View panel(GridView grid) {
        return ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    }

    private static String address(GridView grid, int position) {
        // Positions count among the items the adapter shows, so under a filter they index the
        // filtered list.
        return ((CustomTable.Device) grid.getAdapter().getItem(position)).getDeviceAddress();
    }

    /** The colour shown is Glide's 16-bit copy of the asset's. */
    private static void assertShows(int expected, int shown) {
        // A 16-bit copy keeps 5 bits of red and blue and 6 of green, so a channel can come out a
        // few steps off: 220 red becomes 216, a difference of 4, which is under the bound of 8.
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(expected) - Color.red(shown)) < 8
                && Math.abs(Color.green(expected) - Color.green(shown)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(shown)) < 8);
    }

    @Test
    public void createShowsTheAddressesAsAGrid() throws Exception {
        GridView grid = grid(screen.arrangement);
        settle(grid);
        assertEquals(1, ((ViewGroup) screen.arrangement.getView()).getChildCount());
        assertEquals(4, screen.customTable.GetCount());
        // NumberColumns(2) in Screen1 makes each panel half the screen width.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels / 2, panel(grid).getWidth());
        assertEquals(4, panel(grid).getPaddingLeft());
        assertShows(Color.rgb(220, 30, 30), shownColour(grid, 0));
        assertShows(Color.rgb(30, 170, 60), shownColour(grid, 1));
        assertShows(Color.rgb(30, 70, 220), shownColour(grid, 2));
    }

    @Test
    public void addThenAddLayoutPlacesTheGrid() throws Exception {
        // A new table with no grid placed reports an empty layout.
        assertTrue(table.IsEmptyLayout());
        table.Add("red", RED, 3);
        table.Add("green", GREEN, 3);
        table.AddLayout(screen.arrangement);
        GridView grid = grid(screen.arrangement);
        settle(grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(table.IsEmptyLayout());
        // With 3 passed to Add, each panel is a third of the screen width.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels / 3, panel(grid).getWidth());
    }

    @Test
    public void updateRemoveAndClearChangeTheItems() {
        table.Create(screen.arrangement, new YailList(RED, GREEN, BLUE));
        GridView grid = grid(screen.arrangement);
        // Positions are 1-based, so 2 changes the green item. The click shows the 1-based shown
        // position, the 1-based whole-list position, name and address, while the fifth value stays
        // as Create set it.
        table.Update(2, "pear", MISSING);
        grid.performItemClick(null, 1, 1);
        assertEquals("OnClick [2, 2, pear, " + MISSING + ", " + GREEN + "]", screen.getTitle().toString());

        // Removing 1 drops the red item; 0 and 9 are out of range and change nothing, which leaves
        // two items.
        table.Remove(1);
        table.Remove(0);
        table.Remove(9);
        assertEquals(2, table.GetCount());
        assertEquals(MISSING, address(grid, 0));
        assertEquals(BLUE, address(grid, 1));

        table.Clear();
        assertEquals(0, table.GetCount());

        table.Create(screen.arrangement, new YailList(RED));
        // After NullGridView the list still changes, but the grid already placed keeps showing
        // RED.
        table.NullGridView();
        table.Update(1, "pear", MISSING);
        table.Remove(1);
        table.Clear();
        assertEquals(RED, address(grid(screen.arrangement), 0));
        assertEquals(0, table.GetCount());
    }

    @Test
    public void tapRaisesOnClickOnTheScreen() {
        GridView grid = grid(screen.arrangement);
        grid.performItemClick(null, 1, 1);
        // Create uses each address as the item's name, so GREEN also appears where a name would
        // be.
        assertEquals("OnClick [2, 2, " + GREEN + ", " + GREEN + ", " + GREEN + "]", screen.getTitle().toString());
    }

    @Test
    public void typedTextFiltersByName() throws Exception {
        table.Add("Red apple", RED, 2);
        table.Add("Green pear", GREEN, 2);
        table.Add("red car", BLUE, 2);
        table.AddLayout(screen.arrangement);
        table.SetFilter(screen.textBox);
        GridView grid = grid(screen.arrangement);
        EditText text = (EditText) screen.textBox.getView();

        text.setText("RED");
        // Matching ignores case: "RED" keeps "Red apple" and "red car" and drops "Green pear".
        // Filter results arrive later on the main looper, hence the wait.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(RED, address(grid, 0));
        assertEquals(BLUE, address(grid, 1));

        // Positions count in the whole list; the grid shows the filter applied to the changed list.
        table.Remove(3);
        table.Add("red bus", MISSING, 2);
        waitUntil(() -> grid.getAdapter().getCount() == 2 && address(grid, 1).equals(MISSING));
        assertEquals(RED, address(grid, 0));
        assertEquals(MISSING, address(grid, 1));
        grid.performItemClick(null, 1, 1);
        assertEquals("OnClick [2, 3, red bus, " + MISSING + ", missing.png]", screen.getTitle().toString());

        text.setText("");
        // Empty text shows all three items again.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void nullGridViewStartsOver() throws Exception {
        table.Add("red", RED, 2);
        table.AddLayout(screen.arrangement);
        GridView first = grid(screen.arrangement);
        table.SetFilter(screen.textBox);

        table.NullGridView();
        // The new text is typed while no grid is placed; the fresh grid made by AddLayout shows
        // only the green item.
        assertTrue(table.IsEmptyLayout());
        ((EditText) screen.textBox.getView()).setText("green");
        table.Add("green", GREEN, 2);
        table.AddLayout(screen.arrangement);
        GridView fresh = grid(screen.arrangement);
        assertFalse(table.IsEmptyLayout());
        assertNotSame(first, fresh);
        assertEquals(1, fresh.getAdapter().getCount());
        assertEquals(GREEN, address(fresh, 0));
    }

    @Test
    public void placeholderShowsWhenALoadFails() throws Exception {
        GridView grid = grid(screen.arrangement);
        settle(grid);
        assertEquals(MISSING, address(grid, 3));
        // The fourth address has no asset, so its load fails and the cell shows placeholder.png's
        // colour exactly.
        assertEquals(PLACEHOLDER, shownColour(grid, 3));
    }
}
