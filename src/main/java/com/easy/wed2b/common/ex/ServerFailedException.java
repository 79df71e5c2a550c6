package com.easy.wed2b.common.ex;

/**
 * A message for the user with its flag: 200 shows a long toast, 201 a short one (ErrorHandler).
 */
public class ServerFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String code;
	private final String text;

	public ServerFailedException(String code, String text) {
		super(text);
		this.code = code;
		this.text = text;
	}

	/** The flag as a number; -1 when it is not one. */
	public int getErrorFlag() {
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getErrorText() {
		return text;
	}
}
