/*
 * Declares an AppCompatActivity subclass that adds no fields, methods or overrides.
 */
package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
}
