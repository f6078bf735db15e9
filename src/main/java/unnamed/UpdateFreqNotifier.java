/*
 * Runnable that passes a response's updateFreq to the static FreqListener held by SdkResponse.
 */
package unnamed;

class UpdateFreqNotifier implements Runnable {
	final SdkResponse response;
	
	UpdateFreqNotifier(SdkResponse response){
		this.response = response;
	}
	
	@Override
	public void run() {
		SdkResponse.freqListener.onUpdateFreq(this.response.updateFreq);
	}

}
