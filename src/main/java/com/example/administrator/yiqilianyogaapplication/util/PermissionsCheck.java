package com.example.administrator.yiqilianyogaapplication.util;

import java.util.Arrays;
import java.util.List;

public class PermissionsCheck {

    /**
     * True when the two comma-separated code lists share a code, e.g. a role code and the code an
     * entry needs (either order).
     */
    public static boolean isAllow(String codes, String otherCodes) {
        if (StringUtil.isEmpty(codes) || StringUtil.isEmpty(otherCodes)) {
            return false;
        }
        List<String> list = Arrays.asList(otherCodes.replace(" ", "").split(","));
        for (String code : codes.replace(" ", "").split(",")) {
            if (list.contains(code)) {
                return true;
            }
        }
        return false;
    }
}
