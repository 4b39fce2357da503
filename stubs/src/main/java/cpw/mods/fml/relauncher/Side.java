// Stand-in for the older FML's game sides (not FML's code).
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
