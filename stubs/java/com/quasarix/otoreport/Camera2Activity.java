package com.quasarix.otoreport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the device camera screen (API 23 and up): a camera can't be had here, so it saves a
 * small placeholder photo and hands it back to VerifikasiAkun2Activity with "file" and "casefoto",
 * as the camera screen does after a shot.
 */
public class Camera2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String caseFoto = getIntent().getStringExtra("casefoto");
        File photo = new File(getCacheDir(), "foto_" + caseFoto + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap bm = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(0x42, 0x85, 0xF4));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            photo.delete();
        }
        Intent intent = new Intent(getApplicationContext(), VerifikasiAkun2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("file", photo.getAbsolutePath());
        intent.putExtra("casefoto", caseFoto);
        startActivity(intent);
        finish();
    }
}
