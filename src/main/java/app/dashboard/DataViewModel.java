package app.dashboard;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.quasarix.otoreport.library.ApiResponse;

/** The signed-in member for the home and dashboard tabs (the account store's LiveData). */
public class DataViewModel extends AndroidViewModel {
    private final AccountStore store;

    public DataViewModel(@NonNull Application application) {
        super(application);
        store = AccountStore.get(application);
    }

    public LiveData<ApiResponse> getMemberData() {
        return store.getAccount();
    }
}
