package com.quasarix.otoreport;

/**
 * Stand-in for the device camera screen below API 23: the same placeholder photo as
 * Camera2Activity, handed back to VerifikasiAkun2Activity with "file" and "casefoto".
 */
public class CameraActivity extends Camera2Activity {
}
