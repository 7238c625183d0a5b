package example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import co.com.ixdetro.CustomTable.CustomTable;
import com.bumptech.glide.request.Request;
import com.google.appinventor.components.runtime.HorizontalArrangement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts Screen1, lets its images load, prints each cell and saves a picture as target/screen1.png. */
@RunWith(RobolectricTestRunner.class)
public class RunScreen1 {
    /** The colour of the placeholder.png asset. */
    public static final int PLACEHOLDER = Color.rgb(128, 128, 128);

    @Test
    public void run() throws Exception {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        GridView grid = grid(screen.arrangement);
        settle(grid);
        // This visits laid-out cells only. Cell n is taken to show adapter item n.
        for (int cell = 0; cell < grid.getChildCount(); cell++) {
            CustomTable.Device item = (CustomTable.Device) grid.getAdapter().getItem(cell);
            int colour = shownColour(grid, cell);
            // The mask drops alpha so the colour prints as six hex digits.
            System.out.printf("cell %d: %s shows %s (#%06X)%n", cell + 1, item.getDeviceAddress(),
                    colour == PLACEHOLDER ? "the placeholder" : "its image", colour & 0xFFFFFF);
        }
        Bitmap picture = drawn(screen.getWindow().getDecorView());
        // FileOutputStream throws when the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen1.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen1.png");
    }

    /** The grid that an arrangement shows, placed by Create or by AddLayout. */
    public static GridView grid(HorizontalArrangement arrangement) {
        View shown = ((ViewGroup) arrangement.getView()).getChildAt(0);
        // The grid is either the arrangement's first child or the first child of that child.
        return (GridView) (shown instanceof GridView ? shown : ((ViewGroup) shown).getChildAt(0));
    }

    /** Runs the main looper, advancing its clock, until done answers true or five seconds have passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // On timeout the loop just returns; callers assert afterwards.
        long end = System.currentTimeMillis() + 5000;
        do {
            // Each turn moves the looper clock 50 ms so posted work runs, and the sleep lets
            // Glide's background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Waits until the grid's cells are laid out and each image has loaded or failed, then for their fade-in. */
    public static void settle(GridView grid) throws InterruptedException {
        waitUntil(() -> {
            for (int cell = 0; cell < grid.getChildCount(); cell++) {
                // Glide keeps the cell's request as the image view's tag.
                Request load = (Request) image(grid, cell).getTag();
                if (!load.isComplete() && !load.isFailed()) {
                    return false;
                }
            }
            // The loop is false until a cell exists; with no cells it would otherwise count as
            // done.
            return grid.getChildCount() > 0;
        });
        // A fade-in starts when it is first drawn: draw the grid once, then let the fade run out.
        drawn(grid);
        // One second of looper time is taken as enough for the fade to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The ImageView of a cell: the cell holds a padded panel that holds the image. */
    public static ImageView image(GridView grid, int cell) {
        return (ImageView) ((ViewGroup) ((ViewGroup) grid.getChildAt(cell)).getChildAt(0)).getChildAt(0);
    }

    /** The colour drawn at the centre of a cell's image. */
    public static int shownColour(GridView grid, int cell) {
        ImageView image = image(grid, cell);
        return drawn(image).getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** A view drawn into a new bitmap of its size. */
    private static Bitmap drawn(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so the view must be laid out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }
}
