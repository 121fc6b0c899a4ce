// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration kept as block-style YAML (through SnakeYAML). */
public class YamlConfiguration extends FileConfiguration {
	/** The map key that holds the class name of a {@link ConfigurationSerializable} value. */
	public static final String SERIALIZED_TYPE_KEY = "==";

	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setIndent(2);
		dumper.setWidth(Integer.MAX_VALUE);
		dumper.setAllowUnicode(true);
		LoaderOptions loader = new LoaderOptions();
		loader.setCodePointLimit(Integer.MAX_VALUE);
		loader.setMaxAliasesForCollections(Integer.MAX_VALUE);
		yaml = new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
	}

	/** A configuration read from file; a missing or unreadable file gives an empty one (the latter is logged). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// a missing file is an empty configuration
		} catch (IOException | InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	/** A configuration read from reader; unreadable text gives an empty one (logged). */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", e);
		}
		return config;
	}

	@Override
	public String saveToString() {
		String header = options().header();
		if (header == null && options().copyHeader() && getDefaults() instanceof FileConfiguration defaults) {
			header = defaults.options().header();
		}
		StringBuilder text = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\n", -1)) {
				text.append(line.isEmpty() ? "#" : "# " + line).append('\n');
			}
			text.append('\n');
		}
		String dump = yaml.dump(toYaml(this));
		return text.append(dump.equals("{}\n") ? "" : dump).toString();
	}

	/** Adds the YAML text's values to this configuration; its leading '#' lines become the header. */
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			input = fromYaml(yaml.load(contents));
		} catch (YAMLException | IllegalArgumentException e) {
			throw new InvalidConfigurationException(e);
		}
		if (input != null && !(input instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		StringBuilder header = new StringBuilder();
		for (String line : contents.split("\r?\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() > 0 ? "\n" : "").append(line.substring(line.startsWith("# ") ? 2 : 1));
		}
		if (header.length() > 0) {
			options().header(header.toString());
		}
		if (input != null) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
				set(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}

	/** Turns sections, serializable objects, arrays and collections into plain maps and lists. */
	private static Object toYaml(Object value) {
		if (value instanceof ConfigurationSection section) {
			return toYaml(section.getValues(false));
		}
		if (value instanceof ConfigurationSerializable serializable) {
			Map<String, Object> result = new LinkedHashMap<>();
			// Always the class name here; Bukkit writes the alias set by @SerializableAs when the
			// class has one.
			result.put(SERIALIZED_TYPE_KEY, value.getClass().getName());
			result.putAll(serializable.serialize());
			return toYaml(result);
		}
		if (value instanceof Map<?, ?> map) {
			Map<Object, Object> result = new LinkedHashMap<>();
			map.forEach((k, v) -> result.put(k, toYaml(v)));
			return result;
		}
		if (value instanceof Object[] array) {
			value = Arrays.asList(array);
		}
		if (value instanceof Collection<?> collection) {
			List<Object> result = new ArrayList<>();
			collection.forEach(v -> result.add(toYaml(v)));
			return result;
		}
		return value;
	}

	/** Turns maps holding {@link #SERIALIZED_TYPE_KEY} back into objects, innermost first. */
	private static Object fromYaml(Object value) {
		if (value instanceof Map<?, ?> map) {
			Map<String, Object> result = new LinkedHashMap<>();
			map.forEach((k, v) -> result.put(String.valueOf(k), fromYaml(v)));
			Object type = result.remove(SERIALIZED_TYPE_KEY);
			return type == null ? result : deserialize(String.valueOf(type), result);
		}
		if (value instanceof List<?> list) {
			List<Object> result = new ArrayList<>();
			list.forEach(v -> result.add(fromYaml(v)));
			return result;
		}
		return value;
	}

	/** Calls the named class's {@code public static deserialize(Map<String, Object>)}. */
	private static Object deserialize(String className, Map<String, Object> values) {
		try {
			Class<?> type;
			try {
				type = Class.forName(className, true, YamlConfiguration.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
			}
			// Only a public static deserialize(Map) is tried here; Bukkit also tries valueOf(Map),
			// a constructor taking a Map, and registered aliases.
			Method method = type.getMethod("deserialize", Map.class);
			if (!Modifier.isStatic(method.getModifiers())) {
				throw new IllegalArgumentException(className + ".deserialize(Map) is not static");
			}
			return method.invoke(null, values);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
			throw new IllegalArgumentException("Cannot deserialize " + className, e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Cannot deserialize " + className, e.getCause());
		}
	}
}
