/*
 * Wires two buttons on the activity_main layout to explicit intents, one per target screen. It
 * keeps no other state, and neither target returns a result to this screen.
 */
package com.cynero.mobilesearch.voicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen, opened by Start and by the greeting notification: opens the map screen and the
 * speech-to-text screen.
 */
public class MainActivity extends AppCompatActivity {
    Button mapsbtn, speakbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both ids must be in activity_main. findViewById returns null for a missing id, and the
        // setOnClickListener calls below would then throw.
        mapsbtn = findViewById(R.id.mapsbtn);
        speakbtn = findViewById(R.id.speakbtn);

        mapsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MapsActivity.class));
            }
        });

        speakbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SpeackToWrite.class));
            }
        });
    }
}
