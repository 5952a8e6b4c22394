/*
 * Loads the language YAML file the same way FieldsConfig loads fields: a missing file is replaced
 * by the bundled lang.yml, and a corrupt or unreadable file disables the plugin. The class also
 * has three static lookups that tie each of the eleven tag classes to its text label and to a
 * number from 0 to 10.
 */
package TorteRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import main.Main;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangConfig {
	
	private File file;
	private FileConfiguration config;
	private File getFile() {
		return file;
	}

	public LangConfig(Main plugin, File file) {
		this.file = file;
		config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			plugin.getLogger().info("No language file found! Creating default one...");
			// With replace false, an existing lang.yml is kept. The copy is then loaded.
			plugin.saveResource("lang.yml", false);
			config = YamlConfiguration.loadConfiguration(file);
		} catch (InvalidConfigurationException e) {
			// The constructor carries on after disabling, so config stays the empty
			// YamlConfiguration and "language file loaded!" is still logged.
			plugin.getLogger().info("Corrupted language file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		} catch (IOException e) {
			plugin.getLogger().info("IOException while loading language file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		}
		plugin.getLogger().info("language file loaded!");
	}

	public final FileConfiguration getConfig() {
		return config;
	}

	public final String getString(String path) {
		return config.getString(path);
	}

	/**
	 * Returns the label each tag's own toString starts with, for example ListTag gives "TAG_List".
	 * Matching uses exact class equality, so Tag itself or any other class throws
	 * IllegalArgumentException, and a null argument throws NullPointerException.
	 */
	public static String tagName(Class tagClass) {
		if (tagClass.equals(ByteArrayTag.class)) return "TAG_Byte_Array";
		else if (tagClass.equals(ByteTag.class)) return "TAG_Byte";
		else if (tagClass.equals(CompoundTag.class)) return "TAG_Compound";
		else if (tagClass.equals(DoubleTag.class)) return "TAG_Double";
		else if (tagClass.equals(EndTag.class)) return "TAG_End";
		else if (tagClass.equals(FloatTag.class)) return "TAG_Float";
		else if (tagClass.equals(IntTag.class)) return "TAG_Int";
		else if (tagClass.equals(ListTag.class)) return "TAG_List";
		else if (tagClass.equals(LongTag.class)) return "TAG_Long";
		else if (tagClass.equals(ShortTag.class)) return "TAG_Short";
		else if (tagClass.equals(StringTag.class)) return "TAG_String";
		else throw new IllegalArgumentException("Invalid tag classs (" + tagClass.getName() + ").");
	}
	/**
	 * tagClass is the inverse of this mapping for all eleven classes, so tagClass(tagId(c))
	 * returns c. For example, LongTag gives 4 and 4 gives LongTag back, so the two switches must
	 * be changed together.
	 */
	public static int tagId(Class tagClass) {
		if (tagClass.equals(ByteArrayTag.class)) return 7;
		else if (tagClass.equals(ByteTag.class)) return 1;
		else if (tagClass.equals(CompoundTag.class)) return 10;
		else if (tagClass.equals(DoubleTag.class)) return 6;
		else if (tagClass.equals(EndTag.class)) return 0;
		else if (tagClass.equals(FloatTag.class)) return 5;
		else if (tagClass.equals(IntTag.class)) return 3;
		else if (tagClass.equals(ListTag.class)) return 9;
		else if (tagClass.equals(LongTag.class)) return 4;
		else if (tagClass.equals(ShortTag.class)) return 2;
		else if (tagClass.equals(StringTag.class)) return 8;
		else throw new IllegalArgumentException("Invalid tag classs (" + tagClass.getName() + ").");
	}
	/**
	 * Any id outside 0 to 10, such as -1 or 11, throws IllegalArgumentException instead of
	 * returning null.
	 */
	public static Class tagClass(int id) {
		switch(id) {
			case 0: return EndTag.class;
			case 1: return ByteTag.class;
			case 2: return ShortTag.class;
			case 3: return IntTag.class;
			case 4: return LongTag.class;
			case 5: return FloatTag.class;
			case 6: return DoubleTag.class;
			case 7: return ByteArrayTag.class;
			case 8: return StringTag.class;
			case 9: return ListTag.class;
			case 10: return CompoundTag.class;
			default: throw new IllegalArgumentException("Invalid tag type : " + id + ".");
		}
	}

	/**
	 * This no-argument constructor is private, so other classes can create a LangConfig only
	 * through the file-loading constructor.
	 */
	private LangConfig() {}
}
