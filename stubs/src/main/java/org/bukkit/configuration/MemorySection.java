// Stand-in for the Bukkit type of the same name.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section kept in memory: an insertion-ordered map whose section values are child sections. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final Configuration root;
	private final ConfigurationSection parent;
	private final String path;
	private final String fullPath;

	/** Creates a root section; only a {@link Configuration} may call this. */
	protected MemorySection() {
		if (!(this instanceof Configuration)) {
			throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
		}
		this.root = (Configuration) this;
		this.parent = null;
		this.path = "";
		this.fullPath = "";
	}

	protected MemorySection(ConfigurationSection parent, String path) {
		this.root = parent.getRoot();
		this.parent = parent;
		this.path = path;
		this.fullPath = createPath(parent, path);
	}

	/** The path of key inside section, from the section's root. */
	public static String createPath(ConfigurationSection section, String key) {
		String prefix = section.getCurrentPath();
		return prefix.isEmpty() ? key : prefix + "." + key;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> result = new LinkedHashSet<>();
		ConfigurationSection defaults = getDefaultSection();
		if (defaults != null && root.options().copyDefaults()) {
			result.addAll(defaults.getKeys(deep));
		}
		mapChildren(result, null, this, "", deep);
		return result;
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<>();
		ConfigurationSection defaults = getDefaultSection();
		if (defaults != null && root.options().copyDefaults()) {
			result.putAll(defaults.getValues(deep));
		}
		mapChildren(null, result, this, "", deep);
		return result;
	}

	private static void mapChildren(Set<String> keys, Map<String, Object> values, MemorySection section, String prefix, boolean deep) {
		for (Map.Entry<String, Object> entry : section.map.entrySet()) {
			String key = prefix + entry.getKey();
			if (keys != null) {
				keys.add(key);
			} else {
				values.put(key, entry.getValue());
			}
			if (deep && entry.getValue() instanceof MemorySection) {
				mapChildren(keys, values, (MemorySection) entry.getValue(), key + ".", true);
			}
		}
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public boolean isSet(String path) {
		return root.options().copyDefaults() ? contains(path) : get(path, null) != null;
	}

	@Override
	public String getCurrentPath() {
		return fullPath;
	}

	@Override
	public String getName() {
		return path;
	}

	@Override
	public Configuration getRoot() {
		return root;
	}

	@Override
	public ConfigurationSection getParent() {
		return parent;
	}

	@Override
	public Object get(String path) {
		return get(path, getDefault(path));
	}

	@Override
	public Object get(String path, Object def) {
		if (path.isEmpty()) {
			return this;
		}
		// The separator is always '.', where Bukkit takes it from the root's options.
		int dot = path.lastIndexOf('.');
		// Unlike Bukkit, whose lookup of each parent can create one found only in the defaults,
		// this walk never creates a section.
		MemorySection section = dot < 0 ? this : walk(path.substring(0, dot), false);
		Object value = section == null ? null : section.map.get(path.substring(dot + 1));
		return value == null ? def : value;
	}

	/** The section at path below this one, creating missing (or replacing non-section) parts when create is set. */
	private MemorySection walk(String path, boolean create) {
		MemorySection section = this;
		for (String key : path.split("\\.", -1)) {
			Object child = section.map.get(key);
			if (!(child instanceof MemorySection)) {
				if (!create) {
					return null;
				}
				child = new MemorySection(section, key);
				section.map.put(key, child);
			}
			section = (MemorySection) child;
		}
		return section;
	}

	@Override
	public void set(String path, Object value) {
		// An empty path is stored under the key "" here, where Bukkit rejects it with
		// IllegalArgumentException.
		int dot = path.lastIndexOf('.');
		String key = path.substring(dot + 1);
		MemorySection section = dot < 0 ? this : walk(path.substring(0, dot), value != null);
		if (section == null) {
			return;
		}
		if (value == null) {
			section.map.remove(key);
		} else if (value instanceof Map) {
			section.createSection(key, (Map<?, ?>) value);
		} else if (value instanceof ConfigurationSection) {
			section.createSection(key, ((ConfigurationSection) value).getValues(false));
		} else {
			section.map.put(key, value);
		}
	}

	@Override
	public ConfigurationSection createSection(String path) {
		int dot = path.lastIndexOf('.');
		String key = path.substring(dot + 1);
		MemorySection section = dot < 0 ? this : walk(path.substring(0, dot), true);
		MemorySection result = new MemorySection(section, key);
		section.map.put(key, result);
		return result;
	}

	@Override
	public ConfigurationSection createSection(String path, Map<?, ?> map) {
		ConfigurationSection section = createSection(path);
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			section.set(String.valueOf(entry.getKey()), entry.getValue());
		}
		return section;
	}

	@Override
	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def == null ? null : def.toString());
	}

	@Override
	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? def : value.toString();
	}

	@Override
	public int getInt(String path) {
		return getInt(path, getDefault(path) instanceof Number n ? n.intValue() : 0);
	}

	@Override
	public int getInt(String path, int def) {
		return get(path, def) instanceof Number n ? n.intValue() : def;
	}

	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, getDefault(path) instanceof Boolean b && b);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		return get(path, def) instanceof Boolean b ? b : def;
	}

	@Override
	public double getDouble(String path) {
		return getDouble(path, getDefault(path) instanceof Number n ? n.doubleValue() : 0);
	}

	@Override
	public double getDouble(String path, double def) {
		return get(path, def) instanceof Number n ? n.doubleValue() : def;
	}

	@Override
	public long getLong(String path) {
		return getLong(path, getDefault(path) instanceof Number n ? n.longValue() : 0);
	}

	@Override
	public long getLong(String path, long def) {
		return get(path, def) instanceof Number n ? n.longValue() : def;
	}

	@Override
	public List<?> getList(String path) {
		return getList(path, getDefault(path) instanceof List<?> l ? l : null);
	}

	@Override
	public List<?> getList(String path, List<?> def) {
		return get(path, def) instanceof List<?> l ? l : def;
	}

	/** The list at path with its text, number, boolean and character elements as strings; other elements are left out. */
	@Override
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object element : list) {
				// Bukkit keeps only strings and primitive wrappers, so other Number types such as
				// BigInteger are kept here but dropped there.
				if (element instanceof String || element instanceof Number || element instanceof Boolean || element instanceof Character) {
					result.add(String.valueOf(element));
				}
			}
		}
		return result;
	}

	/** The section at path; a section found only in the defaults is created here (empty) and returned. */
	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		if (value != null) {
			return value instanceof ConfigurationSection s ? s : null;
		}
		return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	@Override
	public void addDefault(String path, Object value) {
		// Bukkit throws UnsupportedOperationException when this section is its own root; here the
		// call goes to the root regardless.
		root.addDefault(createPath(this, path), value);
	}

	/** The value at path in the root's defaults, or null. */
	protected Object getDefault(String path) {
		Configuration defaults = root.getDefaults();
		return defaults == null ? null : defaults.get(createPath(this, path));
	}

	/** The section matching this one in the root's defaults, or null. */
	public ConfigurationSection getDefaultSection() {
		Configuration defaults = root.getDefaults();
		return defaults == null ? null : defaults.getConfigurationSection(fullPath);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
	}
}
