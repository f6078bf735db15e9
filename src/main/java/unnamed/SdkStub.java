/*
 * Declares an empty package-private class that holds no state or behaviour.
 */
package unnamed;

class SdkStub {}
