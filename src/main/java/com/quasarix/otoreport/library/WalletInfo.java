package com.quasarix.otoreport.library;

import android.content.ContentValues;

/** The member's e-wallets 1-5 (code, name, admin fee) as stored in the account row. */
public class WalletInfo {
    private final ContentValues row;

    public WalletInfo(ContentValues row) {
        this.row = row;
    }

    private String get(String column) {
        String value = row.getAsString(column);
        return value == null ? "" : value;
    }

    public String getKodeEwallet1() {
        return get("kodeewallet1");
    }

    public String getKodeEwallet2() {
        return get("kodeewallet2");
    }

    public String getKodeEwallet3() {
        return get("kodeewallet3");
    }

    public String getKodeEwallet4() {
        return get("kodeewallet4");
    }

    public String getKodeEwallet5() {
        return get("kodeewallet5");
    }

    public String getNamaEwallet1() {
        return get("namaewallet1");
    }

    public String getNamaEwallet2() {
        return get("namaewallet2");
    }

    public String getNamaEwallet3() {
        return get("namaewallet3");
    }

    public String getNamaEwallet4() {
        return get("namaewallet4");
    }

    public String getNamaEwallet5() {
        return get("namaewallet5");
    }

    public String getAdminEwallet1() {
        return get("adminewallet1");
    }

    public String getAdminEwallet2() {
        return get("adminewallet2");
    }

    public String getAdminEwallet3() {
        return get("adminewallet3");
    }

    public String getAdminEwallet4() {
        return get("adminewallet4");
    }

    public String getAdminEwallet5() {
        return get("adminewallet5");
    }
}
