/*
 * String checks shared by the salary applications; null and "" are both empty.
 */
package kd.swc.hsbp.common.util;

/**
 * <p>
 * 字符串工具
 * </p>
 */

public class SWCStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
