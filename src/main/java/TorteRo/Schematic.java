/*
 * Reads a gzip-compressed NBT file into a schematic and sets its blocks into a world. load opens
 * the stream and calls readTag, which reads a type id and a name and passes them to readPayload.
 * readPayload calls readTag again for compound entries and calls itself for list elements, so the
 * whole tree is read depth first from one stream. load then takes the five entries from the root
 * compound, and paste uses the same index formula to pick each block's id and data.
 */
package TorteRo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A block schematic read from a gzip-compressed NBT file: Width, Height and Length, and the Blocks
 * and Data of each block, the one at x, y, z at index (y * Length + z) * Width + x.
 */
public final class Schematic {

	private final short width, height, length;
	private final byte[] blocks, data;

	private Schematic(short width, short height, short length, byte[] blocks, byte[] data) {
		this.width = width;
		this.height = height;
		this.length = length;
		this.blocks = blocks;
		this.data = data;
	}

	public static Schematic load(File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
			// A root that is not a compound fails the cast, and a missing entry gives null, whose
			// getRawValue throws a NullPointerException.
			Map<String, Tag> root = ((CompoundTag) readTag(in)).getEntries();
			return new Schematic((Short) root.get("Width").getRawValue(), (Short) root.get("Height").getRawValue(),
					(Short) root.get("Length").getRawValue(), (byte[]) root.get("Blocks").getRawValue(),
					(byte[]) root.get("Data").getRawValue());
		}
	}

	/**
	 * Sets every block of the schematic, air included, with its corner at the location's block.
	 */
	public static void paste(World world, Location location, Schematic schematic) {
		for (int y = 0; y < schematic.height; y++)
			for (int z = 0; z < schematic.length; z++)
				for (int x = 0; x < schematic.width; x++) {
					// With Width 7 and Length 7, the block at x 2, y 1, z 3 is at (1 * 7 + 3) * 7
					// + 2 = 72.
					int index = (y * schematic.length + z) * schematic.width + x;
					world.getBlockAt(location.getBlockX() + x, location.getBlockY() + y, location.getBlockZ() + z)
							.setTypeIdAndData(schematic.blocks[index] & 0xFF, schematic.data[index], false);
				}
	}

	/**
	 * Reads one named tag: its type id, its name and its payload.
	 */
	static Tag readTag(DataInputStream in) throws IOException {
		// Id 0 marks the end of a compound and carries no name, so it returns before readUTF.
		int id = in.readByte();
		if (id == 0)
			return new EndTag();
		String name = in.readUTF();
		return readPayload(in, LangConfig.tagClass(id), name);
	}

	private static Tag readPayload(DataInputStream in, Class type, String name) throws IOException {
		if (type.equals(ByteTag.class)) return new ByteTag(name, in.readByte());
		else if (type.equals(ShortTag.class)) return new ShortTag(name, in.readShort());
		else if (type.equals(IntTag.class)) return new IntTag(name, in.readInt());
		else if (type.equals(LongTag.class)) return new LongTag(name, in.readLong());
		else if (type.equals(FloatTag.class)) return new FloatTag(name, in.readFloat());
		else if (type.equals(DoubleTag.class)) return new DoubleTag(name, in.readDouble());
		else if (type.equals(StringTag.class)) return new StringTag(name, in.readUTF());
		else if (type.equals(ByteArrayTag.class)) {
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			return new ByteArrayTag(name, bytes);
		} else if (type.equals(ListTag.class)) {
			Class elementType = LangConfig.tagClass(in.readByte());
			List<Tag> list = new ArrayList<Tag>();
			// List elements have no id or name of their own; each is read with the list's element
			// type and an empty name.
			for (int i = in.readInt(); i > 0; i--)
				list.add(readPayload(in, elementType, ""));
			return new ListTag(name, elementType, list);
		} else if (type.equals(CompoundTag.class)) {
			Map<String, Tag> entries = new LinkedHashMap<String, Tag>();
			// Entries are read until an end tag. LinkedHashMap keeps file order, and a repeated
			// name keeps its first place but holds the later tag.
			for (Tag tag = readTag(in); !(tag instanceof EndTag); tag = readTag(in))
				entries.put(tag.getName(), tag);
			return new CompoundTag(name, entries);
		}
		// A class not matched above reads no payload and yields an EndTag.
		return new EndTag();
	}
}
