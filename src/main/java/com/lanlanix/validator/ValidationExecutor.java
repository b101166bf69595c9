/*
 * Abstract validator base whose subclasses accept or reject a string value in doValidate.
 */
package com.lanlanix.validator;

import android.content.Context;

import com.lanlanix.util.ValidationUtil;

public abstract class ValidationExecutor extends ValidationUtil {
    public abstract boolean doValidate(Context context, String value);
}
