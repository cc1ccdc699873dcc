package com.lorvaria.compat.jade;

import com.lorvaria.block.SolarPanelBlock;
import com.lorvaria.blockentity.SolarPanelBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade plugin — shows solar panel stats in the tooltip when looking at a panel.
 * Displays: stored energy, efficiency (including 2x bonus), pollution, wet state.
 */
@WailaPlugin
public class SolarJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        // Server side: the provider writes tooltip data only for SolarPanelBlockEntity.
        registration.registerBlockDataProvider(SolarPanelJadeProvider.INSTANCE, SolarPanelBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Client side: the tooltip is drawn for SolarPanelBlock. Both registrations use INSTANCE,
        // so the server data and the client component share one UID.
        registration.registerBlockComponent(SolarPanelJadeProvider.INSTANCE, SolarPanelBlock.class);
    }
}
