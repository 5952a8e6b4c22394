package TorteRo;

/**
 * Holds one immutable string. toString drops the name part when the name is null or empty.
 */
public final class StringTag extends Tag {

	private final String value;

	public StringTag(String name, String value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return a string value.
	 */
	public final String getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_String" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
