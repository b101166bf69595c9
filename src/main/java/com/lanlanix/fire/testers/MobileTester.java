package com.lanlanix.fire.testers;

import com.lanlanix.util.ValidationUtil;

/** Passes an 11-digit mainland mobile number (1, then 3 to 9, then nine digits). */
public class MobileTester extends Tester {
    @Override
    public boolean test(String content) {
        return ValidationUtil.isMobile(content);
    }
}
