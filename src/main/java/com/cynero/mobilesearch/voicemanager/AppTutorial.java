package com.cynero.mobilesearch.voicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run tutorial: a short text on what the app does. Its button records the tutorial as
 * finished and opens Start.
 */
public class AppTutorial extends AppCompatActivity {
    Button tutorialDoneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tutorial);

        tutorialDoneBtn = findViewById(R.id.tutorialDoneBtn);
        tutorialDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finished flag is saved before Start opens, so from then on Splash goes
                // straight to Start instead of this tutorial.
                new TutorialHandler(AppTutorial.this).setTutorialState(true);
                startActivity(new Intent(AppTutorial.this, Start.class));
            }
        });
    }
}
