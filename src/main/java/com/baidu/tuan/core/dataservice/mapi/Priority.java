/*
 * A smaller value means a higher priority, so URGENT ranks first and a null other is treated as
 * lowest. IDLE needs the long literal because the int 0x80000000 is negative.
 */
package com.baidu.tuan.core.dataservice.mapi;

public enum Priority {
	URGENT(0x00000001), HIGH(0x00000100), MEDIUM(0x00010000), LOW(0x01000000), IDLE(
			0x80000000L);

	private long value;

	private Priority(long value) {
		this.value = value;
	}

	public boolean higherThan(Priority other) {
		if (other == null) {
			return true;
		}

		return value() < other.value();
	}

	public boolean lowerThan(Priority other) {
		if (other == null) {
			return false;
		}

		return value() > other.value();
	}

	/**
	 * @return the value
	 */
	public long value() {
		return value;
	}
}
