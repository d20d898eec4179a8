/*
 * Resolves resource ids by reflection: each typed getter reads the static field of that name in
 * the nested R class for its resource type. For example, getStringIdByName("gpa_login_welcome")
 * reads R$string.gpa_login_welcome of the set package.
 */
package com.lanrelor.publisher.core.helper;

import com.lanrelor.publisher.utils.PublishLog;

/**
 * Looks resource ids up by name in the generated R of the package given to initPackageName.
 */
public class RViewHelper {

    private static String packageName;

    public static void initPackageName(String pkgName) {
        packageName = pkgName;
    }

    public static int getStringIdByName(String name) {
        return getIdByName("string", name);
    }

    public static int getLayoutIdByName(String name) {
        return getIdByName("layout", name);
    }

    public static int getViewIdByName(String name) {
        return getIdByName("id", name);
    }

    public static int getDrawableIdByName(String name) {
        return getIdByName("drawable", name);
    }

    public static int getAnimIdByName(String name) {
        return getIdByName("anim", name);
    }

    public static int getDimenIdByName(String name) {
        return getIdByName("dimen", name);
    }

    private static int getIdByName(String type, String name) {
        try {
            // initPackageName must run first, because with no package the class name starts with
            // "null" and the lookup fails. Any failure logs and returns 0, which is no valid
            // resource id.
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            PublishLog.error(String.format("resource not found: %s/%s in %s", type, name, packageName));
            return 0;
        }
    }
}
