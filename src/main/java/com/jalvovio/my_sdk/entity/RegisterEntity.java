package com.jalvovio.my_sdk.entity;

/**
 * LoginEntity's eight keys plus type (1 fast, 2 phone, 3 normal). All nine keys are always sent.
 */
public class RegisterEntity extends BaseEntity {

	private String token;
	private int pid;
	private int type;
	private String username;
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

	public void setType(int type) {
		this.type = type;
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
		map.put("token", encode(token));
		map.put("pid", encode(pid));
		map.put("type", encode(type));
		map.put("username", encode(username));
		map.put("password", encode(password));
		map.put("phone", encode(phone));
		map.put("code", encode(code));
		map.put("time", encode(time));
		map.put("sign", encode(sign));
	}

	public int getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
