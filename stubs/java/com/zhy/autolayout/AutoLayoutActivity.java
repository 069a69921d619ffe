/*
 * Plain stand-in for AutoLayout's AutoLayoutActivity (not served by any registry): an
 * AppCompatActivity whose layouts are used as written, without scaling to the design size.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
