/*
 * Maps the lowercase device brand to the package and activity of that vendor's auto-start settings
 * screen, and launches the screen when a mapping exists. getCheckBrand lets callers decide whether
 * to offer the option before getAutoStartPermission opens it.
 */
package br.biblia.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** Abre a tela de "início automático" dos fabricantes que bloqueiam alarmes e notificações em segundo plano. */
public class AutoStartHelper {

    /**
     * Created eagerly; the class keeps no per-instance state, so every caller shares this object.
     */
    private static final AutoStartHelper instancia = new AutoStartHelper();
    private static final Map<String, String[]> TELAS = new HashMap<>();

    static {
        TELAS.put("xiaomi", new String[]{"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"});
        // Some brand keys reuse the same array and open the same screen.
        TELAS.put("redmi", TELAS.get("xiaomi"));
        TELAS.put("poco", TELAS.get("xiaomi"));
        TELAS.put("oppo", new String[]{"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"});
        TELAS.put("vivo", new String[]{"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"});
        TELAS.put("huawei", new String[]{"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"});
        TELAS.put("honor", TELAS.get("huawei"));
        TELAS.put("letv", new String[]{"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"});
        TELAS.put("asus", new String[]{"com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"});
    }

    public static AutoStartHelper getInstance() {
        return instancia;
    }

    private String marca() {
        // Lowercased to match the map's lowercase keys; a null brand becomes "", which has no
        // entry.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    /** true quando o aparelho é de um fabricante com tela própria de início automático. */
    public boolean getCheckBrand() {
        return TELAS.containsKey(marca());
    }

    public void getAutoStartPermission(Context context) {
        String[] tela = TELAS.get(marca());
        // Brands without an entry do nothing.
        if (tela == null) return;
        try {
            // NEW_TASK lets a non-Activity context start the screen.
            context.startActivity(new Intent().setComponent(new ComponentName(tela[0], tela[1]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // A device lacking that component throws when started; the exception is logged and
            // ignored.
            e.printStackTrace();
        }
    }
}
