/*
 * Callback that receives the update frequency parsed from a server response.
 */
package unnamed;

public interface FreqListener {
	public void onUpdateFreq(int updateFreq);
}
