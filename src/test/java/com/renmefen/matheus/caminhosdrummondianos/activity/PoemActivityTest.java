/*
 * Follows the path from the tour map to the poem screen. It opens "Passeio", picks the "Banho"
 * marker, presses the history button, and builds PoemActivity from the intent MainActivity
 * recorded, because Robolectric records started activities without running them. It then checks
 * the title and body, checks that moving MyApp to the next poem updates the open screen, and
 * checks that after MainActivity is recreated its history button still starts PoemActivity.
 */
package com.renmefen.matheus.caminhosdrummondianos.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.click;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.idle;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoemActivityTest {

    @Test
    public void historyButtonOnTheMapShowsTheCurrentPoemAndFollowsAChangeAndStillWorksAfterRecreation() throws Exception {
        MainActivity main = launch();
        click(main, "Passeio");
        click(main, "Banho");
        main.findViewById(R.id.historyButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is taken from the recorded intent so the test runs whatever MainActivity
        // actually targeted; asSubclass fails at once if that is not a PoemActivity.
        PoemActivity poem = (PoemActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(PoemActivity.class), intent).setup().get();
        idle();
        assertEquals("Banho", text(poem, R.id.textViewTitle));
        assertEquals("Banho\n\nO texto desta placa não está incluído.\n", text(poem, R.id.textViewBody));

        // The poem is changed on MyApp directly rather than through the UI, so only the app's own
        // notification can change the open screen's title.
        MyApp.getInstance().setNextPoem();
        idle();
        assertEquals("Lanterna Mágica", text(poem, R.id.textViewTitle));

        // The controller is read from a private field of the shadow so the same activity can be
        // recreated, as on a configuration change.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        idle();
        main.findViewById(R.id.historyButton).performClick();
        // This shows the history button is wired again on the recreated activity.
        assertEquals(PoemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(PoemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
