/*
 * Checks a text as an e-mail address by handing it to ValidationUtil.isEmail.
 */
package com.lanlanix.fire.testers;

import com.lanlanix.util.ValidationUtil;

/** Passes an e-mail address (name@domain.tld). */
public class EmailTester extends Tester {
    @Override
    public boolean test(String content) {
        return ValidationUtil.isEmail(content);
    }
}
