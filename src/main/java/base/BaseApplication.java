package base;

import android.app.Application;

/**
 * The Application that Controller extends.
 */
public class BaseApplication extends Application {
}
