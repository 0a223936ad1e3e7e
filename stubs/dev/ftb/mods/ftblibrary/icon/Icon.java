// Stand-in for FTB Library's Icon: an icon named by its texture id; this host draws no quest screens, so it is only named.
package dev.ftb.mods.ftblibrary.icon;

public final class Icon {
    private final String id;

    private Icon(String id) {
        this.id = id;
    }

    public static Icon getIcon(String id) {
        return new Icon(id);
    }
}
