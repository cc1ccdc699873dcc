// Stand-in for Jade's IElement: one drawn piece of a tooltip.
package snownee.jade.api.ui;

public interface IElement {}
