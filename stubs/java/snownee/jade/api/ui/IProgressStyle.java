// Stand-in for Jade's IProgressStyle.
package snownee.jade.api.ui;

public interface IProgressStyle {
    IProgressStyle color(int foreground, int background);
    IProgressStyle textColor(int color);
}
