package base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import clock.ApplicationHolder;

/** The screens' base: keeps the running screen and, on the first start, the Application. */
public class BaseActivity extends AppCompatActivity {
    public Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, not only the first; within one process it is the same Application.
        ApplicationHolder.instance = getApplication();
    }

    /** Run at the end of a screen's setup; the base has nothing more to set up. */
    public void finishSetup() {
    }
}
