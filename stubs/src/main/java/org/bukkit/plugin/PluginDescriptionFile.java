// Stand-in for the Bukkit type of the same name.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API type of the same name: name, version, main, commands and permissions of a plugin.yml. */
public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
	private final List<Permission> permissions = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		// A missing key gives the text "null"; Bukkit throws InvalidDescriptionException instead.
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		Object cmds = map.get("commands");
		if (cmds instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) cmds).entrySet()) {
				commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : Collections.emptyMap());
			}
		}
		Object perms = map.get("permissions");
		if (perms instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) perms).entrySet()) {
				Object def = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("default") : null;
				permissions.add(new Permission(e.getKey(), def == null ? PermissionDefault.OP : PermissionDefault.getByName(String.valueOf(def))));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** Each declared command with its plugin.yml keys (aliases, usage, permission...). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	public List<Permission> getPermissions() {
		return permissions;
	}
}
