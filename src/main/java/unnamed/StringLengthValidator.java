package unnamed;

public class StringLengthValidator {

	/** True when text has at least minLength characters. */
	public boolean validate(int minLength, String text) {
		return text != null && text.length() >= minLength;
	}
}
