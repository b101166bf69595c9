/*
 * Replaces Umeng push's enable callback (no registry serves it).
 * Part of the plain stand-in: see PushAgent.java.
 */
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String result, String message);
}
