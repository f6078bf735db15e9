package unnamed;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

/**
 * A resource of the app's assets, by name.
 */
public class AndroidConnectionFactory extends ConnectionFactory {
    private final Reserved reserved;
    private final Activity activity;

    public AndroidConnectionFactory(String name, Reserved reserved, Activity activity) {
        super(name);
        this.reserved = reserved;
        this.activity = activity;
    }

    @Override
    public InputStream open() throws IOException {
        return this.activity.getAssets().open(this.name);
    }
}
