package com.jalvovio.my_sdk.entity;

/**
 * LoginEntity's eight keys plus type: 1 fast, 2 phone, 3 normal registration.
 */
public class RegisterEntity extends LoginEntity {

	private int type;

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	protected void initMap() {
		super.initMap();
		map.put("type", encode(type));
	}
}
