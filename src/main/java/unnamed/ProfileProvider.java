/*
 * Looks up a profile result for a user id within a named table.
 */
package unnamed;

public interface ProfileProvider {
	SdkResult lookupProfile(String lookupTable, String userId);
}
