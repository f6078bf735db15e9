package com.nd.commplatform.entry;

/** One recharge of the user: its serial, title, detail and amount. */
public class NdReChargingRecord {
	private String serial;
	private String title;
	private String detail;
	private double amount;

	public String a() { return serial; }
	public String b() { return title; }
	public String c() { return detail; }
	public double d() { return amount; }

	public void a(String v) { serial = v; }
	public void b(String v) { title = v; }
	public void c(String v) { detail = v; }
	public void a(double v) { amount = v; }
}
