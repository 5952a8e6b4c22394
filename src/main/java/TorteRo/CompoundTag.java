/*
 * Holds a named map of child tags and prints them as a braced block. The header gives the entry
 * count, and each child's text follows on its own line, indented.
 */
package TorteRo;

import java.util.Collections;
import java.util.Map;

public final class CompoundTag extends Tag {

	private final Map<String, Tag> entries;

	public CompoundTag(String name, Map<String, Tag> entries) {
		super(name);
		// unmodifiableMap returns a read-only view, so callers can't edit entries through this
		// tag, but changes made to the passed map still show through.
		this.entries = Collections.unmodifiableMap(entries);
	}

	public final Map<String, Tag> getEntries() {
		return entries;
	}

	@Override
	public final String toString() {
		String name = getName();
		String append = "";
		if (name != null && !name.equals(""))
			append = "(\"" + this.getName() + "\")";
		StringBuilder bldr = new StringBuilder();
		bldr.append("TAG_Compound" + append + ": " + entries.size() + " entries\r\n{\r\n");
		for (Map.Entry<String, Tag> entry : entries.entrySet())
			bldr.append("   " + entry.getValue().toString().replaceAll("\r\n", "\r\n   ") + "\r\n");
		bldr.append("}");
		return bldr.toString();
	}

	@Override
	public final Object getRawValue() {
		return this.entries;
	}
}
