/*
 * A plain holder of seven string fields, each with a getter and setter, passed through the
 * red-envelope methods of Auto_SdkCallBack. Counts and amounts are kept as strings, and nothing
 * here parses or checks them. toString prints every field.
 */
package com.lorvovia.sdk.change.external;

public class RedEnvCBBean {
	private String key;  // 开得的key
	private String icon; // 对应的金额对应主头像
	private String name; // 对应主头像
	private String ablenum; //合适当前用户领取的红包数量
	private String lqmum;  // 当前用户领取分数
	private String fhsl;   // 当前红包的数量
	private String fssl;   // 红包发送的分数
	
	
	/**
	 * Prints all seven fields in declaration order. Unset fields print as null.
	 */
	@Override
	public String toString() {
		return "RedEnvCBBean [key=" + key + ", icon=" + icon + ", name="
				+ name + ", ablenum=" + ablenum + ", lqmum=" + lqmum
				+ ", fhsl=" + fhsl + ", fssl=" + fssl + "]";
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAblenum() {
		return ablenum;
	}
	public void setAblenum(String ablenum) {
		this.ablenum = ablenum;
	}
	public String getLqmum() {
		return lqmum;
	}
	public void setLqmum(String lqmum) {
		this.lqmum = lqmum;
	}
	public String getFhsl() {
		return fhsl;
	}
	public void setFhsl(String fhsl) {
		this.fhsl = fhsl;
	}
	public String getFssl() {
		return fssl;
	}
	public void setFssl(String fssl) {
		this.fssl = fssl;
	}
}
