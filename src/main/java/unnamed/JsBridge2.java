/*
 * Holds the InstallerSample given at construction in a final field and declares nothing else.
 */
package unnamed;

import com.galnenia.installer.InstallerSample;

public class JsBridge2 {
    final InstallerSample sample;

    public JsBridge2(final InstallerSample sample) {
        super();
        this.sample = sample;
    }
}
