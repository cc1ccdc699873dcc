// Stand-in for Jade's IPluginConfig: the mod reads nothing from it.
package snownee.jade.api.config;

public interface IPluginConfig {}
