/*
 * Masks a name, keeping its first character and, for names over two characters, its last.
 */
package com.lanlanix.util;

public class UsernameEncryptUtil {
    /**
     * 姓名加密，保留首字，姓名数大于2时同时保留末字，其余以“***”代替。
     */
    public static String EncryptName(String name) {
        StringBuffer sb = new StringBuffer();
        // For example, "AB" becomes "A***" and "ABC" becomes "A***C". An empty name throws in
        // substring(0, 1).
        if (name.length() <= 2) {
            sb.append(name.substring(0, 1)).append("***");
        } else {
            sb.append(name.substring(0, 1)).append("***").append(name.substring(name.length() - 1, name.length()));
        }
        return sb.toString();
    }
}
