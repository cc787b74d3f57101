/*
 * Behaves exactly as MyWebviewActivity, under its own class name.
 */
package com.cysavex.wnrli.ui.web;

import com.cysavex.wnrli.MyWebviewActivity;

public class Mh5webActivity extends MyWebviewActivity {
}
