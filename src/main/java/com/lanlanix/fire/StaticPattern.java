package com.lanlanix.fire;

import com.lanlanix.fire.testers.ChineseOrMixTester;
import com.lanlanix.fire.testers.EmailTester;
import com.lanlanix.fire.testers.MobileTester;
import com.lanlanix.fire.testers.RequiredTester;
import com.lanlanix.fire.testers.Tester;

/**
 * Patterns that check a text on its own. setMessage replaces the message shown as the field's
 * error when the check fails (the enum keeps it, as every caller sets it before adding).
 */
public enum StaticPattern {
    Required(new RequiredTester(), "此项不能为空"),
    Mobile(new MobileTester(), "请输入正确的手机号码"),
    Email(new EmailTester(), "请输入正确的邮箱地址"),
    ONLYCHINESEORMIX(new ChineseOrMixTester(), "只能输入中文或中英文");

    private final Tester tester;
    private String message;
    private int messageId;

    StaticPattern(Tester tester, String message) {
        this.tester = tester;
        this.message = message;
    }

    public StaticPattern setMessage(String message) {
        this.message = message;
        this.messageId = 0;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    boolean test(String text) {
        return tester.test(text);
    }
}
