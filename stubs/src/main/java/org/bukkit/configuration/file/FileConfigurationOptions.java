// Stand-in for the server API: written from the plug-in's calls, not the real server.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration config;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    /** With true, every default that is not set yet becomes a real value now. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) {
            config.copyDefaults();
        }
        return this;
    }
}
