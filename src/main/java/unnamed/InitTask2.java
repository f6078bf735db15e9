package unnamed;

class InitTask2 implements Runnable {
	final SdkActionHandler owner;

	InitTask2(SdkActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startInit();
	}
}
