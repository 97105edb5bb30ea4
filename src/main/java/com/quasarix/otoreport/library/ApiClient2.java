package com.quasarix.otoreport.library;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

/**
 * Builds the list and transaction requests (every value encrypted with the app key, as the
 * screens' own request builders do) and holds the small helpers the screens share.
 */
public class ApiClient2 {

    /**
     * List request: "act" names the list, "dari" is the offset, "f1".."f3" the filters (Home and
     * Dashboard send their card section in "f2").
     */
    public JSONObject requestData(String memberId, String regID, String act, String offset, String filter1,
                                  String filter2, String filter3, String cellId, String lac, String mcc, String mnc) {
        HashMap<String, String> params = device(memberId, regID, cellId, lac, mcc, mnc);
        params.put("act", act);
        params.put("dari", enc(offset));
        params.put("f1", enc(filter1));
        params.put("f2", enc(filter2));
        params.put("f3", enc(filter3));
        return new ApiRequester().post(setting.serverUrl, params);
    }

    /**
     * Transaction request ("act" = "trx"); confirmFlag "1" confirms a transaction the server
     * asked about.
     */
    public JSONObject sendTransaction(String idUser, String regId, String kodeEwallet, String kodeProduk, String tujuan,
                                      String qty, String confirmFlag, String endUser, String cid, String lac,
                                      String mcc, String mnc) {
        HashMap<String, String> params = device(idUser, regId, cid, lac, mcc, mnc);
        params.put("act", "trx");
        params.put("0011", enc(kodeEwallet));
        params.put("1101", enc(kodeProduk));
        params.put("0101", enc(tujuan));
        params.put("0100", enc(qty));
        params.put("0111", enc(confirmFlag));
        params.put("1010", enc(endUser));
        return new ApiRequester().post(setting.serverUrl, params);
    }

    /** True when s is a JSON array or object ("[]" included). */
    public boolean isValidJson(String s) {
        try {
            new JSONArray(s);
            return true;
        } catch (Exception e) {
            try {
                new JSONObject(s);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    /** True when code is one entry of pipeList, given as "|a|b|". An empty code is never listed. */
    public static boolean containsCode(String code, String pipeList) {
        return !code.isEmpty() && pipeList.contains("|" + code + "|");
    }

    /** "12500" -> "12.500"; "" (no price yet) -> "0". */
    public static String formatNumber(String digits) {
        if (digits.isEmpty()) {
            return "0";
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", symbols).format(Long.parseLong(digits));
    }

    public static int getScreenWidth(Activity a) {
        return a.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity a) {
        return a.getResources().getDisplayMetrics().heightPixels;
    }

    private static HashMap<String, String> device(String memberId, String regId, String cellId, String lac,
                                                  String mcc, String mnc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("1001", enc(memberId));
        params.put("1111", enc(regId));
        params.put("2020", enc(cellId));
        params.put("2121", enc(lac));
        params.put("2222", enc(mcc));
        params.put("1212", enc(mnc));
        params.put("K0101", setting.appKey);
        params.put("N0101", setting.appName);
        params.put("N0111", setting.appCode);
        params.put("V1001", "12");
        params.put("V1002", "85");
        params.put("V1003", "1");
        params.put("V1004", "85.1");
        return params;
    }

    /** Empty stays empty; a value that fails to encrypt is sent as it is. */
    private static String enc(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return CryptoHelper.encode(new CryptoHelper().encrypt(value, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            return value;
        }
    }
}
