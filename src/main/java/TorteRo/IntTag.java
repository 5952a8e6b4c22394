/*
 * Holds a named int. toString gives "TAG_Int", then the quoted name when it is non-empty, then the
 * value; getRawValue returns the value boxed as an Integer.
 */
package TorteRo;

public final class IntTag extends Tag {
	
	private final int value;

	public IntTag(String name, int value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return an int value.
	 */
	public final Integer getValue() {
		return value;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		return "TAG_Int" + append + ": " + value;
	}

	@Override
	public final Object getRawValue() {
		return this.value;
	}
}
