/*
 * Launches MainActivity from a launcher intent while StandInServer runs, and waits for the tabs'
 * fragments. It then prints each tab's stations as name, type and URL, and saves the drawn window
 * to target/home.png.
 */
package com.calverix.radiokhmerpro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calverix.radiokhmerpro.ui.home.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fragments.MediaListFragment;
import models.AdItem;

/** The start: the launcher opens the home screen against the stand-in servers; prints it and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        TestApp.reset(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        TestApp.await(() -> activity.fragments != null);
        for (int i = 0; i < activity.fragments.size(); i++) {
            System.out.println("Tab " + activity.tabLayout.getTabAt(i).getText() + ":");
            for (Object item : ((MediaListFragment) activity.fragments.get(i)).items) {
                AdItem station = (AdItem) item;
                System.out.println("  " + station.name + " [" + station.type + "] " + station.url);
            }
        }
        // NATIVE graphics mode makes Robolectric really render, so drawing the decor view fills
        // the bitmap with pixels at the window's laid-out size.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist; PNG is lossless,
        // and the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
