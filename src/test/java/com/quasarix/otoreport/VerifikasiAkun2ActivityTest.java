package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VerifikasiAkun2ActivityTest {

    /** The camera stand-in takes a photo and opens the screen with "file" and "casefoto". */
    private static Intent shoot(String caseFoto) {
        Intent cam = new Intent().putExtra("casefoto", caseFoto);
        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, cam).setup().get();
        Intent back = shadowOf(camera).getNextStartedActivity();
        assertEquals(VerifikasiAkun2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(caseFoto, back.getStringExtra("casefoto"));
        assertTrue(new File(back.getStringExtra("file")).length() > 0);
        return back;
    }

    /** Retake, back and pause all discard the photo; retake comes back through the camera with a new one. */
    @Test
    public void photoIsDiscardedOnRetakeBackAndPause() {
        Intent first = shoot("idcard");
        File photo = new File(first.getStringExtra("file"));
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, first).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_inputvalue).getVisibility());
        a.findViewById(R.id.button_camera).performClick();
        assertFalse(photo.exists());
        assertTrue(a.isFinishing());
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(Camera2Activity.class.getName(), cam.getComponent().getClassName());
        Intent second = shoot(cam.getStringExtra("casefoto"));
        assertFalse(second.getStringExtra("file").equals(first.getStringExtra("file")));

        ActivityController<VerifikasiAkun2Activity> c = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("selfie")).setup();
        assertEquals(View.GONE, c.get().findViewById(R.id.lyt_inputvalue).getVisibility());
        File selfie = c.get().photoFile;
        c.get().getOnBackPressedDispatcher().onBackPressed();
        assertFalse(selfie.exists());
        assertTrue(c.get().isFinishing());

        ActivityController<VerifikasiAkun2Activity> p = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("idcard")).setup();
        File paused = p.get().photoFile;
        p.pause();
        assertFalse(paused.exists());
    }

    /** With no member signed in, submit refuses with the failure dialog. */
    @Test
    public void submitWithoutMemberFails() {
        VerifikasiAkun2Activity a = Robolectric.buildActivity(VerifikasiAkun2Activity.class, shoot("idcard")).setup().get();
        a.findViewById(R.id.button_submit).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.gagal), shadowOf(d).getTitle().toString());
        assertEquals(a.getString(R.string.verifikasi_akun_gagal_upload_file), shadowOf(d).getMessage().toString());
    }
}
