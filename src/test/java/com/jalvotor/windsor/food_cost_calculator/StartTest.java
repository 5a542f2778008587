/*
 * Checks the launch screens. Splash picks Phone or TabletSplash by screen size, and the home
 * screens show slide shows and open the calculator either plainly or by piece. Tablet shows its
 * title icon, row colors and slide show. Tablet cases set the xlarge qualifier so that
 * isTabletDevice sees a large-or-bigger screen. Slider state is read by reflection and by stepping
 * through slides, and image loading is awaited by pumping the main looper.
 */
package com.jalvotor.windsor.food_cost_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsPhoneOnAPhone() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The default qualifiers give a screen smaller than large, so Splash goes to Phone.
        assertStarted(splash, Phone.class);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void splashStartsTabletSplashOnATablet() {
        // xlarge is at least SCREENLAYOUT_SIZE_LARGE, so this counts as a tablet.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertStarted(splash, TabletSplash.class);
    }

    @Test
    public void phoneCyclesSixSlidesAndItsButtonsOpenTheCalculator() {
        ActivityController<Phone> controller = Robolectric.buildActivity(Phone.class).setup();
        Phone phone = controller.get();
        SliderLayout slider = phone.findViewById(R.id.slider);
        assertTrue(cycling(slider));
        assertImageShown(slider);
        assertEquals(6, slideCount(slider));

        assertCalcButtons(phone, PhoneCalc.class);
        assertLinkOpens(phone);

        // Pausing and stopping the activity must halt the automatic cycling.
        controller.pause().stop();
        assertFalse(cycling(slider));
        controller.destroy();
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletSplashFadesThreeSlidesEachAndItsButtonsOpenTablet() {
        ActivityController<TabletSplash> controller = Robolectric.buildActivity(TabletSplash.class).setup();
        TabletSplash splash = controller.get();
        // The top and bottom faders each hold three slides.
        assertEquals(3, slideCount(splash.findViewById(R.id.img_fader_top)));
        assertEquals(3, slideCount(splash.findViewById(R.id.img_fader_bottom)));
        assertImageShown(splash.findViewById(R.id.img_fader_bottom));

        assertCalcButtons(splash, Tablet.class);
        assertLinkOpens(splash);
        controller.pause().stop().destroy();
    }

    @Test
    public void upInPhoneCalcFinishesIt() {
        PhoneCalc calc = Robolectric.buildActivity(PhoneCalc.class).setup().get();
        // Selecting the home (Up) item must finish the calculator screen.
        shadowOf(calc).clickMenuItem(android.R.id.home);
        assertTrue(calc.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletShowsTitleIconStripedRowsAndSlideShow() {
        ActivityController<Tablet> controller = Robolectric.buildActivity(Tablet.class).setup();
        Tablet tablet = controller.get();
        ActionBar actionBar = tablet.getActionBar();
        // Title text is off; the title image serves as the home icon instead.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        ImageView icon = tablet.getWindow().getDecorView().findViewById(android.R.id.home);
        assertEquals(R.drawable.tablet_title, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Each row has a fixed opaque ARGB background (alpha FF), a different shade per row.
        assertEquals(0xFFE5E7EE, rowColor(tablet, R.id.tableRow1));
        assertEquals(0xFFBDC4D4, rowColor(tablet, R.id.tableRow2));
        assertEquals(0xFF9BA9C5, rowColor(tablet, R.id.tableRow3));

        SliderLayout slideshow = tablet.findViewById(R.id.tablet_slideshow);
        assertTrue(cycling(slideshow));
        assertEquals(6, slideCount(slideshow));
        assertLinkOpens(tablet);
        controller.pause().stop().destroy();
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Both buttons open the same calculator class. Only the by-piece button adds OpenTab 2, which
     * PhoneCalc and Tablet turn into the piece tab.
     */
    private static void assertCalcButtons(Activity home, Class<?> calc) {
        home.findViewById(R.id.btnCalc).performClick();
        Intent plain = shadowOf(home).getNextStartedActivity();
        assertEquals(calc.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("OpenTab"));

        home.findViewById(R.id.btnCalcByPiece).performClick();
        Intent byPiece = shadowOf(home).getNextStartedActivity();
        assertEquals(calc.getName(), byPiece.getComponent().getClassName());
        assertEquals(2, byPiece.getIntExtra("OpenTab", -1));
    }

    private static void assertLinkOpens(Activity activity) {
        View link = activity.findViewById(R.id.ivLink);
        link.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link image's tag holds the address, and the VIEW intent's data must equal it.
        assertEquals(link.getTag().toString(), view.getDataString());
    }

    private static int rowColor(Activity activity, int rowId) {
        return ((ColorDrawable) activity.findViewById(rowId).getBackground()).getColor();
    }

    private static boolean cycling(SliderLayout slider) {
        // mCycling is a private SliderLayout field, so this read depends on that field name.
        return ReflectionHelpers.getField(slider, "mCycling");
    }

    // Steps through the slides until one comes round again.
    private static int slideCount(SliderLayout slider) {
        Set<BaseSliderView> seen = new HashSet<>();
        // moveNextPosition(false) advances without animation. The loop ends once add returns false
        // on a repeated slide, so a slider that wraps gives its number of distinct slides.
        while (seen.add(slider.getCurrentSlider())) {
            slider.moveNextPosition(false);
        }
        return seen.size();
    }

    // Picasso decodes on its own thread and hands the bitmap back through the main looper.
    private static void assertImageShown(ViewGroup slider) {
        // Runs up to 100 rounds of 50 ms of looper time plus a 20 ms real sleep, giving the
        // decoding thread time to finish. After about two seconds of real waiting, the final
        // assert fails.
        for (int i = 0; i < 100 && !hasBitmap(slider); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure that carries the cause.
                throw new AssertionError(e);
            }
        }
        assertTrue(hasBitmap(slider));
    }

    /**
     * Searches the view tree depth first for any ImageView whose drawable is a BitmapDrawable,
     * which a loaded image gives.
     */
    private static boolean hasBitmap(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() instanceof BitmapDrawable) {
                return true;
            }
            if (child instanceof ViewGroup && hasBitmap((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
