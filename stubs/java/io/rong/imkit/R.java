/*
 * Replaces the resource class io.rong.imkit.R of the RongCloud IM kit, for the one id the app reads
 * through it. Plain stand-in (part of the local IM stand-in): the kit's resources merge into the app's,
 * so its ids are the app's ids.
 */
package io.rong.imkit;

public final class R {
    public static final class id {
        public static final int button1 = com.lanlanix.dhome.R.id.button1;
    }
}
