/*
 * Gives each NetworkMonitor.NetworkType a case number from 1 to 4, stored at the type's ordinal,
 * so code can switch on a network type.
 */
package app.cruise;

import app.log.NetworkMonitor;

public final class NetworkTypeSwitchMap {
    // maps the ordinal of each network type to its switch case index
    public static final int[] $SwitchMap$app$network$NetworkUtils$NetworkType = new int[NetworkMonitor.NetworkType.values().length];

    static {
        // The array is sized from values(), so any type not assigned here keeps the value 0.
        $SwitchMap$app$network$NetworkUtils$NetworkType[NetworkMonitor.NetworkType.TYPE_UNKNOWN.ordinal()] = 1;
        $SwitchMap$app$network$NetworkUtils$NetworkType[NetworkMonitor.NetworkType.TYPE_2G.ordinal()] = 2;
        $SwitchMap$app$network$NetworkUtils$NetworkType[NetworkMonitor.NetworkType.TYPE_3G.ordinal()] = 3;
        $SwitchMap$app$network$NetworkUtils$NetworkType[NetworkMonitor.NetworkType.TYPE_4G.ordinal()] = 4;
    }

}
