/*
 * Maps each payment kind to an integer code from 0 to 3 and resolves a code back to its kind.
 */
package oms.mmc.fu.core.module.order;

public enum PaymentParams$PayType {
	/**
	 * 无效、请、开光、加持。
	 */
	INVALID(0), QING(1), KAIGUANG(2), JIACHI(3);

	private int value;

	private PaymentParams$PayType(int value) {
		this.value = value;
	}

	/**
	 * Scans values() in order; a code with no match, such as 7, yields INVALID rather than null.
	 */
	public static PaymentParams$PayType valueOf(int value) {
		for (PaymentParams$PayType t : values()) {
			if (value == t.getValue()) {
				return t;
			}
		}
		return INVALID;
	}

	public final int getValue() {
		return value;
	}
}
