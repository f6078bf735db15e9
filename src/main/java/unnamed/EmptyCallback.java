/*
 * Adds no behaviour of its own; it only fixes RequestCallback's type to a UserProfile response,
 * which is what createOrder needs.
 */
package unnamed;

class EmptyCallback extends RequestCallback<ApiResponse<UserProfile>> {
}
