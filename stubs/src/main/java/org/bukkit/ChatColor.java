/* Stand-in for the server: only what IxteBex calls. */
package org.bukkit;

public enum ChatColor {
    RED('c'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
