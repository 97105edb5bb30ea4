/*
 * Robolectric tests for the photo-verification screen and its upload round trip. Camera2Activity,
 * started with a "casefoto" extra, writes a photo file and starts VerifikasiAkun2Activity with
 * "file" and "casefoto", and the shoot helper chains the two. Upload tests call TestServer.use()
 * or signIn() before building the screen so that "server_url" points at the in-process server,
 * then read its State tables to see what arrived. Submitting shows a ProgressDialog, which an
 * AlertDialog replaces once the reply is handled.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import app.dashboard.AccountStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class VerifikasiAkun2ActivityTest {

    /** The camera stand-in takes a photo and opens the screen with "file" and "casefoto". */
    private static Intent shoot(String caseFoto) {
        Intent cam = new Intent().putExtra("casefoto", caseFoto);
        // Setting the camera activity up is enough for it to take a photo and start the
        // verification screen, as the checks below confirm.
        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, cam).setup().get();
        Intent back = shadowOf(camera).getNextStartedActivity();
        assertEquals(VerifikasiAkun2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(caseFoto, back.getStringExtra("casefoto"));
        // A non-empty file shows the camera actually wrote the photo before handing over its path.
        assertTrue(new File(back.getStringExtra("file")).length() > 0);
        return back;
    }

    /** Retake, back and pause all discard the photo; retake comes back through the camera with a new one. */
    @Test
    public void photoIsDiscardedOnRetakeBackAndPause() {
        // For "idcard" the number input is visible; for "selfie" it is hidden, as checked further
        // down.
        Intent first = shoot("idcard");
        File photo = new File(first.getStringExtra("file"));
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, first).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_inputvalue).getVisibility());
        // Retake deletes the current photo, finishes the screen and starts the camera again with
        // the same "casefoto".
        a.findViewById(R.id.button_camera).performClick();
        assertFalse(photo.exists());
        assertTrue(a.isFinishing());
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(Camera2Activity.class.getName(), cam.getComponent().getClassName());
        Intent second = shoot(cam.getStringExtra("casefoto"));
        // Each shot gets its own file path, so a retake never reuses the old file.
        assertFalse(second.getStringExtra("file").equals(first.getStringExtra("file")));

        ActivityController<VerifikasiAkun2Activity> c = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("selfie")).setup();
        assertEquals(View.GONE, c.get().findViewById(R.id.lyt_inputvalue).getVisibility());
        // The photoFile field is read directly so its deletion can be checked after the screen has
        // gone.
        File selfie = c.get().photoFile;
        c.get().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(selfie.exists());
        assertTrue(c.get().isFinishing());

        ActivityController<VerifikasiAkun2Activity> p = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("idcard")).setup();
        File paused = p.get().photoFile;
        // Pausing alone, without finishing, is enough to delete the photo.
        p.pause();
        assertFalse(paused.exists());
    }

    /** With no member signed in, submit refuses with the failure dialog. */
    @Test
    public void submitWithoutMemberFails() throws Exception {
        // The server is prepared, but no sign-in happens in this test, so submit shows the gagal
        // title with the upload-failure message.
        TestServer.use();
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("idcard")).setup().get();
        a.findViewById(R.id.button_submit).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.gagal), shadowOf(d).getTitle().toString());
        assertEquals(a.getString(R.string.verifikasi_akun_gagal_upload_file), shadowOf(d).getMessage().toString());
    }

    /** Types the number, presses submit and waits for the server's reply dialog. */
    private static AlertDialog submit(VerifikasiAkun2Activity a, String number) throws Exception {
        ((EditText) a.findViewById(R.id.ed_inputvalue)).setText(number);
        a.findViewById(R.id.button_submit).performClick();
        // The progress dialog is shown as soon as submit is pressed; await then runs the looper
        // until a different dialog becomes the latest.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d) {
        // android.R.id.message is the platform AlertDialog's message view, which holds the text
        // the server sent back.
        return ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Photo and ID-card number reach the server, its message is shown, OK goes on to verification. */
    @Test
    public void uploadsPhotoWithIdNumber() throws Exception {
        TestServer.signIn();
        State st = TestServer.use().state();
        // The balance is changed on the server after sign-in, so the store showing "175.000" below
        // proves that the upload reply refreshed it.
        st.members.get("M0001").saldo = 175000;
        Intent shot = shoot("idcard");
        // The photo's bytes are read before submitting so they can be compared with the server's
        // Base64-decoded copy.
        byte[] photo = Files.readAllBytes(new File(shot.getStringExtra("file")).toPath());
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shot).setup().get();

        AlertDialog d = submit(a, "3171012345678901");
        JSONObject up = st.table("uploads").get(0);
        // The first row of the "uploads" table carries the member, the photo case and the typed
        // number, joined here with "|" so one assertion checks all three.
        assertEquals("M0001|idcard|3171012345678901", up.getString("member") + "|" + up.getString("casefoto") + "|" + up.getString("input"));
        assertTrue(java.util.Arrays.equals(photo, Base64.getDecoder().decode(up.getString("file"))));
        assertEquals(a.getString(R.string.informasi), shadowOf(d).getTitle().toString());
        // The message echoes the upload's id and the photo's size in bytes, both taken from the
        // stored row and the file.
        assertEquals("Foto idcard diterima (no. " + up.getString("id") + ", " + photo.length + " byte) dan akan diperiksa dalam 1x24 jam.", text(d));
        assertEquals("175.000", AccountStore.get(ApplicationProvider.getApplicationContext()).getAccount().getValue().getSaldo());

        // OK deletes the photo and moves on to VerifikasiAkunActivity.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.photoFile.exists());
        assertEquals(VerifikasiAkunActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Server refusals ("01"), the update prompt and the "04" session end. */
    @Test
    public void replyBranches() throws Exception {
        TestServer.signIn();
        State st = TestServer.use().state();
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("idcard")).setup().get();

        // An empty number for an ID-card photo is refused by the server with a gagal title and its
        // own message.
        AlertDialog d = submit(a, "");
        assertEquals(a.getString(R.string.gagal) + ": Nomor KTP wajib diisi untuk foto KTP.", shadowOf(d).getTitle() + ": " + text(d));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        // Opening the file for writing and closing it truncates the photo to zero bytes; the
        // server rejects it, stores nothing and no screen is started.
        new FileOutputStream(a.photoFile).close();   // an empty photo
        assertEquals("Foto kosong. Silakan ambil foto ulang.", text(submit(a, "3171012345678901")));
        assertTrue(st.table("uploads").isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Raising minVersion to "86.0" makes the server send the update prompt, and its button
        // opens the store link for this package.
        st.minVersion = "86.0";   // this app version is no longer served
        d = submit(a, "3171012345678901");
        assertEquals("Pembaruan Tersedia|Perbarui", shadowOf(d).getTitle() + "|" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.quasarix.otoreport", shadowOf(a).getNextStartedActivity().getDataString());

        // At "85.0" the request gets past the version check again.
        st.minVersion = "85.0";
        // A changed token ends the session: the button starts MainActivity with "logout" set, and
        // still nothing is stored.
        st.members.get("M0001").token = "tk-other";   // the stored token no longer matches
        d = submit(a, "3171012345678901");
        assertEquals("Sesi Berakhir|Masuk Ulang", shadowOf(d).getTitle() + "|" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
        assertTrue(st.table("uploads").isEmpty());
    }
}
