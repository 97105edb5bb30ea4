/*
 * Wraps one stored row and turns each column into a getter. The store keeps one instance, reloads
 * it with load and flips the mask, so every holder sees the same values.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;

/**
 * The signed-in member as the screens see it: one row of the account store. Every value is ""
 * until a row is loaded. While masked, the balances read "******".
 */
public class ApiResponse {
    private ContentValues row = new ContentValues();
    private boolean masked = false;

    /**
     * Keeps the given object itself rather than a copy, so later changes to it show through every
     * getter.
     */
    public void load(ContentValues row) {
        this.row = row;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    private String get(String column) {
        String value = row.getAsString(column);
        // A missing column or a null value reads as "", which is how getUserId reports that no
        // member is stored.
        return value == null ? "" : value;
    }

    private String balance(String column) {
        // Only the saldo columns pass through here, so name, commission, points and the rest are
        // never masked.
        return masked ? "******" : get(column);
    }

    public String getUserId() {
        return get("idmember");
    }

    public String getToken() {
        return get("token");
    }

    public String getSaldo() {
        return balance("saldo");
    }

    public String getSaldoEwallet1() {
        return balance("saldoewallet");
    }

    public String getSaldoEwallet2() {
        return balance("saldoewallet2");
    }

    public String getSaldoEwallet3() {
        return balance("saldoewallet3");
    }

    public String getSaldoEwallet4() {
        return balance("saldoewallet4");
    }

    public String getSaldoEwallet5() {
        return balance("saldoewallet5");
    }

    public boolean isHideEnabled() {
        // Any value other than exactly "1", "" included, means off.
        return get("hidesaldo").equals("1");
    }

    public String getHiddenMenus() {
        return get("hidemenu");
    }

    public String getInfoTemplate() {
        return get("template");
    }

    public String getCommission() {
        return get("komisi");
    }

    public String getName() {
        return get("nama");
    }

    public String getPoints() {
        return get("poin");
    }
}
