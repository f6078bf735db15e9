package com.nd.commplatform.entry;

/** One record of the pay history: its title, date and amount (shown by PayRecordHolder). */
public class NdPayRecord {
	private final String title;
	private final String date;
	private final double amount;

	public NdPayRecord(String title, String date, double amount) {
		this.title = title;
		this.date = date;
		this.amount = amount;
	}

	public String b() {
		return title;
	}

	public String c() {
		return date;
	}

	public double e() {
		return amount;
	}
}
