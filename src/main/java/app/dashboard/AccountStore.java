package app.dashboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.ApiResponse;

/**
 * Local store of the signed-in member: table "user" with one row. All view models share one
 * ApiResponse instance and one LiveData through get(), so a toggle or update made on one
 * screen is what every other screen reads.
 */
public class AccountStore extends SQLiteOpenHelper {
    static final String[] COLUMNS = {"idmember", "token", "level", "saldo", "saldoewallet", "saldoewallet2",
            "saldoewallet3", "saldoewallet4", "saldoewallet5", "komisi", "poin", "nama", "flashnews", "template",
            "hidemenu", "hidesaldo", "kodeewallet1", "kodeewallet2", "kodeewallet3", "kodeewallet4", "kodeewallet5",
            "namaewallet1", "namaewallet2", "namaewallet3", "namaewallet4", "namaewallet5", "adminewallet1",
            "adminewallet2", "adminewallet3", "adminewallet4", "adminewallet5"};

    private static AccountStore instance;
    private final Context app;
    private final ApiResponse current = new ApiResponse();
    private final MutableLiveData<ApiResponse> account = new MutableLiveData<ApiResponse>() {
        @Override
        protected void onActive() {
            // As a database-backed LiveData does: a screen that starts observing gets the row
            // again once it has finished starting.
            postValue(current);
        }
    };
    private ContentValues row = new ContentValues();

    public static synchronized AccountStore get(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new AccountStore(app);
        }
        return instance;
    }

    private AccountStore(Context app) {
        super(app, "account.db", null, 1);
        this.app = app;
        reload();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE user (id INTEGER PRIMARY KEY");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT NOT NULL DEFAULT ''");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LiveData<ApiResponse> getAccount() {
        return account;
    }

    /** A copy of the stored row (column -> value). */
    public ContentValues getRow() {
        return new ContentValues(row);
    }

    /** Replaces the member: the row of a sign-in. */
    public void save(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("user", null, null);
        values.put("id", 1);
        db.insert("user", null, values);
        current.setMasked(false);
        reload();
    }

    /** Writes the given columns of the stored row. */
    public void set(ContentValues values) {
        getWritableDatabase().update("user", values, null, null);
        reload();
    }

    /** Runs "UPDATE table SET setClause WHERE where" as the caller wrote it. */
    public void update(String table, String setClause, String where) {
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE " + where);
        reload();
    }

    /** Signs the member out of this device. */
    public void clear() {
        getWritableDatabase().delete("user", null, null);
        current.setMasked(false);
        reload();
    }

    public void toggleMasked() {
        current.setMasked(!current.isMasked());
        emit();
    }

    private void reload() {
        ContentValues values = new ContentValues();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM user LIMIT 1", null)) {
            if (c.moveToFirst()) {
                DatabaseUtils.cursorRowToContentValues(c, values);
            }
        }
        row = values;
        current.load(values);
        emit();
    }

    private void emit() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            account.setValue(current);
        } else {
            account.postValue(current);
        }
    }
}
