// Stand-in for Jade's ITooltip: records each line added, as text.
package snownee.jade.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    void add(Component component);
    void add(IElement element);

    /** A tooltip that keeps its lines as text. */
    static ITooltip recording(List<String> lines) {
        return new ITooltip() {
            @Override public void add(Component component) { lines.add(component.getString()); }
            @Override public void add(IElement element) { lines.add(element.toString()); }
        };
    }
}
