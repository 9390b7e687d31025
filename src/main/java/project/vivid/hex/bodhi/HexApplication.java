/*
 * Keeps the running Application in a static field from onCreate, so c() can hand its Context to
 * code that has none.
 */
package project.vivid.hex.bodhi;

import android.app.Application;
import android.content.Context;

public class HexApplication extends Application {

    private static Context context;

    public static Context c() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
