package TorteRo;

/**
 * Holds one immutable short. toString drops the name part when the name is null or empty.
 */
public final class ShortTag extends Tag {
	
	private final short value;

	public ShortTag(String name, short value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return a short value.
	 */
	public final Short getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Short" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
