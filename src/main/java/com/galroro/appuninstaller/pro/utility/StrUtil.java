package com.galroro.appuninstaller.pro.utility;

public class StrUtil {
    /**
     * The whole part of a stored or measured number, e.g. 46.9 gives 46.
     */
    public static int parseInt(Number value)
    {
        return value.intValue();
    }
}
