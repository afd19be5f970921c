/*
 * Turns speech into editable text: tapping the voice button launches the platform speech
 * recognizer with the language code held in setlanguage, and onActivityResult appends the first
 * recognized phrase to the edit field. Copy, erase-last-character, clear and share buttons then
 * act on that field. Each of these handlers first resets all five button backgrounds, so only the
 * pressed one shows its selected drawable. Tapping the language label opens a dialog whose OK
 * handler maps the checked radio button to a display name and a language code. The code is read
 * only when the next recognition request is built, so a change affects later requests, not one
 * already running.
 */
package com.cynero.mobilesearch.voicemanager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class SpeackToWrite extends AppCompatActivity {

        /**
         * Every click handler sets all five backgrounds, giving the pressed button its _sel
         * drawable and the other four their plain drawable, so exactly one button looks selected
         * after any tap.
         */
        ImageButton copybtn, voicebtn, cutbtn, deltbtn, sharebtn;
        EditText writTextedt;
        TextView langNametxt;
        Dialog infodailogbx;
        RadioGroup langGroupbtn;
        /**
         * These fields are re-bound to the views of a fresh dialog each time LanguageDailogBox
         * runs, so their ids are only meaningful inside that dialog's OK handler.
         */
        RadioButton arabicRDbtn, chinesRDbtn, frenchRDbtn, engRDbtn, russianRDbtn, germanRDbtn, turkishRDbtn,
        bengalibtn,persianbtn,hindibtn,icelandicbtn,italianbtn,kazakhbtn,koreanbtn,japanesebtn,urdubtn,swedishbtn;
        /**
         * Id of the radio button checked at the last OK press; it is put back into the group each
         * time the dialog is rebuilt, so the earlier choice shows as checked.
         */
        int radiobuttonid = 0;
        String langaugeName = "English";
        /**
         * Language code sent as EXTRA_LANGUAGE with each recognition request; it starts as English
         * and is changed only by the dialog's OK handler.
         */
        String setlanguage = "en";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The ad SDK is set up before the layout is inflated, with automatic interstitials
            // turned off; ads in this screen come from the explicit showAd and onBackPressed
            // calls.
            StartAppSDK.init(this, getString(R.string.startapp_id), true);
            StartAppAd.disableAutoInterstitial();
            setContentView(R.layout.activity_navigation);

            copybtn = findViewById(R.id.copybtn);
            voicebtn = findViewById(R.id.voicebtn);
            cutbtn = findViewById(R.id.cutbtn);
            deltbtn = findViewById(R.id.deltbtn);
            sharebtn = findViewById(R.id.sharebtn);
            writTextedt = findViewById(R.id.writTextedt);
            langNametxt = findViewById(R.id.langNametxt);

            // The label only opens the dialog here; its text is rewritten by the dialog's OK
            // handler once a language is confirmed.
            langNametxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LanguageDailogBox();
                }
            });


            //Copy Button
            copybtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    copybtn.setBackgroundResource(R.drawable.copytext_sel);
                    voicebtn.setBackgroundResource(R.drawable.voicess);
                    cutbtn.setBackgroundResource(R.drawable.erasetext);
                    deltbtn.setBackgroundResource(R.drawable.delete);
                    sharebtn.setBackgroundResource(R.drawable.sharetext);
                    String  tts = writTextedt.getText().toString();
                    // An empty field only shows a toast and leaves the clipboard as it was; the ad
                    // call below runs in both cases.
                    if (tts.isEmpty()){
                        Toast.makeText(SpeackToWrite.this,"Empty",Toast.LENGTH_SHORT).show();
                    }else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Replaces the primary clip with the whole field text under the label
                        // "text".
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", tts));
                        Toast.makeText(SpeackToWrite.this,"Copy to clipboard",Toast.LENGTH_SHORT).show();
                    }
                    StartAppAd.showAd(SpeackToWrite.this);
                }

            });

            // VoiceButton
            voicebtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    copybtn.setBackgroundResource(R.drawable.copytext);
                    voicebtn.setBackgroundResource(R.drawable.voice_sel);
                    cutbtn.setBackgroundResource(R.drawable.erasetext);
                    deltbtn.setBackgroundResource(R.drawable.delete);
                    sharebtn.setBackgroundResource(R.drawable.sharetext);

                    // Request code 1 must match the check in onActivityResult, otherwise the
                    // recognized text is never applied.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, setlanguage);
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to write");
                    // Devices without a recognizer activity throw ActivityNotFoundException from
                    // startActivityForResult; catching it turns that into a toast instead of a
                    // crash.
                    try {
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SpeackToWrite.this,"Speech recognition is not available",Toast.LENGTH_SHORT).show();
                    }
                }

            });

            //Cut Button
            cutbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    copybtn.setBackgroundResource(R.drawable.copytext);
                    voicebtn.setBackgroundResource(R.drawable.voicess);
                    cutbtn.setBackgroundResource(R.drawable.erasetext_sel);
                    deltbtn.setBackgroundResource(R.drawable.delete);
                    sharebtn.setBackgroundResource(R.drawable.sharetext);

                    // Works like a backspace: for "abc" the length is 3, delete(2, 3) removes the
                    // last character and leaves "ab".
                    int length = writTextedt.getText().length();

                    // The guard is needed because on an empty field the range would be delete(-1,
                    // 0), which is out of bounds.
                    if (length > 0) {
                        writTextedt.getText().delete(length - 1,length);
                    }else {
                        Toast.makeText(SpeackToWrite.this,"Empty",Toast.LENGTH_SHORT).show();
                    }
                }

            });

            //Delete Button
            deltbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    copybtn.setBackgroundResource(R.drawable.copytext);
                    voicebtn.setBackgroundResource(R.drawable.voicess);
                    cutbtn.setBackgroundResource(R.drawable.erasetext);
                    deltbtn.setBackgroundResource(R.drawable.delete_sel);
                    sharebtn.setBackgroundResource(R.drawable.sharetext);

                    // Clears the whole field at once, unlike the cut button, which removes one
                    // character per tap.
                    writTextedt.setText("");
                    StartAppAd.showAd(SpeackToWrite.this);
                }

            });

            //Share Button
            sharebtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    copybtn.setBackgroundResource(R.drawable.copytext);
                    voicebtn.setBackgroundResource(R.drawable.voicess);
                    cutbtn.setBackgroundResource(R.drawable.erasetext);
                    deltbtn.setBackgroundResource(R.drawable.delete);
                    sharebtn.setBackgroundResource(R.drawable.sharetext_sel);

                    // The text goes out as EXTRA_TEXT of an ACTION_SEND intent; there is no empty
                    // check here, so an empty field is shared as an empty string.
                    String  tts = writTextedt.getText().toString();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                    sendIntent.putExtra("android.intent.extra.TEXT", tts);
                    // Wrapping in createChooser shows the app picker on every share instead of
                    // reusing a default handler.
                    startActivity(Intent.createChooser(sendIntent, "Messag"));
                }

            });

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a speech result for request 1 with RESULT_OK and non-null data is used; a
            // cancelled recognition leaves the text unchanged.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first entry of the returned candidate list is used; any other
                // candidates are ignored.
                String str = results.get(0);

                // append rather than setText, so each recognition adds to the existing text with
                // no separator: "hello" then "world" gives "helloworld".
                writTextedt.append(str);
            }
        }

        @Override
        public void onBackPressed() {

            // The ad SDK handles the back press first, then the default handling finishes the
            // activity.
            StartAppAd.onBackPressed(this);
            super.onBackPressed();

        }

        /**
         * Builds a new dialog on every call and binds the radio fields to its views. Cancel closes
         * it with no change. OK stores the checked id, updates the label and sets the language
         * code.
         */
        public void LanguageDailogBox() {

            infodailogbx = new Dialog(this);
            infodailogbx.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infodailogbx.setContentView(R.layout.language_dailog_box);
            infodailogbx.setTitle("Select Language");
            Button okButton = infodailogbx.findViewById(R.id.okbtn);
            Button cancelButton = infodailogbx.findViewById(R.id.cancelbtn);

            langGroupbtn=infodailogbx.findViewById(R.id.langGroupbtn);
            arabicRDbtn=infodailogbx.findViewById(R.id.arabicRDbtn);
            chinesRDbtn=infodailogbx.findViewById(R.id.chinesRDbtn);
            frenchRDbtn=infodailogbx.findViewById(R.id.frenchRDbtn);
            engRDbtn=infodailogbx.findViewById(R.id.engRDbtn);
            russianRDbtn=infodailogbx.findViewById(R.id.russianRDbtn);
            germanRDbtn=infodailogbx.findViewById(R.id.germanRDbtn);
            turkishRDbtn=infodailogbx.findViewById(R.id.turkishRDbtn);
            bengalibtn=infodailogbx.findViewById(R.id.bengalibtn);
            persianbtn=infodailogbx.findViewById(R.id.persianbtn);
            hindibtn=infodailogbx.findViewById(R.id.hindibtn);
            icelandicbtn=infodailogbx.findViewById(R.id.icelandicbtn);
            italianbtn=infodailogbx.findViewById(R.id.italianbtn);
            kazakhbtn=infodailogbx.findViewById(R.id.kazakhbtn);
            koreanbtn=infodailogbx.findViewById(R.id.koreanbtn);
            japanesebtn=infodailogbx.findViewById(R.id.japanesebtn);
            urdubtn=infodailogbx.findViewById(R.id.urdubtn);
            swedishbtn=infodailogbx.findViewById(R.id.swedishbtn);

            langGroupbtn.check(radiobuttonid);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    infodailogbx.cancel();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stored before matching, so the next dialog re-checks this id even when none
                    // of the branches below matches it.
                    radiobuttonid= langGroupbtn.getCheckedRadioButtonId();

                    // Each branch compares the checked id with one button of this dialog and sets
                    // both the shown name and the two-letter code passed to the recognizer; if no
                    // branch matches, the label and the code keep their previous values.
                    if (radiobuttonid==arabicRDbtn.getId()){

                        langGroupbtn.check(R.id.arabicRDbtn);
                        langNametxt.setText("Arabic (عربى)");
                        setlanguage = "ar";

                    }
                    else if (radiobuttonid==chinesRDbtn.getId()){
                        langNametxt.setText("Chinese (中文)");
                        setlanguage = "zh";
                    }
                    else if (radiobuttonid==frenchRDbtn.getId()){
                        langNametxt.setText("French (français)");
                        setlanguage = "fr";
                    }
                    else if (radiobuttonid==engRDbtn.getId()){
                        langNametxt.setText("English");
                        setlanguage = "en";

                    }
                    else if (radiobuttonid==russianRDbtn.getId()){
                        langNametxt.setText("Russian (русский)");
                        setlanguage = "ru";
                    }
                    else if (radiobuttonid==germanRDbtn.getId()){
                        langNametxt.setText("German (Deutsche)");
                        setlanguage = "de";
                    }
                    else if (radiobuttonid==turkishRDbtn.getId()){
                        langNametxt.setText("Turkish (Türk)");
                        setlanguage = "tr";
                    }

                    else if (radiobuttonid==bengalibtn.getId()){
                        langNametxt.setText("Bengali (বাঙালি)");
                        setlanguage = "bn";
                    }

                    else if (radiobuttonid==persianbtn.getId()){
                        langNametxt.setText("Persian (فارسی)");
                        setlanguage = "fa";
                    }

                    else if (radiobuttonid==hindibtn.getId()){
                        langNametxt.setText("Hindi (हिंदी)");
                        setlanguage = "hi";
                    }

                    else if (radiobuttonid==icelandicbtn.getId()){
                        langNametxt.setText("Icelandic (íslensku)");
                        setlanguage = "is";
                    }

                    else if (radiobuttonid==italianbtn.getId()){
                        langNametxt.setText("Italian (italiano)");
                        setlanguage = "it";
                    }
                    else if (radiobuttonid==kazakhbtn.getId()){
                        langNametxt.setText("Kazakh (қазақ тілінде)");
                        setlanguage = "kk";
                    }
                    else if (radiobuttonid==koreanbtn.getId()){
                        langNametxt.setText("Korean (한국어)");
                        setlanguage = "ko";
                    }
                    else if (radiobuttonid==japanesebtn.getId()){
                        langNametxt.setText("Japanese (日本人)");
                        setlanguage = "ja";
                    }

                    else if (radiobuttonid==urdubtn.getId()){
                        langNametxt.setText("Urdu (اردو)");
                        setlanguage = "ur";
                    }
                    else if (radiobuttonid==swedishbtn.getId()){
                        langNametxt.setText("Swedish (svenska)");
                        setlanguage = "sv";
                    }

                    // Runs after every branch, so the dialog closes whether or not a language
                    // matched.
                    infodailogbx.cancel();
                }
            });

            infodailogbx.show();
        }

    }
