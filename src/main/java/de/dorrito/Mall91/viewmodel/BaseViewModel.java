/*
 * Base view model that gives subclasses the app's shared CenterDB instance and a LiveData progress
 * flag that observers can use to show or hide a progress indicator.
 */
package de.dorrito.Mall91.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import de.dorrito.Mall91.db.CenterDB;

public abstract class BaseViewModel extends AndroidViewModel {

    protected CenterDB db;
    protected Application application;

    private final MutableLiveData<Boolean> inProgress = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
        this.application = application;
        this.db = CenterDB.getInstance(application.getBaseContext());
    }

    public Application getApplication() {
        return application;
    }

    public CenterDB getDb() {
        return db;
    }

    public MutableLiveData<Boolean> getInProgress() {
        return inProgress;
    }

    /**
     * postValue lets any thread call this; observers get the value later on the main thread, and
     * only the last of several quick posts arrives.
     */
    public void setInProgress(boolean value) {
        inProgress.postValue(value);
    }
}
