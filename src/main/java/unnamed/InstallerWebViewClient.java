/*
 * WebClientBase subclass that only keeps the InstallerSample passed to its constructor and
 * declares no overrides.
 */
package unnamed;

import com.galnenia.installer.InstallerSample;

public class InstallerWebViewClient extends WebClientBase
{
    final InstallerSample sample;

    public InstallerWebViewClient(final InstallerSample sample) {
        super();
        this.sample = sample;
    }
}
