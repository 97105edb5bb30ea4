/*
 * Robolectric tests that drive Settings2Activity through its switches, dialogs and text-to-speech
 * engine, and check what each action writes to the default SharedPreferences. Preferences are
 * seeded with commit() before start() because the activity reads them while it is being set up, so
 * each test builds a new activity whenever it needs a different starting state. The click and
 * savePhrase helpers idle the main looper after each action, so posted dialogs, toasts and
 * preference writes are finished before a test asserts on them.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Settings2ActivityTest {

    /**
     * This is the same default preference store the activity reads, so seeded values and values
     * written by the activity meet here.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());

    private Settings2Activity start() {
        // setup() takes the activity through create, start and resume, so views exist and their
        // listeners are attached before a test clicks them.
        return Robolectric.buildActivity(Settings2Activity.class).setup().get();
    }

    private static void click(Settings2Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a dialog being shown or a toast, so the
        // caller's next assertion sees the result.
        ShadowLooper.idleMainLooper();
    }

    private static Voice voice(String name, Locale locale) {
        // The network flag is true only when the name contains "network", which lets the
        // voice-list test expect that voice to be left out.
        return new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, name.contains("network"), new HashSet<>());
    }

    /** Alert and soundbox toggles write their preferences; soundbox asks for the Bluetooth permissions. */
    @Test
    public void togglesAlertAndSoundbox() {
        // With no "fitursb" value saved, the whole soundbox section starts hidden.
        Settings2Activity hidden = start();
        assertEquals(View.GONE, hidden.findViewById(R.id.feature_sb).getVisibility());

        // The string "1" in "fitursb" makes the section visible; the inner box_sb stays hidden
        // until the soundbox switch is on.
        prefs.edit().putString("fitursb", "1").commit();
        Settings2Activity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.feature_sb).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.box_sb).getVisibility());
        click(a, R.id.sw_sbalert);
        // The default of true makes this check pass only if the click actually wrote false, not if
        // the key is simply missing.
        assertFalse(prefs.getBoolean("pesanalertaktif", true));
        click(a, R.id.sw_sbsound);
        // The default of false likewise proves that true was written.
        assertTrue(prefs.getBoolean("fitursoundbox", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.box_sb).getVisibility());
        // Turning the soundbox on requests both Bluetooth permissions together with request code
        // 1.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, req.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, req.requestedPermissions);
        // A second click turns the feature off again and hides the box.
        click(a, R.id.sw_sbsound);
        assertFalse(prefs.getBoolean("fitursoundbox", true));
        assertEquals(View.GONE, a.findViewById(R.id.box_sb).getVisibility());

        // reopened with soundbox on and the rationale due: the dialog explains, OK asks for both again
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT, true);
        // A new activity opened with the switch already on and the CONNECT rationale due shows the
        // explanation dialog during setup, which is why it is the latest dialog when start()
        // returns.
        prefs.edit().putBoolean("fitursoundbox", true).commit();
        Settings2Activity b = start();
        assertTrue(((androidx.appcompat.widget.SwitchCompat) b.findViewById(R.id.sw_sbsound)).isChecked());
        AlertDialog why = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Bluetooth Permission", shadowOf(why).getTitle().toString());
        assertEquals(b.getString(R.string.bt_permission), shadowOf(why).getMessage().toString());
        // Pressing OK on that dialog sends the same two-permission request as the switch does.
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, shadowOf(b).getLastRequestedPermission().requestedPermissions);

        // toolbar back closes the screen
        androidx.appcompat.widget.Toolbar bar = b.findViewById(R.id.toolbar);
        // The navigation button is found by its type among the toolbar's children rather than by a
        // view id.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        // isFinishing is true only after finish() has been called, so this shows that the back
        // button closed the screen.
        assertTrue(b.isFinishing());
    }

    /**
     * Opens the phrase dialog, types the phrase, presses OK and idles the looper, then returns the
     * dialog so the caller can check that it closed.
     */
    private AlertDialog savePhrase(Settings2Activity a, String phrase) {
        click(a, R.id.choosename);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialogabout_content)).setText(phrase);
        d.findViewById(R.id.dialogabout_okbutton).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    /** The extra phrase is saved and shown as its first word; an empty phrase clears it. */
    @Test
    public void editsExtraPhrase() {
        // The label shows the first word plus " ...", so "Dana masuk" appears as "Dana ...".
        prefs.edit().putString("kalimattambahan", "Dana masuk").commit();
        Settings2Activity a = start();
        TextView box = a.findViewById(R.id.extrakata);
        assertEquals("Dana ...", box.getText().toString());
        click(a, R.id.choosename);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The phrase dialog reuses the about-dialog layout: its version field holds the title and
        // its content field is prefilled with the saved phrase.
        assertEquals("Kalimat Tambahan", ((TextView) d.findViewById(R.id.dialogabout_version)).getText().toString());
        assertEquals("Dana masuk", ((EditText) d.findViewById(R.id.dialogabout_content)).getText().toString());
        // Cancel dismisses the dialog straight away, with no looper idle needed.
        d.findViewById(R.id.dialogabout_cancelbutton).performClick();
        assertFalse(d.isShowing());

        // A four-word phrase is saved whole, but the label shows only "Terima ...".
        assertFalse(savePhrase(a, "Terima kasih sudah berbelanja").isShowing());
        assertEquals("Terima kasih sudah berbelanja", prefs.getString("kalimattambahan", null));
        assertEquals("Terima ...", box.getText().toString());
        assertEquals(a.getString(R.string.extrabaru), ShadowToast.getTextOfLatestToast());
        // A one-word phrase is shown without the trailing " ...".
        savePhrase(a, "Lunas");
        assertEquals("Lunas", box.getText().toString());
        // An empty phrase is stored as "" rather than removed, because getString with a null
        // default returns "" here, and the label is cleared.
        savePhrase(a, "");
        assertEquals("", prefs.getString("kalimattambahan", null));
        assertEquals("", box.getText().toString());
    }

    /** The voice list offers the engine's local Indonesian voices; the pick is saved and the test button speaks with it. */
    @Test
    public void choosesVoiceAndTestsIt() {
        // The engine is given four voices: two local Indonesian voices, one network Indonesian
        // voice and one local US English voice; only the two local Indonesian ones are expected in
        // the list.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("id", "ID"));
        Locale id = new Locale("id", "ID");
        ShadowTextToSpeech.addVoice(voice("id-id-x-ide-local", id));
        ShadowTextToSpeech.addVoice(voice("id-id-x-ide-network", id));
        ShadowTextToSpeech.addVoice(voice("en-us-x-sfg-local", Locale.US));
        ShadowTextToSpeech.addVoice(voice("id-id-x-dfz-local", id));
        // before the engine is ready: a saved voice's test and the list work, the list empty
        prefs.edit().putString("suarasoundbox", "id-id-x-dfz-local").commit();
        // The test button and the voice list are used on this activity before onInit is ever
        // called, and neither fails; the list simply has no entries.
        Settings2Activity early = start();
        click(early, R.id.testsound);
        click(early, R.id.listvoice);
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listsb)).getAdapter().getCount());
        // With no saved voice, the test button starts hidden.
        prefs.edit().remove("suarasoundbox").commit();
        Settings2Activity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.testsound).getVisibility());
        // Calling onInit with SUCCESS is what lets the list fill, as the empty list on the earlier
        // activity shows.
        a.onInit(TextToSpeech.SUCCESS);   // the engine reports ready

        click(a, R.id.listvoice);
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.list_voice), ((TextView) list.findViewById(R.id.title_sb)).getText().toString());
        ListView lv = list.findViewById(R.id.listsb);
        // Two entries: the network voice and the en-US voice are both excluded.
        assertEquals(2, lv.getAdapter().getCount());
        HashSet<Object> names = new HashSet<>();
        for (int i = 0; i < 2; i++) names.add(lv.getAdapter().getItem(i));
        assertTrue(names.contains("id-id-x-ide-local") && names.contains("id-id-x-dfz-local"));
        // The test does not rely on the order of the adapter's items, so it looks up the index of
        // the wanted voice by name.
        int pick = lv.getAdapter().getItem(0).equals("id-id-x-dfz-local") ? 0 : 1;
        // Picking a voice saves its name, shows it in voicecontent, closes the list and reveals
        // the test button.
        shadowOf(lv).performItemClick(pick);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());
        assertEquals("id-id-x-dfz-local", prefs.getString("suarasoundbox", null));
        assertEquals("id-id-x-dfz-local", ((TextView) a.findViewById(R.id.voicecontent)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.testsound).getVisibility());

        // no phrase: speaks the default text; with a phrase: speaks the phrase
        click(a, R.id.testsound);
        // The last TextToSpeech instance created is the activity's engine, and its current voice
        // must be the one just picked.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("id-id-x-dfz-local", tts.getCurrentVoice().getName());
        // With no phrase saved, the engine speaks the extrateks string.
        assertEquals(a.getString(R.string.extrateks), tts.getLastSpokenText());
        // The phrase is saved on the same activity, so the next test press speaks the phrase
        // instead of the default text.
        savePhrase(a, "Pembayaran diterima");
        click(a, R.id.testsound);
        assertEquals("Pembayaran diterima", tts.getLastSpokenText());

        // the cancel text closes the list without a choice
        click(a, R.id.listvoice);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.buttonCancel).performClick();
        assertFalse(again.isShowing());
    }

    /** "Delete account" opens the delete-account screen. */
    @Test
    public void deleteAccountOpensItsScreen() {
        Settings2Activity a = start();
        // Nothing is started at launch, so the intent checked after the click can only come from
        // the delete option.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.delete_opt);
        assertEquals(HapusAkunActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
