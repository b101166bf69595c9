/*
 * Declares an empty Activity with no behaviour of its own.
 */
package com.lanlanix.library;

import android.app.Activity;

public class CaseActivity extends Activity{
}
