/*
 * Walks the information screens reached from home and from the about menu. "História" must replace
 * the home screen, and Back must bring home back. From about, the licences screen and the
 * developers screen must each return to about on Back. The contact control must start a chooser
 * wrapping an ACTION_SEND e-mail intent with the app's recipient, subject and body, or show a
 * toast once activities that nothing can handle are refused.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.content.Intent;
import android.view.View;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.click;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.idle;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void historyButtonShowsTheHistoryAndBackReturnsHome() throws Exception {
        MainActivity activity = launch();
        click(activity, "História");
        assertNotNull(withText(screen(activity), activity.getString(R.string.history_text)));
        // withText finds any shown view, covered or not, so null proves the home screen was
        // replaced rather than hidden under the new one.
        assertNull(withText(screen(activity), "Passeio"));

        activity.onBackPressed();
        idle();
        assertNotNull(withText(screen(activity), "Passeio"));
    }

    @Test
    public void aboutOpensTheLicencesAndTheDevelopersAndBackReturnsToAbout() throws Exception {
        MainActivity activity = launch();
        // clickMenuItem goes through onOptionsItemSelected, so this reaches MainActivity.show with
        // the about fragment.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();

        click(activity, "Licenças");
        // This is the text the licences screen shows when Play services are unavailable, as they
        // are in this test environment.
        assertNotNull(withText(screen(activity),
                "Os serviços do Google Play não estão disponíveis neste aparelho; não há licenças deles a mostrar."));
        activity.onBackPressed();
        idle();
        click(activity, "Desenvolvedores");
        // Compared with the string resource, so the expected text is whatever the app currently
        // ships.
        assertNotNull(withText(screen(activity), activity.getString(R.string.developers_text)));
        activity.onBackPressed();
        idle();
        // Back from developers lands on about, not home, because each screen change is its own
        // back-stack entry.
        assertNotNull(withText(screen(activity), "Licenças"));
    }

    @Test
    public void contactSendsTheEmailThroughAChooserOrSaysThereIsNoApp() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();
        click(activity, "Desenvolvedores");

        click(activity, "Enviar e-mail");
        // Read from the application, which records activity starts made through any context.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        // The recipient travels as a one-element array under EXTRA_EMAIL.
        assertArrayEquals(new String[]{"contato@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.contact_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.contact_body), email.getStringExtra(Intent.EXTRA_TEXT));

        // From here startActivity throws when nothing resolves the intent, as on a device with no
        // e-mail app. The app must catch that and show the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, "Enviar e-mail");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * content_frame is where every screen in these tests is placed.
     */
    private static View screen(MainActivity activity) {
        return activity.findViewById(R.id.content_frame);
    }
}
