/*
 * Holds username, password, phone and code alongside token, pid, time and sign, and writes all
 * eight as strings into the inherited map when getRequestFieldMap runs.
 */
package com.jalvovio.my_sdk.entity;

public class LoginEntity extends BaseEntity {

	private String token;
	private int pid;
	private String username;
	/**
	 * password is kept and sent as set, with no change in this class.
	 */
	private String password;
	private String phone;
	private String code;
	private int time;
	private String sign;

	public void setToken(String token) {
		this.token = token;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	protected void initMap() {
		// All eight keys are put on each call even when some are unset, so a request that sets
		// only phone and code still sends username and password as "".
		map.put("token", encode(token));
		map.put("pid", encode(pid));
		map.put("username", encode(username));
		map.put("password", encode(password));
		map.put("phone", encode(phone));
		map.put("code", encode(code));
		map.put("time", encode(time));
		map.put("sign", encode(sign));
	}


	public String getCode() {
		return code;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public int getPid() {
		return pid;
	}

	public String getSign() {
		return sign;
	}

	public int getTime() {
		return time;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}
}
