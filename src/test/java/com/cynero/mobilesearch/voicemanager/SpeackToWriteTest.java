/*
 * Opens SpeackToWrite from the main screen's button and exercises its buttons through Robolectric.
 * Recognition requests are read back as recorded startActivityForResult calls and answered with
 * receiveResult. Clipboard contents, toasts, dialogs and button backgrounds are read from the
 * shadows, and the text under test is the writTextedt field.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The speech-to-text screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeackToWriteTest {

    /** Opens the screen the way the app does, from the main screen's button. */
    private SpeackToWrite openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.speakbtn).performClick();
        // Built from the intent the button started, so the screen is created just as the main
        // screen launches it.
        return Robolectric.buildActivity(SpeackToWrite.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(SpeackToWrite activity) {
        return ((EditText) activity.findViewById(R.id.writTextedt)).getText().toString();
    }

    private static ShadowActivity.IntentForResult speak(SpeackToWrite activity) {
        activity.findViewById(R.id.voicebtn).performClick();
        // Recognition is never really launched; Robolectric only records the request, and this
        // returns that record so the test can reply to it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Intent recognized(String... results) {
        // The strings are wrapped in an ArrayList because putStringArrayListExtra needs one. Order
        // is kept, so the first argument is the top result.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
    }

    private static RadioGroup openLanguageDialog(SpeackToWrite activity) {
        activity.findViewById(R.id.langNametxt).performClick();
        // The radio group lives in the latest dialog, which clicking the language label has just
        // shown.
        return ShadowDialog.getLatestDialog().findViewById(R.id.langGroupbtn);
    }

    @Test
    public void voiceButtonAppendsTheFirstRecognizedText() {
        SpeackToWrite activity = openFromMain();
        ShadowActivity.IntentForResult request = speak(activity);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("Speak to write", request.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Request code 1 is what the result handler sees, because receiveResult passes back the
        // code of the recorded request.
        assertEquals(1, request.requestCode);

        // Only "hello", the first of the two results, is appended. The next reply " world" brings
        // its own leading space, so the test expects no separator to be added.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, recognized("hello", "yellow"));
        shadowOf(activity).receiveResult(speak(activity).intent, Activity.RESULT_OK, recognized(" world"));
        assertEquals("hello world", text(activity));
        // A cancelled result with no data must leave the text as it was, so the handler has to
        // check the result code before reading extras.
        shadowOf(activity).receiveResult(speak(activity).intent, Activity.RESULT_CANCELED, null);
        assertEquals("hello world", text(activity));

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // handles the intent, which is the path to the unavailable toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.voicebtn).performClick();
        assertEquals("Speech recognition is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheTextOnTheClipboardUnlessItIsEmpty() {
        SpeackToWrite activity = openFromMain();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip is placed first so the test can show that copying empty text leaves it untouched.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "earlier"));

        activity.findViewById(R.id.copybtn).performClick();
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        assertEquals("earlier", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) activity.findViewById(R.id.writTextedt)).setText("note");
        activity.findViewById(R.id.copybtn).performClick();
        assertEquals("Copy to clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals("note", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backspaceClearAndShareEditOrSendTheText() {
        SpeackToWrite activity = openFromMain();
        ((EditText) activity.findViewById(R.id.writTextedt)).setText("hello");
        activity.findViewById(R.id.cutbtn).performClick();
        // The cut button removes only the last character.
        assertEquals("hell", text(activity));

        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the text is checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hell", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.deltbtn).performClick();
        assertEquals("", text(activity));
        activity.findViewById(R.id.cutbtn).performClick();
        // Backspace on empty text gives the "Empty" toast rather than failing on a zero-length
        // string.
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTappedButtonAloneShowsItsSelectedImage() {
        SpeackToWrite activity = openFromMain();
        // The three arrays line up by index: buttons[i] shows plain[i] normally and selected[i]
        // while it is the button last tapped.
        int[] buttons = {R.id.copybtn, R.id.voicebtn, R.id.cutbtn, R.id.deltbtn, R.id.sharebtn};
        int[] plain = {R.drawable.copytext, R.drawable.voicess, R.drawable.erasetext, R.drawable.delete, R.drawable.sharetext};
        int[] selected = {R.drawable.copytext_sel, R.drawable.voice_sel, R.drawable.erasetext_sel, R.drawable.delete_sel, R.drawable.sharetext_sel};
        for (int tapped = 0; tapped < buttons.length; tapped++) {
            activity.findViewById(buttons[tapped]).performClick();
            for (int i = 0; i < buttons.length; i++) {
                int shown = shadowOf(activity.findViewById(buttons[i]).getBackground()).getCreatedFromResId();
                // Every button is checked after each tap, so a selected image left on an earlier
                // button also fails; the message names the tap and the button.
                assertEquals("tapped " + tapped + ", button " + i, i == tapped ? selected[i] : plain[i], shown);
            }
        }
    }

    @Test
    public void chosenLanguageIsShownKeptAndAskedOfTheRecognizer() {
        SpeackToWrite activity = openFromMain();
        TextView language = activity.findViewById(R.id.langNametxt);
        assertEquals("English", language.getText().toString());

        RadioGroup group = openLanguageDialog(activity);
        ((RadioButton) group.findViewById(R.id.urdubtn)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        // OK applies the checked radio button both to the label and to the language sent to the
        // recognizer, here "ur".
        assertEquals("Urdu (اردو)", language.getText().toString());
        assertEquals("ur", speak(activity).intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        group = openLanguageDialog(activity);
        assertEquals(R.id.urdubtn, group.getCheckedRadioButtonId());
        ((RadioButton) group.findViewById(R.id.koreanbtn)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and discards the Korean choice, so the label and the request
        // language stay Urdu.
        dialog.findViewById(R.id.cancelbtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Urdu (اردو)", language.getText().toString());
        assertEquals("ur", speak(activity).intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }
}
