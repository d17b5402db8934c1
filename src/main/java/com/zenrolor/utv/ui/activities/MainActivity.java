package com.zenrolor.utv.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder for the main screen (written in the start issue); the notification opens it.
 */
public class MainActivity extends AppCompatActivity {
}
