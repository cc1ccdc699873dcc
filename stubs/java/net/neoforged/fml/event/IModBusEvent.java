// Stand-in for FML's IModBusEvent: marks the events the mod bus carries.
package net.neoforged.fml.event;

public interface IModBusEvent {}
