package TorteRo;

/**
 * The base of every NBT tag: a name, and the value that the subclass holds.
 */
public abstract class Tag {

	private final String name;

	public Tag(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public abstract Object getRawValue();
}
