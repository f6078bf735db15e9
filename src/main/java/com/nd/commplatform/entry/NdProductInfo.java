package com.nd.commplatform.entry;

/** A product on sale for virtual currency: id, description, name, prices, icon checksum and how it is paid. */
public class NdProductInfo {
	private String productId;
	private String description;
	private String name;
	private double originalPrice;
	private double salePrice;
	private String iconChecksum;
	private NdFeeInfo feeInfo;

	public String a() { return productId; }
	public String b() { return description; }
	public String c() { return name; }
	public double d() { return originalPrice; }
	public double e() { return salePrice; }
	public String f() { return iconChecksum; }
	public void e(String iconChecksum) { this.iconChecksum = iconChecksum; }
	public NdFeeInfo h() { return feeInfo; }

	public void setDescription(String v) { description = v; }
	public void setName(String v) { name = v; }
	public void setOriginalPrice(double v) { originalPrice = v; }
	public void setSalePrice(double v) { salePrice = v; }
	public void setIconChecksum(String v) { iconChecksum = v; }
	public void setProductId(String v) { productId = v; }
	public void setFeeInfo(NdFeeInfo v) { feeInfo = v; }
}
