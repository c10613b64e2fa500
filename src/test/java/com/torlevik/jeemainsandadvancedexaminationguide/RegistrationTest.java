/*
 * Exercises the registration form: opening it from the home button, a full submission that the
 * backend records, a send that fails, and the check that stops an incomplete form. fill starts a
 * fresh Registration screen, types the values into the four fields in FIELDS order and presses
 * Register. What was sent is read back from BackendStub.REGISTRATIONS. That file is deleted before
 * each test, so a file left by another test cannot be mistaken for a send.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

public class RegistrationTest extends BackendTestBase {

    /**
     * Order matters: fill puts its nth value into the nth field, and the recorded line keeps the
     * same order.
     */
    static final int[] FIELDS = {R.id.txtFullName, R.id.txtExamination, R.id.txtEmail, R.id.txtMobile};

    @Before
    public void noRegistrationYet() throws Exception {
        Files.deleteIfExists(BackendStub.REGISTRATIONS);
    }

    static Registration fill(String... values) {
        Registration activity = start(Registration.class);
        // Needs at least four values; fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnRegister).performClick();
        return activity;
    }

    @Test
    public void theHomeScreensButtonOpensIt() throws Exception {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnSubjectCategory).performClick();
        NavigationTest.follow(nextStarted(), Registration.class);
    }

    @Test
    public void aFullFormIsSentWholeThenCleared() throws Exception {
        // Spaces, an ampersand, an equals sign, a plus and a padded, mixed-case email check that
        // the text arrives whole.
        final Registration activity = fill("Asha & Ravi", "JEE Main=2027", " Asha@Example.COM ", "+91 98765");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> ((EditText) activity.findViewById(R.id.txtFullName)).getText().length() == 0);
        assertEquals("Thank You for Registration. Plz Check your Mail to download Study Materials.", toast());
        assertFalse(progress.isShowing());
        assertEquals("Asha & Ravi\tJEE Main=2027\tasha@example.com\t+91 98765", Files.readAllLines(BackendStub.REGISTRATIONS).get(0));
        for (int field : FIELDS) {
            assertEquals("", ((EditText) activity.findViewById(field)).getText().toString());
        }
    }

    @Test
    public void aFailedSendSaysSoAndKeepsTheForm() throws Exception {
        // A directory at the file's path makes the recording, and so the send, fail; the directory
        // is removed at the end of the test.
        Files.createDirectories(BackendStub.REGISTRATIONS);
        Registration activity = fill("Asha", "JEE Main", "asha@example.com", "98765");
        waitFor(() -> "Server is busy. Plz try later".equals(toast()));
        // The progress dialog also closes on failure, and the typed values stay in the form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.txtFullName)).getText().toString());
        Files.delete(BackendStub.REGISTRATIONS);
    }

    @Test
    public void theFirstEmptyFieldIsRequiredAndNothingIsSent() throws Exception {
        // Examination is the first empty field, so only it gets the error; Email is also empty but
        // gets none.
        Registration activity = fill("Asha", "", "", "98765");
        assertNull(((EditText) activity.findViewById(R.id.txtFullName)).getError());
        assertEquals("Required !", ((EditText) activity.findViewById(R.id.txtExamination)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.txtEmail)).getError());
        settle();
        // No recorded file and no progress dialog show that nothing was sent.
        assertFalse(Files.exists(BackendStub.REGISTRATIONS));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
