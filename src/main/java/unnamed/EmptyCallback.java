package unnamed;

class EmptyCallback extends RequestCallback {
}
