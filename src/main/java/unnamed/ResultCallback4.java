package unnamed;

/** Receives the SDK server's response of a request run in the background. */
public interface ResultCallback4 {
	void onResult(SdkResponse response);
}
